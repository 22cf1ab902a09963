/*
 * Shows one Appointment passed in as a Parcelable extra and lets the user cancel it. onCreate
 * binds the views, creates the backend client and fills the screen from the intent extras. After
 * the user confirms, onCancelAppointment sends the appointment's follow-up code to the backend and
 * closes the screen when cancellation succeeds. The appointment field, set while binding, is
 * shared between the display step and the cancel step.
 */
package ir.fenbeza.hospital.ui.followup;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.model.Appointment;
import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.network.BackendApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowAppointmentActivity extends AppCompatActivity {
    public static final String Appointment_Key = "Appointment";
    public static final String ActivityTitle_Key = "ActivityTitle";
    /**
     * Set by BindAppointment from the intent extra; the cancel request reads its follow-up code.
     */
    Appointment appointment;
    BackendApi backendApi;
    /**
     * This field and the other view fields below are filled by ButterKnife.bind through
     * ShowAppointmentActivity_ViewBinding.
     */
    TextView mPatientName;

    TextView mDoctorFullName;

    TextView mClinicGroup;

    TextView mClinic;

    TextView mDate;

    TextView mShiftName;

    TextView mTime;

    TextView mFollowupCode;

    View mExplainDivider;

    TextView mExplainLabel;

    TextView mExplainText;

    ProgressBar mProgressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_appointment);
        // Default title; BindAppointment replaces it when the intent has a non-empty title.
        setTitle(R.string.get_appointment_activity_title);
        setSupportActionBar(findViewById(R.id.toolbar));
        // setLayoutDirection exists only from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        ButterKnife.bind(this);
        backendApi = ApiUtils.getBackendApi();

        // Needs the views bound above, since it writes into them.
        BindAppointment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.internal_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item counts as handled; only action_back closes the screen.
        if (item.getItemId() == R.id.action_back) {
            finish();
        }
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Lets Calligraphy apply its fonts to this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Fills the views from the intent extras. With no extras, or no appointment extra, the views
     * keep their layout defaults and appointment stays null.
     */
    private void BindAppointment() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }

        String title = extras.getString(ShowAppointmentActivity.ActivityTitle_Key);

        if (!TextUtils.isEmpty(title))
            setTitle(title);

        if (extras.getParcelable(Appointment_Key) != null) {
            appointment = extras.getParcelable(Appointment_Key);

            if (appointment != null) {
                mPatientName.setText(appointment.getPatientFullName());
                mClinicGroup.setText(appointment.getClinicGroup());
                mClinic.setText(appointment.getClinic());
                mDoctorFullName.setText(appointment.getDrFullName());
                // Week-day name and date share one view, joined by a single space.
                mDate.setText(appointment.getShamsiWeekDay() + " " + appointment.getPresenceDate());
                mShiftName.setText(appointment.getShiftName());
                mTime.setText(appointment.getPresenceTime());
                mFollowupCode.setText(appointment.getFollowUpCode());

                // A null or empty schedule note hides the note's label, text and divider together.
                // Any other value shows all three, so they always appear or disappear as a group.
                if (appointment.getDrScheduleExplain() == null || "".equals(appointment.getDrScheduleExplain())) {
                    mExplainLabel.setVisibility(View.GONE);
                    mExplainText.setVisibility(View.GONE);
                    mExplainDivider.setVisibility(View.GONE);
                } else {
                    mExplainText.setText(appointment.getDrScheduleExplain());
                    mExplainLabel.setVisibility(View.VISIBLE);
                    mExplainText.setVisibility(View.VISIBLE);
                    mExplainDivider.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Click handler that first asks for confirmation. The "no" button has no listener and only
     * closes the dialog.
     */
    public void onCancelAppointment(View v) {
        new AlertDialog.Builder(ShowAppointmentActivity.this)
                .setTitle(R.string.confirm_cancel)
                .setMessage(R.string.confirm_cancel_message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(R.string.yes_cancel_it, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mProgressbar.setVisibility(View.VISIBLE);
                        // The backend is given the follow-up code of the appointment shown on this
                        // screen.
                        backendApi.cancelReservation(appointment.getFollowUpCode()).enqueue(new Callback<Integer>() {
                            @Override
                            public void onResponse(Call<Integer> call, Response<Integer> response) {
                                mProgressbar.setVisibility(View.GONE);
                                // A non-2xx status is reported like a network failure.
                                if (!response.isSuccessful()) {
                                    Toast.makeText(ShowAppointmentActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                                    return;
                                }

                                // The reply is an Integer. Null, 0 or a negative value means the
                                // cancellation did not happen, and the screen stays open. For
                                // example, 1 counts as success and closes the screen.
                                if(response.body() == null || response.body() <= 0)
                                    Toast.makeText(ShowAppointmentActivity.this, R.string.error_in_cancellation, Toast.LENGTH_LONG).show();
                                else {
                                    Toast.makeText(ShowAppointmentActivity.this, R.string.cancelation_done, Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(Call<Integer> call, Throwable t) {
                                mProgressbar.setVisibility(View.GONE);
                                Toast.makeText(ShowAppointmentActivity.this, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.no, null).show();
    }
}
