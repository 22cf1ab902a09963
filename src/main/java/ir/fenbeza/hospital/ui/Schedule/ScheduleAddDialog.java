/*
 * Shows a confirmation dialog for booking one surgery slot, then sends the booking to the backend.
 * onCreate reads the request, room, date, time and, for non-doctor users, the doctor id from the
 * fragment arguments into one AddSurgeryRequest. onCreateDialog inflates the layout, binds its
 * views, fills in the fixed slot details and links the start and end time fields to time pickers.
 * The pickers' listeners write the chosen hours and minutes back into that same request. The
 * positive button posts the request asynchronously and, on success, hands control to the hosting
 * ScheduleActivity through openAppointment. The host must be a ScheduleActivity, because onAttach
 * casts to it and the pickers, toasts and navigation all go through it.
 */
package ir.fenbeza.hospital.ui.Schedule;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.mohamadamin.persianmaterialdatetimepicker.time.RadialPickerLayout;
import com.mohamadamin.persianmaterialdatetimepicker.time.TimePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.model.AddSurgeryRequest;
import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.network.BackendApi;
import ir.fenbeza.hospital.network.ServiceResponse;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleAddDialog extends DialogFragment {

    TextView mPatientName;
    TextView mSurgery;
    TextView mDate;
    TextView mSurgeryDate;
    TextView mSurgeryTime;
    TextView mStartTime;
    TextView mEndTime;
    ProgressBar mProgressbar;
    BackendApi backendApi;
    /**
     * Readable slot date, used only for display; the request carries the separate raw date string
     * set in onCreate.
     */
    String surgeryDatePersianFormat;
    String surgeryTime;
    /**
     * Created in onCreateDialog; the time fields' click handlers read these fields only when
     * clicked, so each one is set before any picker can open.
     */
    TimePickerDialog.OnTimeSetListener startTimeSetListener;
    TimePickerDialog.OnTimeSetListener endTimeSetListener;

    AddSurgeryRequest surgeryRequest;
    /**
     * Argument keys shared with ScheduleListItemAdapter, which fills the Bundle that onCreate
     * reads.
     */
    static final String SurgeryRequestKey = "SurgeryRequest";
    static final String SurgeryRoomIdKey = "SurgeryRoomId";
    static final String SurgeryDatePersianKey = "SurgeryDatePersian";
    static final String SurgeryDatePersianFormatKey = "SurgeryDatePersianFormat";
    static final String SurgeryTimeKey = "SurgeryTime";
    static final String SurgeryDoctorKey = "SurgeryDoctor";
    ScheduleActivity context;

    private static final String TIMEPICKER = "TimePickerDialog";
    private static final String DATEPICKER = "DatePickerDialog";
    private static final String MULTIDATEPICKER = "MultiDatePickerDialog";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backendApi = ApiUtils.getBackendApi();
        // Arguments must be set before the fragment is created and must hold a parcelable request
        // under SurgeryRequestKey; the room id, raw date and optional doctor id are written onto
        // that request object so it is complete before it is posted.
        Bundle arguments = this.getArguments();
        surgeryRequest = arguments.getParcelable(SurgeryRequestKey);
        surgeryRequest.setSurgeryRoomId(arguments.getInt(SurgeryRoomIdKey));
        surgeryRequest.setSurgeryDatePersian(arguments.getString(SurgeryDatePersianKey));
        surgeryDatePersianFormat = arguments.getString(SurgeryDatePersianFormatKey);
        surgeryTime = arguments.getString(SurgeryTimeKey);
        // The adapter adds SurgeryDoctorKey only under this same condition, so for doctor users
        // the request keeps whatever doctor id it arrived with.
        if(!ApiUtils.isDoctor){
            surgeryRequest.setDoctorId(arguments.getInt(SurgeryDoctorKey));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a ScheduleActivity.
        this.context = (ScheduleActivity) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.dialog_schedule_add, null);

        builder.setView(rootView)
                .setPositiveButton(R.string.confirm_cancel_request, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Passes the dialog along so the network callback can reach and toggle its
                        // positive button.
                        finalReserveAppointment(dialog);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ScheduleAddDialog.this.getDialog().cancel();
                    }
                });

        // Fills the view fields through ScheduleAddDialog_ViewBinding; it must run before
        // BindViewValues and the click listeners below, which dereference those fields.
        ButterKnife.bind(this, rootView);

        BindViewValues();

        mStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStartTimeCalendar();
            }
        });

        mEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndTimeCalendar();
            }
        });

        startTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
                surgeryRequest.setStartHour(hourOfDay);
                surgeryRequest.setStartMinute(minute);
                // Zero-pads both parts for a 24-hour label; for example, hour 9 and minute 5
                // become "09:05".
                String time = String.format("%02d", hourOfDay) + ':' + String.format("%02d", minute);
                mStartTime.setText(time);
            }
        };

        // Mirrors the start listener but sets the end hour and minute, so the request carries the
        // full time range once both pickers have been used.
        endTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
                surgeryRequest.setEndHour(hourOfDay);
                surgeryRequest.setEndMinute(minute);
                String time = String.format("%02d", hourOfDay) + ':' + String.format("%02d", minute);
                mEndTime.setText(time);
            }
        };

        return builder.create();
    }

    private void showStartTimeCalendar() {
        PersianCalendar now = new PersianCalendar();

        // Opens preset to the current hour and minute; the final true selects 24-hour mode,
        // matching the label format in the listeners.
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                startTimeSetListener,
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                true
        );

        tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.d(TIMEPICKER, "Dialog was cancelled");
            }
        });

        // Shown through the activity's framework fragment manager, not the support manager that
        // shows this dialog.
        tpd.show(context.getFragmentManager(), TIMEPICKER);
    }

    private void showEndTimeCalendar() {
        PersianCalendar now = new PersianCalendar();

        TimePickerDialog tpd = TimePickerDialog.newInstance(
                endTimeSetListener,
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                true
        );

        tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.d(TIMEPICKER, "Dialog was cancelled");
            }
        });

        tpd.show(context.getFragmentManager(), TIMEPICKER);
    }

    /**
     * Copies the fixed slot details into the bound views; the start and end time fields are filled
     * only by the picker listeners.
     */
    private void BindViewValues() {
        mPatientName.setText(surgeryRequest.getPatientName());
        mSurgery.setText(surgeryRequest.getSurgeryTitle());
        mSurgeryDate.setText(surgeryDatePersianFormat);
        mSurgeryTime.setText(surgeryTime);
    }

    private void finalReserveAppointment(DialogInterface dialog) {

        // The positive button is disabled while the call runs and re-enabled on every failure path
        // so the user can retry; after a successful booking it stays disabled.
        mProgressbar.setVisibility(View.VISIBLE);
        final Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        button.setEnabled(false);

        // Sends the shared token and the request built from the arguments and picked times;
        // enqueue returns at once, and Retrofit on Android delivers the callback on the main
        // thread, which lets it touch views and show toasts.
        Call<ServiceResponse> call = backendApi.addSurgeryRequest(ApiUtils.token, surgeryRequest);
        call.enqueue(new Callback<ServiceResponse>() {
            @Override
            public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                mProgressbar.setVisibility(View.GONE);
                // HTTP success alone is not enough: a 2xx body can still report isSuccess false,
                // and its error text is then shown.
                if (response.isSuccessful()) {
                    ServiceResponse serviceResponse = response.body();
                    if(!serviceResponse.isSuccess()){
                        Toast.makeText(context, serviceResponse.getError(), Toast.LENGTH_LONG).show();
                        button.setEnabled(true);
                        return;
                    }
                    context.openAppointment();
                } else {
                    // Only 500 gets its own message; any other non-2xx code, such as 404, falls to
                    // the generic connection-failed text.
                    if (response.code() == 500) {
                        Toast.makeText(context, R.string.internal_server_error, Toast.LENGTH_LONG).show();
                        button.setEnabled(true);
                    } else {
                        Toast.makeText(context, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                        button.setEnabled(true);
                    }
                }
            }
            @Override
            public void onFailure(Call<ServiceResponse> call, Throwable t) {
                mProgressbar.setVisibility(View.GONE);
                Toast.makeText(context, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                button.setEnabled(true);
            }
        });
    }
}
