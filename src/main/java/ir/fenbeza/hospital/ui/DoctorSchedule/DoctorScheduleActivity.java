/*
 * Drives a three-level filter of clinic group, clinic and doctor, and shows the matching doctor
 * schedules in a list. Each spinner's selection loads the next spinner's items from the backend,
 * and each load replaces that spinner's adapter; an empty or missing parent selection clears the
 * spinners below it instead. Choosing a clinic group starts the chain, and the search button reads
 * all three selections and fetches the schedules into a DoctorScheduleAdapter. Every request shows
 * the shared progress bar and hides it in both callbacks. A patient passed in the intent is shown
 * in a header and handed on to the list adapter.
 */
package ir.fenbeza.hospital.ui.DoctorSchedule;

import android.content.Context;
import android.content.Intent;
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
import ir.fenbeza.hospital.model.DoctorSchedule;
import ir.fenbeza.hospital.model.Patient;
import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.network.BackendApi;
import ir.fenbeza.hospital.ui.followup.ShowAppointmentActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DoctorScheduleActivity extends AppCompatActivity {

  /**
   * Set only when the intent carries a "patient" extra, and null otherwise; it is passed to each
   * new DoctorScheduleAdapter either way.
   */
  Patient patientInfo;
  /**
   * Assigned in onCreate before the first request and shared by all four fetch methods, so it must
   * stay set before bindClinicGroupsSpinner runs.
   */
  BackendApi backendApi;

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


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_doctor_schedule);
    ButterKnife.bind(this);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    // SRC_ATOP keeps the icon's shape and paints its opaque pixels with the given colour.
    errorIcon.setColorFilter(Color.parseColor("#EF5350"), PorterDuff.Mode.SRC_ATOP);
    this.setTitle(R.string.Doctor_Times);

    // setLayoutDirection exists only from API 17, so older devices keep the default left-to-right
    // layout.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    backendApi = ApiUtils.getBackendApi();
    bindClinicGroupsSpinner();

    // Only the two dependent spinners get this listener, because they stay empty until a parent
    // selection fills them.
    mClinics.setOnTouchListener(Spinner_OnTouch);
    mDoctors.setOnTouchListener(Spinner_OnTouch);



    LinearLayoutManager layoutManager
        = new LinearLayoutManager(this);
    mListRecyclerView.setLayoutManager(layoutManager);

    // Runs after setTitle above, so when no patient is passed its title replaces the one set
    // earlier.
    BindPatientInfo();
  }

  /**
   * Reads the "patient" Parcelable from the intent extras and shows the patient header; without it
   * the header is hidden and the activity takes a clinic-only title.
   */
  private void BindPatientInfo() {
    Bundle bundle = getIntent().getExtras();
    if(bundle != null && bundle.getParcelable("patient") != null) {
      patientInfo = bundle.getParcelable("patient");
      mPatientName.setVisibility(View.VISIBLE);
      mPatientName.setText(patientInfo.getFullName());
      mPatientInfoLayout.setVisibility(View.VISIBLE);
    }
    else{
      mPatientInfoLayout.setVisibility(View.GONE);
      this.setTitle(R.string.clinic_doctor_schedule_activity_title);
    }
  }


  /**
   * Loads all clinic groups and installs them as the first spinner's items; selecting a group
   * calls bindClinicsSpinner, which starts the chain down to the doctors.
   */
  private void bindClinicGroupsSpinner() {
    mProgressbar.setVisibility(View.VISIBLE);
    noEntryCardView.setVisibility(View.GONE);
    backendApi.getClinicGroups().enqueue(new Callback<List<ClinicGroup>>() {
      @Override
      public void onResponse(Call<List<ClinicGroup>> call, Response<List<ClinicGroup>> response) {
        // Hidden before the success check so a failed response does not leave the spinner showing.
        mProgressbar.setVisibility(View.GONE);
        if (!response.isSuccessful()) {
          Toast.makeText(DoctorScheduleActivity.this, R.string.error_connection_failed,
              Toast.LENGTH_LONG).show();
          return;
        }

        // The response list is copied into a new list before it is handed to the adapter.
        List<ClinicGroup> clinicGroups = new ArrayList<>();
        clinicGroups.addAll(response.body());

        ArrayAdapter<ClinicGroup> clinicGroupArrayAdapter =
            new ArrayAdapter<>(DoctorScheduleActivity.this, R.layout.simple_spinner_item, clinicGroups);

        // After layout a Spinner reports its first item as selected, so setting a non-empty
        // adapter fires onItemSelected for position 0 and loads that group's clinics without a
        // tap.
        mClinicGroups.setAdapter(clinicGroupArrayAdapter);
        mClinicGroups.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            ClinicGroup clinicGroup = (ClinicGroup)parent.getItemAtPosition(position);
            bindClinicsSpinner(clinicGroup);
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {

          }
        });
      }

      @Override
      public void onFailure(Call<List<ClinicGroup>> call, Throwable t) {
        Toast.makeText(DoctorScheduleActivity.this, R.string.error_connection_failed,
            Toast.LENGTH_LONG).show();
        mProgressbar.setVisibility(View.GONE);
      }
    });
  }

  /**
   * Fetches the clinics of the chosen group; the group is captured as final so the clinic listener
   * can pass it on to bindDoctorsSpinner with the clinic.
   */
  private void bindClinicsSpinner(final ClinicGroup selectedClinicGroup) {
    noEntryCardView.setVisibility(View.GONE);
    // Both dependent spinners get the same empty adapter, so their selected items become null,
    // which ShowToastIfEmpty and onSearchButton both read.
    if (selectedClinicGroup == null || selectedClinicGroup.isEmpty()) {
      ArrayAdapter<Clinic> clinicArrayAdapter =
          new ArrayAdapter<>(DoctorScheduleActivity.this, R.layout.simple_spinner_item,
              new ArrayList<Clinic>());
      mClinics.setAdapter(clinicArrayAdapter);
      mDoctors.setAdapter(clinicArrayAdapter);
      return;
    }

    mProgressbar.setVisibility(View.VISIBLE);
    backendApi.getClinics(selectedClinicGroup.getId()).enqueue(new Callback<List<Clinic>>() {
      @Override
      public void onResponse(Call<List<Clinic>> call, Response<List<Clinic>> response) {
        mProgressbar.setVisibility(View.GONE);
        if (!response.isSuccessful()) {
          Toast.makeText(DoctorScheduleActivity.this, R.string.error_connection_failed,
              Toast.LENGTH_LONG).show();
          return;
        }

        List<Clinic> clinics = new ArrayList<>();
        // Placeholder at position 0 with id 0; it is selected first, and bindDoctorsSpinner then
        // receives it and, as it counts as empty, clears the doctor list.
        clinics.add(new Clinic(0, getString(R.string.Select_One)));
        clinics.addAll(response.body());

        ArrayAdapter<Clinic> clinicArrayAdapter =
            new ArrayAdapter<>(DoctorScheduleActivity.this, R.layout.simple_spinner_item, clinics);

        mClinics.setAdapter(clinicArrayAdapter);
        mClinics.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Clinic clinic = (Clinic) parent.getItemAtPosition(position);
            bindDoctorsSpinner(selectedClinicGroup, clinic);
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {
            // Shows a fixed, untranslated toast text instead of a string resource.
            Toast.makeText(DoctorScheduleActivity.this, "انتخای کنید", Toast.LENGTH_LONG).show();
          }
        });

      }

      @Override
      public void onFailure(Call<List<Clinic>> call, Throwable t) {
        mProgressbar.setVisibility(View.GONE);
        Toast.makeText(DoctorScheduleActivity.this, R.string.error_connection_failed,
            Toast.LENGTH_LONG).show();
      }
    });
  }

  /**
   * Fetches the doctors for a group and clinic pair; a missing or empty group or clinic only
   * empties the doctor spinner and sends no request.
   */
  private void bindDoctorsSpinner(final ClinicGroup selectedClinicGroup, final Clinic selectedClinic) {
    noEntryCardView.setVisibility(View.GONE);
    if (selectedClinicGroup == null || selectedClinicGroup.isEmpty()
        || selectedClinic == null || selectedClinic.isEmpty()) {
      ArrayAdapter<Clinic> clinicArrayAdapter =
          new ArrayAdapter<>(DoctorScheduleActivity.this, R.layout.simple_spinner_item,
              new ArrayList<Clinic>());
      mDoctors.setAdapter(clinicArrayAdapter);
      return;
    }

    mProgressbar.setVisibility(View.VISIBLE);
    backendApi.getDoctors(selectedClinicGroup.getId(), selectedClinic.getId())
        .enqueue(new Callback<List<Doctor>>() {
          @Override
          public void onResponse(Call<List<Doctor>> call, Response<List<Doctor>> response) {
            mProgressbar.setVisibility(View.GONE);
            if (!response.isSuccessful()) {
              Toast.makeText(DoctorScheduleActivity.this, R.string.error_connection_failed,
                  Toast.LENGTH_LONG).show();
              return;
            }

            List<Doctor> doctors = new ArrayList<>();
            // A leading entry with id 0 is added as for the clinics; SearchAppointments reads
            // getCode from whichever doctor is selected, this one included.
            doctors.add(new Doctor(0, getString(R.string.Select_One)));
            doctors.addAll(response.body());

            ArrayAdapter<Doctor> doctorArrayAdapter =
                new ArrayAdapter<>(DoctorScheduleActivity.this, R.layout.simple_spinner_item, doctors);

            mDoctors.setAdapter(doctorArrayAdapter);
            // Choosing a doctor starts no request; the selection is read only when the search
            // button is pressed.
            mDoctors.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
              @Override
              public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

              }

              @Override
              public void onNothingSelected(AdapterView<?> parent) {

              }
            });
          }

          @Override
          public void onFailure(Call<List<Doctor>> call, Throwable t) {
            Toast.makeText(DoctorScheduleActivity.this, R.string.error_connection_failed,
                Toast.LENGTH_LONG).show();
            mProgressbar.setVisibility(View.GONE);
          }
        });
  }


  /**
   * Builds the schedule query from the three selections and shows the result in a new adapter,
   * which replaces any previous list.
   */
  private void SearchAppointments(ClinicGroup clinicGroup, Clinic clinic, Doctor doctor) {

    // Zero is sent for any filter that is not chosen; for example group 3 with the clinic
    // placeholder and an empty doctor spinner sends (3, 0, 0).
    Integer grpId = 0;
    Integer clnId = 0;
    int drCode = 0;

    if(clinicGroup != null && !clinicGroup.isEmpty()){
      grpId = clinicGroup.getId();
    }
    if(clinic != null && !clinic.isEmpty()){
      clnId = clinic.getId();
    }
    if(doctor != null){
      drCode = doctor.getCode();
    }

    mProgressbar.setVisibility(View.VISIBLE);
    backendApi.getDoctorScheduleList(grpId, clnId, drCode)
        .enqueue(new Callback<List<DoctorSchedule>>() {
          @Override
          public void onResponse(Call<List<DoctorSchedule>> call, Response<List<DoctorSchedule>> response) {
            mProgressbar.setVisibility(View.GONE);
            if (!response.isSuccessful()) {
              Toast.makeText(DoctorScheduleActivity.this, R.string.error_connection_failed,
                  Toast.LENGTH_LONG).show();
              return;
            }

            final List<DoctorSchedule> doctorSchedules = response.body();

            // The same backendApi and patientInfo go to the adapter, so the rows work with the
            // same backend and patient as this screen.
            DoctorScheduleAdapter adapter =
                new DoctorScheduleAdapter(DoctorScheduleActivity.this, patientInfo, doctorSchedules, backendApi);
            mListRecyclerView.setAdapter(adapter);

            // The no-entry card appears only for an empty result; a failed request leaves the
            // previous list and card as they were.
            if(doctorSchedules.size() == 0)
              noEntryCardView.setVisibility(View.VISIBLE);
            else
              noEntryCardView.setVisibility(View.GONE);
          }

          @Override
          public void onFailure(Call<List<DoctorSchedule>> call, Throwable t) {
            Toast.makeText(DoctorScheduleActivity.this, R.string.error_connection_failed,
                Toast.LENGTH_LONG).show();
            mProgressbar.setVisibility(View.GONE);
          }
        });
  }


  /**
   * Wrapping the base context here, before onCreate inflates the layout, lets Calligraphy apply
   * its font to the views this activity creates.
   */
  @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.internal_activity, menu);
        return true;
    }

    /**
     * Returns true for every item, so all menu selections count as handled; only action_back does
     * anything, and it finishes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.action_back) {
            finish();
        }

        return true;
    }


  /**
   * Returning false lets the spinner still handle the touch and open its dropdown; the toast is
   * only an extra hint when it has nothing selected.
   */
  private View.OnTouchListener Spinner_OnTouch = new View.OnTouchListener() {
    public boolean onTouch(View v, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        ShowToastIfEmpty(v);
      }
      return false;
    }
  };


  /**
   * Does the same empty check for a DPAD centre key press, again without consuming the event.
   */
  private View.OnKeyListener Spinner_OnKey = new View.OnKeyListener() {
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
        ShowToastIfEmpty(v);
      }
      return false;
    }
  };

  /**
   * A null selected item means the spinner's adapter is empty, as after bindClinicsSpinner or
   * bindDoctorsSpinner clear it; the spinner's id picks which prerequisite message is shown.
   */
  private void ShowToastIfEmpty(View v) {
    Spinner sp = (Spinner)v;
    if (sp != null && sp.getSelectedItem() == null) {
      if(sp.getId() == R.id.clinics) {
        Toast.makeText(this, R.string.error_select_clinic_group_first,
            Toast.LENGTH_SHORT).show();
      }
      if(sp.getId() == R.id.doctors) {
        Toast.makeText(this, R.string.error_select_clinic_group_and_clinic_first,
            Toast.LENGTH_SHORT).show();
      }
    }
  }


  /**
   * Takes a View so it matches the click-handler signature; a search needs only a non-empty clinic
   * group, while the clinic and doctor may be null or placeholders.
   */
  public void onSearchButton(View view) {
    ClinicGroup clinicGroup = (ClinicGroup)mClinicGroups.getSelectedItem();
    if(clinicGroup != null && !clinicGroup.isEmpty()) {
      Clinic clinic = (Clinic)mClinics.getSelectedItem();
      Doctor doctor = (Doctor)mDoctors.getSelectedItem();
      SearchAppointments(clinicGroup, clinic, doctor);
    }
    else
      Toast.makeText(this, R.string.error_clinic_group_should_be_selected,
          Toast.LENGTH_SHORT).show();
  }


  /**
   * FLAG_ACTIVITY_NO_HISTORY keeps the opened appointment screen off the back stack once the user
   * leaves it.
   */
  public void openAppointment(Appointment appointment){
    Intent i = new Intent(DoctorScheduleActivity.this,
        ShowAppointmentActivity.class);
    i.putExtra("Appointment", appointment);
    i.putExtra("ActivityTitle", getString(R.string.receipt));
    i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    startActivity(i);
  }
}
