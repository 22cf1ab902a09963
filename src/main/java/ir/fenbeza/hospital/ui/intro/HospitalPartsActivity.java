/*
 * Lists the hospital's sections floor by floor. onCreate reads a floor type and title from the
 * intent and binds views, then asks the backend for the floors of that type. The floors fill a
 * spinner, and each selection fetches that floor's sections into a RecyclerView of
 * HospitalPartItemAdapter cards. Both requests run asynchronously through Retrofit; one progress
 * bar shows while either waits, failures raise a toast, and an empty section list reveals a
 * no-entry card.
 */
package ir.fenbeza.hospital.ui.intro;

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
import ir.fenbeza.hospital.model.Floor;
import ir.fenbeza.hospital.model.Section;
import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.network.BackendApi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HospitalPartsActivity extends AppCompatActivity {

    BackendApi backendApi;
    Spinner mFloors;
    RecyclerView mListRecyclerView;

    ProgressBar mProgressbar;



    CardView noEntryCardView;
    ImageView errorIcon;

    /**
     * Floor type sent with the floors request; it stays 1 when the intent carries no floorType.
     */
    Integer floorType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_parts);
        String activityTitle = getIntent().getStringExtra("activityTitle");
        floorType = getIntent().getIntExtra("floorType",1);
        this.setTitle(activityTitle);
        // Binding must happen before errorIcon and the other view fields are touched below.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Tints the error icon with a fixed color, drawn over its pixels with SRC_ATOP.
        errorIcon.setColorFilter(Color.parseColor("#EF5350"), PorterDuff.Mode.SRC_ATOP);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        backendApi = ApiUtils.getBackendApi();
        // Retrofit callbacks arrive later on the main thread, so the layout manager set below is
        // in place before any sections are shown.
        bindFloorsSpinner();
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mListRecyclerView.setLayoutManager(llm);
    }

    private void bindFloorsSpinner() {
        mProgressbar.setVisibility(View.VISIBLE);
        // Hides the no-entry card while floors load; it appears again only after a sections
        // response with zero entries.
        noEntryCardView.setVisibility(View.GONE);


        Call<List<Floor>> call = backendApi.getFloors(floorType);
        call.enqueue(new Callback<List<Floor>>() {
            @Override
            public void onResponse(Call<List<Floor>> call, Response<List<Floor>> response) {
                mProgressbar.setVisibility(View.GONE);

                // On an error status the spinner gets no adapter, so no sections are requested.
                if(!response.isSuccessful()){
                    Toast.makeText(HospitalPartsActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                    return;
                }

                // Copies the body into a new list for the ArrayAdapter, which labels each entry
                // with Floor.toString().
                List<Floor> list = new ArrayList<>();
                list.addAll(response.body());

                ArrayAdapter<Floor> floorAdapter = new ArrayAdapter<Floor>(HospitalPartsActivity.this, R.layout.simple_spinner_item, list);
                mFloors.setAdapter(floorAdapter);

                // The spinner also reports its initial selection, so the first floor's sections
                // load without a tap; each later change fetches again.
                mFloors.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Floor selectedFloor = (Floor) parent.getItemAtPosition(position);
                        SearchSections(selectedFloor.getId());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            public void onFailure(Call<List<Floor>> call, Throwable t) {
                Toast.makeText(HospitalPartsActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                mProgressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Falls back to floor id 1 when no floor is given, e.g. a null Floor leads to getSections(1).
     */
    private void SearchSections(Floor floor){
        Integer defaultFloorId = 1;
        SearchSections(floor != null ? floor.getId() : defaultFloorId);
    }

    /**
     * Each response replaces the recycler's adapter with a new one over the returned list.
     */
    private void SearchSections(Integer floorId){
        mProgressbar.setVisibility(View.VISIBLE);


        Call<List<Section>> call = backendApi.getSections(floorId);
        call.enqueue(new Callback<List<Section>>() {
            @Override
            public void onResponse(Call<List<Section>> call, Response<List<Section>> response) {
                mProgressbar.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    Toast.makeText(HospitalPartsActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                    return ;
                }

                List<Section> sections = response.body();
                HospitalPartItemAdapter adapter = new HospitalPartItemAdapter(HospitalPartsActivity.this, sections);
                mListRecyclerView.setAdapter(adapter);

                // Zero sections show the no-entry card; otherwise it is hidden, e.g. after
                // switching from an empty floor to one with sections.
                if (sections.size() == 0) {
                    // There are no request results, show temporary UI
                    noEntryCardView.setVisibility(View.VISIBLE);
                }
                else {
                    // There are request results, hide temporary UI
                    noEntryCardView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<Section>> call, Throwable t) {
                Toast.makeText(HospitalPartsActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                mProgressbar.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.internal_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_back finishes, but every item, known or not, is reported as handled.
        if(item.getItemId()== R.id.action_back)
            finish();

        return true;
    }

    /**
     * When the finger lifts, checks whether the touched spinner is still empty; returning false
     * leaves the spinner's own touch handling intact.
     */
    private View.OnTouchListener Spinner_OnTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ShowToastIfEmpty(v);
            }
            return false;
        }
    };

    private View.OnKeyListener Spinner_OnKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Runs the same check for the D-pad center key, again without consuming the event.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                ShowToastIfEmpty(v);
            }
            return false;
        }
    };

    /**
     * Shows a hint only when the spinner has no selection, with the message chosen by its id;
     * spinners with other ids get none.
     */
    private void ShowToastIfEmpty(View v) {
        Spinner s = (Spinner) v;
        if (s !=null && s.getSelectedItem() == null) {
            if (s.getId() == R.id.clinics) {
                Toast.makeText(this, R.string.error_select_clinic_group_first, Toast.LENGTH_SHORT).show();
            }
            if (s.getId() == R.id.doctors) {
                Toast.makeText(this, R.string.error_select_clinic_group_and_clinic_first, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
