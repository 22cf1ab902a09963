/*
 * Shows a chosen appointment slot for a patient and, when the user confirms, sends a reservation
 * request and hands the resulting Appointment to the host SearchActivity. onAttach stores the
 * host, onCreate reads the slot and the patient from the fragment arguments, and onCreateDialog
 * inflates the layout, binds the views with ButterKnife and fills them. While the request runs,
 * the positive button is disabled and the progress bar shown. Both are restored on a failed call,
 * a non-success response or an empty body, and a successful reply goes to
 * SearchActivity.openAppointment.
 */
package ir.fenbeza.hospital.ui.search;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.model.Appointment;
import ir.fenbeza.hospital.model.Patient;
import ir.fenbeza.hospital.model.SearchItem;
import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.network.BackendApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmAppointmentDialog extends DialogFragment {

    /**
     * The caller must put a SearchItem under AppointmentKey and a Patient under PatientKey.
     * onCreate casts what it finds, so a value of another type throws ClassCastException.
     */
    static final String PatientKey = "Patient";
    static final String AppointmentKey = "AppointmentItem";

    @BindView(R.id.doctorFullName)
    TextView mDoctorFullName;

    @BindView(R.id.clincGroup)
    TextView mClinicGroup;

    @BindView(R.id.clinic)
    TextView mClinic;

    @BindView(R.id.date)
    TextView mDate;

    @BindView(R.id.shiftName)
    TextView mShiftName;

    @BindView(R.id.time)
    TextView mTime;

    @BindView(R.id.explainDivider)
    View mExplainDivider;

    @BindView(R.id.explainLabel)
    TextView mExplainLabel;

    @BindView(R.id.explainText)
    TextView mExplainText;

    @BindView(R.id.progressBar)
    ProgressBar mProgressbar;

    /**
     * Set in onCreate, before onCreateDialog can trigger a reservation that uses it.
     */
    BackendApi backendApi;

    SearchItem appointmentItem;
    Patient patient;
    /**
     * The cast in onAttach means this dialog works only when a SearchActivity hosts it; any other
     * host throws ClassCastException.
     */
    SearchActivity context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        backendApi = ApiUtils.getBackendApi();

        Bundle b = getArguments();
        // getArguments must not be null here, since the Bundle is read without a check.
        appointmentItem = (SearchItem) b.get(AppointmentKey);
        patient = (Patient) b.get(PatientKey);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (SearchActivity) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the AlertDialog supplies the container through setView.
        View v = inflater.inflate(R.layout.dialog_confirm_appointment, null);

        builder.setView(v)
                .setPositiveButton(R.string.confirm_appointment, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finalReserveAppointment(dialog);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getDialog().cancel();
                    }
                });

        // Views must be bound after inflation and before BindViewValues, or the setText calls
        // below would hit null fields.
        ButterKnife.bind(this, v);

        BindViewValues();

        return builder.create();
    }

    /**
     * With a null slot every view keeps its layout text. The explanation views are made visible
     * only when the slot has non-empty explanation text; otherwise they keep the layout's own
     * visibility.
     */
    private void BindViewValues() {
        Patient patient = this.patient;
        SearchItem item = this.appointmentItem;

        if(item != null)  {
            mClinicGroup.setText(item.getClinicGroup());
            mClinic.setText(item.getClinic());
            mDoctorFullName.setText(item.getDrFullName());
            // Weekday and date are joined with one space, so a weekday "W" and a date "D" show as
            // "W D".
            mDate.setText(item.getShamsiWeekDay() + " " + item.getPresenceDate());
            mShiftName.setText(item.getShiftName());
            mTime.setText(item.getPresenceTime());
            if (item.getDrScheduleExplain() != null && !item.getDrScheduleExplain().isEmpty()) {
                mExplainText.setText(item.getDrScheduleExplain());
                mExplainLabel.setVisibility(View.VISIBLE);
                mExplainText.setVisibility(View.VISIBLE);
                mExplainDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    private void finalReserveAppointment(DialogInterface dialog) {
        mProgressbar.setVisibility(View.VISIBLE);

        // The cast holds because onCreateDialog returns builder.create(), an AlertDialog.
        final AlertDialog dlg = (AlertDialog)dialog;
        final Button button = dlg.getButton(AlertDialog.BUTTON_POSITIVE);

        // Disabling the button keeps repeated taps from sending the same reservation more than
        // once while a request is still in flight.
        button.setEnabled(false);

        // Passes nine patient fields followed by four slot fields, in this order; the patient and
        // the slot must both be non-null here.
        backendApi.reserve(patient.getFamily(),
                patient.getName(),
                patient.getFather(),
                patient.getNationalCode(),
                patient.getMobileNum(),
                patient.getInsuranceID(),
                patient.getInsuranceNum(),
                patient.getGender(),
                patient.getAge(),
                appointmentItem.getDrCode(),
                appointmentItem.getPresenceDate(),
                appointmentItem.getPartCode(),
                appointmentItem.getServiceGroupCode()).enqueue(new Callback<Appointment>() {
            @Override
            public void onResponse(Call<Appointment> call, Response<Appointment> response) {
                mProgressbar.setVisibility(View.GONE);

                // A non-success HTTP status is reported as a connection error, and the button is
                // enabled again so the user can retry.
                if(!response.isSuccessful()){
                    Toast.makeText(context, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                    button.setEnabled(true);
                    return;
                }

                Appointment appointment = response.body();

                // A success status with an empty body gets its own message, separate from
                // connection errors, and the button is enabled again.
                if(appointment == null){
                    Toast.makeText(context, R.string.error_in_final_reserve, Toast.LENGTH_LONG).show();
                    button.setEnabled(true);
                    return;
                }

                // On success the button stays disabled and the activity takes over showing the
                // appointment.
                context.openAppointment(appointment);
            }

            @Override
            public void onFailure(Call<Appointment> call, Throwable t) {
                // A network or conversion failure gets the same message as a non-success status.
                mProgressbar.setVisibility(View.GONE);
                Toast.makeText(context, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                button.setEnabled(true);
            }
        });
    }
}
