/*
 * Lets the user narrow appointment slots through three chained spinners, clinic group, then
 * clinic, then doctor, each filled by its own backend call, and shows the matches in a list.
 * onCreate loads the groups. Picking a group calls bindClinicsSpinner, whose listener in turn
 * calls bindDoctorsSpinner. The search button reads the three current selections and passes them
 * to SearchAppointments, which installs a fresh SearchItemAdapter on the recycler view. An
 * optional Parcelable "patient" extra is shown at the top and handed to the adapter; each network
 * step shows the progress bar and hides it again on response or failure.
 */
package ir.fenbeza.hospital.ui.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.model.Appointment;
import ir.fenbeza.hospital.model.Clinic;
import ir.fenbeza.hospital.model.ClinicGroup;
import ir.fenbeza.hospital.model.Doctor;
import ir.fenbeza.hospital.model.Patient;
import ir.fenbeza.hospital.model.SearchItem;
import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.network.BackendApi;
import ir.fenbeza.hospital.ui.followup.ShowAppointmentActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SearchActivity extends AppCompatActivity{

    /**
     * Filled by ButterKnife.bind in onCreate; these fields stay null until then.
     */
    @BindView(R.id.layout_patientInfo)
    LinearLayout mPatientInfoLayout;
    @BindView(R.id.patient_name)
    TextView mPatientName;
    @BindView(R.id.clinicGroups)
    Spinner mClinicGroups;
    @BindView(R.id.clinics)
    Spinner mClinics;
    @BindView(R.id.doctors)
    Spinner mDoctors;

    @BindView(R.id.listRecyclerView)
    RecyclerView mListRecyclerView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressbar;

    @BindView(R.id.no_entry_card_view)
    CardView noEntryCardView;
    @BindView(R.id.error_icon)
    ImageView errorIcon;

    /**
     * Set only by BindPatientInfo when the intent carries a patient, otherwise null; the adapter
     * hides its reserve buttons while it is null.
     */
    Patient patientInfo;

    /**
     * Assigned in onCreate before bindClinicGroupsSpinner runs, since every loader below calls
     * through it.
     */
    BackendApi backendApi;


    /**
     * Attached to the clinic and doctor spinners, and fires on finger lift. It returns false so
     * the event is not consumed and the spinner still opens its own dropdown after the hint.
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
     * Returns false for the same reason as the touch listener. It is declared but never attached,
     * so only touch triggers the hint.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        // Must follow setContentView, because the bound views come from the inflated layout; the
        // setup lines below would hit null fields otherwise.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        errorIcon.setColorFilter(Color.parseColor("#EF5350"), PorterDuff.Mode.SRC_ATOP);
        setTitle(R.string.Doctor_Times);
        // setLayoutDirection only exists from API 17, so older devices keep the default direction.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        backendApi=ApiUtils.getBackendApi();

        // Starts an asynchronous load, so the group spinner is still empty when onCreate returns.
        bindClinicGroupsSpinner();
        mClinics.setOnTouchListener(Spinner_OnTouch);
        mDoctors.setOnTouchListener(Spinner_OnTouch);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mListRecyclerView.setLayoutManager(layoutManager);

        // Runs after setTitle above, so with no patient the clinic-schedule title replaces the
        // doctor-times one.
        BindPatientInfo();
    }

    private void BindPatientInfo(){
        Bundle extras = getIntent().getExtras();
        // Extras are null when the intent carries none at all; the second check covers extras that
        // lack a patient.
        if (extras == null || extras.getParcelable("patient") == null) {
            mPatientInfoLayout.setVisibility(View.GONE);
            setTitle(R.string.clinic_schedule_activity_title);
        } else {
            this.patientInfo = extras.getParcelable("patient");
            mPatientName.setVisibility(View.VISIBLE);
            mPatientName.setText(patientInfo.getFullName());
            mPatientInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindClinicGroupsSpinner(){
        mProgressbar.setVisibility(View.VISIBLE);
        noEntryCardView.setVisibility(View.GONE);

        // Retrofit's enqueue runs the request off the main thread and, on Android, delivers these
        // callbacks on the main thread, so views can be touched directly.
        backendApi.getClinicGroups().enqueue(new Callback<List<ClinicGroup>>() {
            @Override
            public void onResponse(Call<List<ClinicGroup>> call, Response<List<ClinicGroup>> response) {
                mProgressbar.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    Toast.makeText(SearchActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                    return;
                }

                // The group list gets no placeholder, unlike the clinic and doctor lists, so a
                // real group is selected as soon as the adapter is set.
                List<ClinicGroup> items=new ArrayList<>();
                items.addAll(response.body());
                ArrayAdapter<ClinicGroup> adapter = new ArrayAdapter<>(SearchActivity.this,
                        R.layout.simple_spinner_item,
                        items);
                mClinicGroups.setAdapter(adapter);
                // A Spinner also reports its initial selection, so the first group's clinics load
                // without any user action.
                mClinicGroups.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        ClinicGroup selectedClinicGroup = (ClinicGroup) adapterView.getItemAtPosition(position);
                        bindClinicsSpinner(selectedClinicGroup);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            }

            @Override
            public void onFailure(Call<List<ClinicGroup>> call, Throwable t) {
                Toast.makeText(SearchActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                mProgressbar.setVisibility(View.GONE);
            }
        });


    }

    private void bindClinicsSpinner(final ClinicGroup selectedClinicGroup) {
        noEntryCardView.setVisibility(View.GONE);

        // The clinic and doctor spinners share one empty adapter, so getSelectedItem returns null
        // on both; ShowToastIfEmpty relies on that null.
        if (selectedClinicGroup == null || selectedClinicGroup.isEmpty()) {
            ArrayAdapter<Clinic> adapter = new ArrayAdapter<>(this,
                    R.layout.simple_spinner_item,
                    new ArrayList<Clinic>());
            mClinics.setAdapter(adapter);
            mDoctors.setAdapter(adapter);
            return;
        }

        // The progress bar is shown only when a real request is about to go out.
        mProgressbar.setVisibility(View.VISIBLE);
        backendApi.getClinics(selectedClinicGroup.getId()).enqueue(new Callback<List<Clinic>>() {
            @Override
            public void onResponse(Call<List<Clinic>> call, Response<List<Clinic>> response) {
                mProgressbar.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    Toast.makeText(SearchActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                    return;
                }
                List<Clinic> items=new ArrayList<>();
                // The placeholder takes position 0, so a fresh clinic list starts with no real
                // clinic chosen.
                items.add(new Clinic(0,getString(R.string.Select_One)));
                items.addAll(response.body());
                ArrayAdapter<Clinic> adapter = new ArrayAdapter<>(SearchActivity.this,
                        R.layout.simple_spinner_item,
                        items);
                mClinics.setAdapter(adapter);
                // The group comes from the final parameter captured by this callback, so a clinic
                // is always paired with the group it was loaded for.
                mClinics.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        Clinic selectedClinic = (Clinic) adapterView.getItemAtPosition(position);
                        // Selecting the placeholder reaches the empty branch of
                        // bindDoctorsSpinner, as its id 0 makes isEmpty() true, and clears
                        // the doctor list.
                        bindDoctorsSpinner(selectedClinicGroup, selectedClinic);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        Toast.makeText(SearchActivity.this, "\u0627\u0646\u062a\u062e\u0627\u06cc \u06a9\u0646\u06cc\u062f", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onFailure(Call<List<Clinic>> call, Throwable t) {
                mProgressbar.setVisibility(View.GONE);
                Toast.makeText(SearchActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
            }
        });

    }

    private void bindDoctorsSpinner(ClinicGroup selectedClinicGroup, Clinic selectedClinic) {
        noEntryCardView.setVisibility(View.GONE);

        // A missing group or clinic clears only the doctor list; the clinic list is left as it is.
        if (selectedClinicGroup == null || selectedClinicGroup.isEmpty()
                || selectedClinic == null || selectedClinic.isEmpty()) {
            ArrayAdapter<Doctor> adapter = new ArrayAdapter<>(this,
                    R.layout.simple_spinner_item,
                    new ArrayList<Doctor>());
            mDoctors.setAdapter(adapter);
            return;
        }

        mProgressbar.setVisibility(View.VISIBLE);
        backendApi.getDoctors(selectedClinicGroup.getId(), selectedClinic.getId()).enqueue(new Callback<List<Doctor>>() {
            @Override
            public void onResponse(Call<List<Doctor>> call, Response<List<Doctor>> response) {
                mProgressbar.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    Toast.makeText(SearchActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                    return;
                }
                List<Doctor> items=new ArrayList<>();
                // As with clinics, position 0 holds a placeholder, so the doctor spinner starts on
                // it.
                items.add(new Doctor(0,getString(R.string.Select_One)));
                items.addAll(response.body());
                ArrayAdapter<Doctor> adapter = new ArrayAdapter<>(SearchActivity.this,
                        R.layout.simple_spinner_item,
                        items);
                mDoctors.setAdapter(adapter);
                // Choosing a doctor triggers nothing; the choice is read only when the search
                // button is pressed.
                mDoctors.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }

            @Override
            public void onFailure(Call<List<Doctor>> call, Throwable t) {
                Toast.makeText(SearchActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                mProgressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the search codes: any missing or empty choice is sent as 0. The doctor has no isEmpty
     * check, so the placeholder passes its own code, 0.
     */
    private void SearchAppointments(ClinicGroup selectedClinicGroup, Clinic selectedClinic, Doctor selectedDoctor) {
        Integer clinicGroupCode = 0;
        if (selectedClinicGroup != null && !selectedClinicGroup.isEmpty()) {
            clinicGroupCode = selectedClinicGroup.getId();
        }
        Integer clinicCode = 0;
        if (selectedClinic != null && !selectedClinic.isEmpty()) {
            clinicCode = selectedClinic.getId();
        }
        int drCode = 0;
        if (selectedDoctor != null) {
            drCode = selectedDoctor.getCode();
        }

        mProgressbar.setVisibility(View.VISIBLE);

        // For example, group 3 with the clinic placeholder and no doctor adapter gives search(3,
        // 0, 0).
        backendApi.search(clinicGroupCode, clinicCode, drCode).enqueue(new Callback<List<SearchItem>>() {
            @Override
            public void onResponse(Call<List<SearchItem>> call, Response<List<SearchItem>> response) {
                mProgressbar.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    Toast.makeText(SearchActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                    return;
                }
                List<SearchItem> results = response.body();
                // A new adapter replaces the old list on each search, and patientInfo decides
                // whether its rows can be reserved.
                SearchItemAdapter adapter = new SearchItemAdapter(SearchActivity.this, patientInfo, results,backendApi);
                mListRecyclerView.setAdapter(adapter);

                // The no-entry card is shown only for an empty result; otherwise it is hidden
                // again.
                if (results.size() == 0) {
                    noEntryCardView.setVisibility(View.VISIBLE);
                } else {
                    noEntryCardView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<SearchItem>> call, Throwable t) {
                Toast.makeText(SearchActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                mProgressbar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so its font settings apply to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.internal_activity, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_back) {
            finish();
        }
        // Every item is reported as handled, so none reach the superclass.
        return true;
    }

    /**
     * A spinner has no selected item only when it has no adapter or an empty one: before groups
     * load or after the clinic or doctor list was cleared. A list that shows a placeholder counts
     * as having a selection, so the hint stays off.
     */
    private void ShowToastIfEmpty(View v) {
        // The cast holds because this is reached only from listeners that are attached to
        // spinners.
        Spinner selectedSpinner = (Spinner) v;
        if (selectedSpinner != null && selectedSpinner.getSelectedItem() == null) {
            if (selectedSpinner.getId() == R.id.clinics)
                Toast.makeText(this, R.string.error_select_clinic_group_first, Toast.LENGTH_SHORT).show();
            if (selectedSpinner.getId() == R.id.doctors)
                Toast.makeText(this, R.string.error_select_clinic_group_and_clinic_first, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Click handler of the layout's search button. A group is required; clinic and doctor may
     * be empty or null, and then they are sent as 0.
     */
    public void onSearchButton(View view) {
        // An empty or missing group blocks the search, with a short hint.
        ClinicGroup selectedClinicGroup = (ClinicGroup) mClinicGroups.getSelectedItem();
        if (selectedClinicGroup == null || selectedClinicGroup.isEmpty()) {
            Toast.makeText(SearchActivity.this, R.string.error_clinic_group_should_be_selected, Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty spinner yields null, which SearchAppointments turns into code 0; the cast of
        // null cannot fail even though the doctor spinner may hold the empty clinic adapter.
        SearchAppointments(selectedClinicGroup,
                (Clinic) mClinics.getSelectedItem(),
                (Doctor) mDoctors.getSelectedItem());
    }

    /**
     * Opens the appointment screen, passing the appointment and a receipt title as extras.
     */
    public void openAppointment(Appointment appointment) {
        Intent intent = new Intent(this, ShowAppointmentActivity.class);
        intent.putExtra("Appointment", appointment);
        intent.putExtra("ActivityTitle", getString(R.string.receipt));
        // With NO_HISTORY, the appointment screen leaves the back stack once the user navigates
        // away, so Back returns here rather than to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }
}
