/*
 * Dialog that shows one surgery request's patient, surgery, date, time and note inside
 * MainActivity. onCreate reads these values from the arguments bundle, and onAttach keeps the host
 * as a MainActivity. onCreateDialog inflates the detail layout, binds the views and copies the
 * stored values into them before building the AlertDialog.
 */
package ir.fenbeza.hospital.ui.request;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.network.BackendApi;
import ir.fenbeza.hospital.ui.main.MainActivity;

public class SurgeryRequestDetailDialog extends DialogFragment {
    /**
     * Argument keys that callers must use; the note is stored under "NoteKey", unlike the other
     * keys, which match their constant names.
     */
    static final String RequestIdKey = "RequestId";
    static final String PatientNameKey = "PatientName";
    static final String SurgeryKey = "Surgery";
    static final String SurgeryDateKey = "SurgeryDate";
    static final String SurgeryTimeKey = "SurgeryTime";
    static final String NoteKey = "NoteKey";

    @BindView(R.id.patient_name)
    TextView mPatientName;
    @BindView(R.id.surgery)
    TextView mSurgery;
    @BindView(R.id.date)
    TextView mDate;
    @BindView(R.id.surgery_date)
    TextView mSurgeryDate;
    @BindView(R.id.surgery_time)
    TextView mSurgeryTime;
    @BindView(R.id.explainDivider)
    View mExplainDivider;
    @BindView(R.id.explainLabel)
    TextView mExplainLabel;
    @BindView(R.id.explainText)
    TextView mExplainText;
    @BindView(R.id.progressBar)
    ProgressBar mProgressbar;

    BackendApi backendApi;
    MainActivity context;

    Integer requestId;
    String patientName;
    String surgeryTitle;
    String surgeryDate;
    String surgeryTime;
    String note;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backendApi = ApiUtils.getBackendApi();
        Bundle args = getArguments();
        // getArguments must not be null; absent string entries come back as null and leave the
        // matching TextView empty.
        requestId = args.getInt(RequestIdKey);
        patientName = args.getString(PatientNameKey);
        surgeryTitle = args.getString(SurgeryKey);
        surgeryDate = args.getString(SurgeryDateKey);
        surgeryTime = args.getString(SurgeryTimeKey);
        note = args.getString(NoteKey);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails unless the host activity is a MainActivity.
        this.context = (MainActivity) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_surgery_request_detail, null);
        builder.setView(view)
                .setPositiveButton(R.string.confirm_cancel_request, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finalReserveAppointment(dialog);
                    }
                });
        // ButterKnife must bind to the inflated view before BindViewValues writes into it.
        ButterKnife.bind(this, view);
        BindViewValues();
        return builder.create();
    }

    private void BindViewValues() {
        mPatientName.setText(patientName);
        mSurgery.setText(surgeryTitle);
        mSurgeryDate.setText(surgeryDate);
        mSurgeryTime.setText(surgeryTime);
        // The note goes into the explanation text view, the one field this dialog fills beyond
        // those the cancel dialog fills.
        mExplainText.setText(note);
    }

    private void finalReserveAppointment(DialogInterface dialog) {
    }
}
