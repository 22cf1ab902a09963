/*
 * Lets the user filter surgery schedule slots by department, by a day picked on the Persian
 * calendar and, for non-doctor users, by a doctor, then shows the slots returned by the backend in
 * a list. onCreate binds the views, reads an optional surgery request from the intent and starts
 * asynchronous Retrofit loads of departments and, for non-doctors, of doctors. A change of
 * department, date or doctor, and the search button, each end in getSchedules. getSchedules reads
 * the shared filter fields yearFilter, monthFilter and dayFilter with the chosen department, then
 * replaces the list adapter with one built from the response.
 */
package ir.fenbeza.hospital.ui.Schedule;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.model.AddSurgeryRequest;
import ir.fenbeza.hospital.model.Appointment;
import ir.fenbeza.hospital.model.Department;
import ir.fenbeza.hospital.model.ScheduleItem;
import ir.fenbeza.hospital.model.SurgeryDoctor;
import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.network.BackendApi;
import ir.fenbeza.hospital.ui.followup.ShowAppointmentActivity;
import ir.fenbeza.hospital.ui.spinner.OnSpinerItemClick;
import ir.fenbeza.hospital.ui.spinner.SpinnerDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ScheduleActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    TextView mPatientName;
    Spinner mDepartments;
    ImageView imgCalendar;
    TextView mSurgeryDate;
    TextView mDoctors;
    ImageView imgDoctors;
    RecyclerView mListRecyclerView;
    ProgressBar mProgressbar;
    CardView noEntryCardView;
    ImageView errorIcon;

    BackendApi backendApi;
    AddSurgeryRequest surgeryRequest;
    /**
     * Holds the last picked date in the same "year/MM/dd" text that onDateSet writes into
     * mSurgeryDate.
     */
    String surgeryDateFilter;
    private static final String DATEPICKER = "DatePickerDialog";
    private static final String MULTIDATEPICKER = "MultiDatePickerDialog";
    private static final String TIMEPICKER = "TimePickerDialog";
    SpinnerDialog spinnerDialog;
    /**
     * Doctors offered in the picker dialog; bindDoctors swaps in a new list on success, and the
     * click handler passes this field each time, so the dialog is shown the current list.
     */
    ArrayList<SurgeryDoctor> doctors = new ArrayList<>();
    /**
     * Set only from the doctor dialog; it stays null until the user picks someone, which
     * showErrorIfIsEmpty treats as no choice.
     */
    public SurgeryDoctor selectedDoctor;
    /**
     * Parts of the picked Persian date with a one-based month; all three stay null until onDateSet
     * runs and are sent to getSchedules as they are.
     */
    Integer yearFilter, monthFilter, dayFilter;

    /**
     * Reacts only when the finger is lifted, and returns false so the spinner still handles the
     * touch itself.
     */
    private View.OnTouchListener Spinner_OnTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP)
                return false;
            ShowToastIfEmpty(view);
            return false;
        }
    };

    /**
     * Does the same check for the D-pad center key; returning false leaves normal key handling to
     * the view.
     */
    private View.OnKeyListener Spinner_OnKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
                return false;
            }
            ShowToastIfEmpty(view);
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        // Fills the view fields through ScheduleActivity_ViewBinding; every later use of
        // mProgressbar, mDepartments and the other views depends on this running first.
        ButterKnife.bind(this);

        setSupportActionBar(findViewById(R.id.toolbar));

        this.errorIcon.setColorFilter(Color.parseColor("#EF5350"), PorterDuff.Mode.SRC_ATOP);

        this.setTitle(R.string.Request_Times);
        // setLayoutDirection exists only from API 17, so older devices keep their default layout
        // direction.
        if (Build.VERSION.SDK_INT >= 17)
            this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mListRecyclerView.setLayoutManager(linearLayoutManager);

        // Reads the request before any schedule load starts, so each adapter built later receives
        // it.
        bindSurgeryRequestInfo();

        // backendApi has to be set before bindDepartments and bindDoctors, because both use it
        // straight away.
        backendApi = ApiUtils.getBackendApi();

        bindDepartments();

        LinearLayout doctor = findViewById(R.id.doctors_container);
        RelativeLayout searchButtonContainer = findViewById(R.id.searchButtonContainer);

        // Doctors get the search button and no doctor picker; other users get the picker, no
        // search button, and a doctor list load.
        if (ApiUtils.isDoctor) {
            doctor.setVisibility(View.GONE);
        } else {
            searchButtonContainer.setVisibility(View.GONE);
            doctor.setVisibility(View.VISIBLE);
            bindDoctors();
        }

        this.mSurgeryDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showCalendar();
            }
        });

        this.mDoctors.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passes the field as it is now, so a list that arrives after spinnerDialog was
                // built is still shown.
                spinnerDialog.showSpinerDialog(doctors);
            }
        });

        // Built after the click listener is set, which works because the listener only runs on a
        // later tap.
        spinnerDialog = new SpinnerDialog(this, doctors, "انتخاب پزشک");
        spinnerDialog.setCancellable(true); // for cancellable
        spinnerDialog.setShowKeyboard(false);

        spinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
            @Override
            public void onClick(Object item, int position) {
                // Shows the chosen doctor, stores it, then reloads the schedules for the current
                // department and date filters.
                mDoctors.setText(item.toString());
                selectedDoctor = (SurgeryDoctor) item;
                Department selectedItem = (Department) mDepartments.getSelectedItem();
                getSchedules(selectedItem);
            }
        });
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        // month is zero-based from the picker and is padded after adding one, so month 2 and day 7
        // become "03" and "07".
        String surgeryDatePersian = year + "/" + String.format("%02d", month + 1) + "/" + String.format("%02d", day);
        mSurgeryDate.setText(surgeryDatePersian);
        this.surgeryDateFilter = surgeryDatePersian;
        // surgeryRequest is set only when the intent carried a "request" extra.
        if (surgeryRequest != null)
            surgeryRequest.setSurgeryDatePersian(surgeryDatePersian);
        yearFilter = year;
        monthFilter = month + 1;
        dayFilter = day;
        Department selectedItem = (Department) mDepartments.getSelectedItem();
        // Picking a date always reloads with the new filters, even when no department has been
        // chosen yet.
        getSchedules(selectedItem);
    }

    private void showCalendar() {
        // Opens the picker on today's Persian date instead of the last picked one.
        PersianCalendar now = new PersianCalendar();
        DatePickerDialog datePickerDialog =
                DatePickerDialog.newInstance(this, now.getPersianYear(), now.getPersianMonth(), now.getPersianDay());
        datePickerDialog.show(this.getFragmentManager(), DATEPICKER);
        // Cancelling only logs, so the earlier filters and the list stay as they were.
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.d("TimePicker", "Dialog was cancelled");
            }
        });
    }

    private void bindSurgeryRequestInfo() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Only the "request" extra is read; without it surgeryRequest stays null and the
            // patient name view keeps its layout visibility.
            if (extras.getParcelable("request") != null) {
                surgeryRequest = extras.getParcelable("request");
                mPatientName.setVisibility(View.VISIBLE);
                mPatientName.setText(surgeryRequest.getPatientName());
            }

        }
    }

    private void bindDepartments() {
        mProgressbar.setVisibility(View.VISIBLE);
        noEntryCardView.setVisibility(View.GONE);
        Call<List<Department>> call = backendApi.getDepartments(ApiUtils.token);
        call.enqueue(new Callback<List<Department>>() {
            @Override
            public void onResponse(Call<List<Department>> call, Response<List<Department>> response) {
                mProgressbar.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    // On an error status the progress bar is already hidden, but the spinner gets
                    // no adapter and no selection listener.
                    Toast.makeText(ScheduleActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                    return;
                }
                List<Department> departments = new ArrayList<>();
                // Placeholder entry at position 0 with id 0, so the list starts with a prompt
                // rather than a real department.
                departments.add(new Department(0, ScheduleActivity.this.getString(R.string.Select_One)));
                departments.addAll(response.body());
                ArrayAdapter<Department> departmentArrayAdapter = new ArrayAdapter<>(ScheduleActivity.this,
                        R.layout.simple_spinner_item, departments);
                mDepartments.setAdapter(departmentArrayAdapter);

                // Set after the adapter, and every selection, the placeholder included, triggers a
                // schedule load for that department.
                mDepartments.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        Department department = (Department) parent.getItemAtPosition(position);
                        getSchedules(department);
                    }

                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

            @Override
            public void onFailure(Call<List<Department>> call, Throwable t) {
                Toast.makeText(ScheduleActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                mProgressbar.setVisibility(View.GONE);
            }
        });
    }

    private void bindDoctors() {
        mProgressbar.setVisibility(View.VISIBLE);
        noEntryCardView.setVisibility(View.GONE);
        Call<List<SurgeryDoctor>> call = backendApi.getSurgeryDoctors(ApiUtils.token);
        call.enqueue(new Callback<List<SurgeryDoctor>>() {
            @Override
            public void onResponse(Call<List<SurgeryDoctor>> call, Response<List<SurgeryDoctor>> response) {
                mProgressbar.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    Toast.makeText(ScheduleActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                    return;
                }
                // Assigns a new list instead of clearing the old one, which is why the click
                // handler must read the field again.
                doctors = new ArrayList<>();
                doctors.addAll(response.body());

            }

            @Override
            public void onFailure(Call<List<SurgeryDoctor>> call, Throwable t) {
                Toast.makeText(ScheduleActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                mProgressbar.setVisibility(View.GONE);
            }
        });
    }

    private void getSchedules(Department department) {
        // Defaults to 0 when there is no department or it reports itself empty.
        Integer departmentId = 0;
        if (department != null && !department.isEmpty())
            departmentId = department.getId();

        // Each call shows the progress bar again; overlapping calls each rebuild the list when
        // they answer, so the last reply to arrive wins.
        mProgressbar.setVisibility(View.VISIBLE);
        Call<List<ScheduleItem>> call =
                backendApi.getSchedules(ApiUtils.token, departmentId, this.yearFilter, this.monthFilter, this.dayFilter);
        call.enqueue(new Callback<List<ScheduleItem>>() {
            @Override
            public void onResponse(Call<List<ScheduleItem>> call, Response<List<ScheduleItem>> response) {
                mProgressbar.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    Toast.makeText(ScheduleActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                    return;
                }

                List<ScheduleItem> scheduleItems = response.body();

                // A fresh adapter per response replaces the previous list completely and gets the
                // request and API client for its own actions.
                ScheduleListItemAdapter scheduleListItemAdapter =
                        new ScheduleListItemAdapter(ScheduleActivity.this, surgeryRequest, scheduleItems,
                                backendApi);
                mListRecyclerView.setAdapter(scheduleListItemAdapter);

                // An empty result shows the no-entry card; any result hides it again.
                if (scheduleItems.size() == 0)
                    noEntryCardView.setVisibility(View.VISIBLE);
                else
                    noEntryCardView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<ScheduleItem>> call, Throwable t) {
                Toast.makeText(ScheduleActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                mProgressbar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.internal_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the back item finishes the screen, but true is returned for every item, so none
        // reach default handling.
        if (item.getItemId() == R.id.action_back) {
            this.finish();
        }
        return true;
    }

    private void ShowToastIfEmpty(View view) {
        // The cast runs before the null check, so a view that is not a Spinner fails here.
        Spinner spinner = (Spinner) view;
        if (spinner == null)
            return;

        // Shows a message only when nothing is selected, and picks it by the spinner's id.
        if (spinner.getSelectedItem() == null) {
            if (spinner.getId() == R.id.clinics)
                Toast.makeText(ScheduleActivity.this, R.string.error_select_clinic_group_first, Toast.LENGTH_SHORT)
                     .show();
            if (spinner.getId() == R.id.doctors)
                Toast.makeText(ScheduleActivity.this, R.string.error_select_clinic_group_and_clinic_first,
                        Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Treats a doctor with id 0 the same as no doctor, and shows the same message for both.
     */
    public void showErrorIfIsEmpty() {
        if (selectedDoctor == null)
            Toast.makeText(this, R.string.error_select_doctor, Toast.LENGTH_SHORT).show();
        else {
            if (selectedDoctor.getId() == 0)
                Toast.makeText(this, R.string.error_select_doctor, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes a View, the signature Android needs for an onClick handler declared in a layout, and
     * reloads with the current department.
     */
    public void onSearchButton(View view) {
        Department selectedItem = (Department) mDepartments.getSelectedItem();
        getSchedules(selectedItem);
    }

    public void openAppointment(Appointment appointment) {
        Intent myIntent = new Intent(this, ShowAppointmentActivity.class);
        myIntent.putExtra("Appointment", appointment); //Optional parameters
        myIntent.putExtra("ActivityTitle", getString(R.string.receipt)); //Optional parameters
        // NO_HISTORY keeps the appointment screen off the back stack once the user leaves it.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(myIntent);
    }

    /**
     * Closes this screen and reports RESULT_OK to whatever started it for a result.
     */
    public void openAppointment() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
