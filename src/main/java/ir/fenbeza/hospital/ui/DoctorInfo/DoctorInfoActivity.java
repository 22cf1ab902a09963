/*
 * Lists doctors by clinic group. onCreate binds the views and requests the clinic groups. When the
 * reply arrives, the first group is dropped, the rest fill the spinner, and doctors for group id 1
 * are loaded. Each later spinner selection reloads the doctor list for the chosen group, replaces
 * the RecyclerView adapter and shows the empty-state card when the list has no entries. Requests
 * run asynchronously with the progress bar shown meanwhile, and both failures and HTTP errors end
 * in a connection-error toast.
 */
package ir.fenbeza.hospital.ui.DoctorInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.model.ClinicGroup;
import ir.fenbeza.hospital.model.DoctorInfo;
import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.network.BackendApi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DoctorInfoActivity extends AppCompatActivity {
    BackendApi backendApi;

    Spinner mClinicGroups;

    RecyclerView mListRecyclerView;

    ProgressBar mProgressbar;

    CardView noEntryCardView;

    ImageView errorIcon;

    @SuppressLint({"ResourceAsColor", "NewApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_info);
        // Binding has to run before errorIcon and the other bound fields are touched below.
        ButterKnife.bind(this);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        // SRC_ATOP tints the icon red only where the drawable has pixels, so its shape is kept.
        errorIcon.setColorFilter(Color.parseColor("#EF5350"), PorterDuff.Mode.SRC_ATOP);
        setTitle(R.string.Doctor_Info);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // backendApi must be set before bindClinicGroupsSpinner, which uses it at once. The layout
        // manager set afterwards is still in place before any reply, because callbacks run later
        // on the main thread.
        backendApi = ApiUtils.getBackendApi();
        bindClinicGroupsSpinner();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mListRecyclerView.setLayoutManager(layoutManager);
    }

    private void bindClinicGroupsSpinner() {
        mProgressbar.setVisibility(View.VISIBLE);
        // Hides the empty-state card until a doctor list says otherwise.
        noEntryCardView.setVisibility(View.GONE);
        backendApi.getClinicGroups().enqueue(new Callback<List<ClinicGroup>>() {
            @Override
            public void onResponse(Call<List<ClinicGroup>> call, Response<List<ClinicGroup>> response) {
                mProgressbar.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    Toast.makeText(DoctorInfoActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                    return;
                }

                // Copied into a fresh list, so removing the first entry below leaves the parsed
                // body as it was.
                List<ClinicGroup> clinicGroups = new ArrayList<>();
                clinicGroups.addAll(response.body());
                // The first group from the server is never offered.
                if (!clinicGroups.isEmpty())
                    clinicGroups.remove(0);

                // The ArrayAdapter shows each group through its toString.
                ArrayAdapter<ClinicGroup> adapter = new ArrayAdapter<>(
                        DoctorInfoActivity.this, R.layout.simple_spinner_item, clinicGroups);

                mClinicGroups.setAdapter(adapter);
                // The literal 1 is boxed to Integer, so this calls the Integer overload and loads
                // group 1 whatever the spinner shows.
                SearchDoctors(1);

                mClinicGroups.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // The adapter holds ClinicGroup objects, so the item at the position can
                        // be cast directly.
                        ClinicGroup clinicGroup = (ClinicGroup) adapterView.getItemAtPosition(position);
                        SearchDoctors(clinicGroup);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }

            @Override
            public void onFailure(Call<List<ClinicGroup>> call, Throwable t) {
                Toast.makeText(DoctorInfoActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                mProgressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Falls back to group id 1 when the group is null or its isEmpty() is true, and otherwise uses
     * the group's own getId(). For example, a selected group with id 7 searches 7.
     */
    private void SearchDoctors(ClinicGroup clinicGroup) {
        Integer clinicGroupId = 1;
        if (clinicGroup != null)
            if (!clinicGroup.isEmpty())
                clinicGroupId = clinicGroup.getId();
        SearchDoctors(clinicGroupId);
    }

    /**
     * Each call builds a new DoctorListItemAdapter around the returned list, so earlier results
     * are replaced, not merged.
     */
    private void SearchDoctors(Integer clinicGroupId) {
        mProgressbar.setVisibility(View.VISIBLE);
        backendApi.getDoctorList(clinicGroupId).enqueue(new Callback<List<DoctorInfo>>() {
            @Override
            public void onResponse(Call<List<DoctorInfo>> call, Response<List<DoctorInfo>> response) {
                mProgressbar.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    Toast.makeText(DoctorInfoActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                    return;
                }

                List<DoctorInfo> doctors = response.body();
                DoctorListItemAdapter itemAdapter = new DoctorListItemAdapter(DoctorInfoActivity.this, doctors);
                mListRecyclerView.setAdapter(itemAdapter);

                // An empty list still gets an adapter, which clears the old rows before the
                // no-entry card is shown.
                if (doctors.size() == 0)
                    noEntryCardView.setVisibility(View.VISIBLE);
                else
                    noEntryCardView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<DoctorInfo>> call, Throwable t) {
                Toast.makeText(DoctorInfoActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                mProgressbar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Returning false lets the spinner handle the touch as usual, and the check runs only when the
     * finger lifts.
     */
    private View.OnTouchListener Spinner_OnTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP)
                ShowToastIfEmpty(v);
            return false;
        }
    };

    /**
     * Also returns false so key handling continues; only the centre D-pad key triggers the check.
     */
    private View.OnKeyListener Spinner_OnKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                ShowToastIfEmpty(v);
            return false;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.internal_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_back) {
            finish();
        }
        // Returns true for every item, consuming it whether or not it is the back item.
        return true;
    }

    /**
     * The view is cast to Spinner, so passing any other view type throws. Only spinners with the
     * clinics or doctors id get a message, and a spinner with a selected item gets none.
     */
    private void ShowToastIfEmpty(View view) {
        Spinner spinner = (Spinner) view;
        if (spinner != null) {
            if (spinner.getSelectedItem() == null) {
                if (spinner.getId() == R.id.clinics) {
                    Toast.makeText(this, R.string.error_select_clinic_group_first, Toast.LENGTH_SHORT).show();
                }
                if (spinner.getId() == R.id.doctors) {
                    Toast.makeText(this, R.string.error_select_clinic_group_and_clinic_first, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
