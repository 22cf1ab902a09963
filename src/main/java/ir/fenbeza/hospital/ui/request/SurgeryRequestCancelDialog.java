/*
 * Confirmation dialog for cancelling one surgery request, shown inside MainActivity. onCreate
 * reads the request id and display texts from the caller's arguments bundle, and onCreateDialog
 * inflates the layout, binds the views and fills them. The positive button sends the cancellation
 * to the backend and, on success, asks the host activity to reload its request list. The negative
 * button only cancels the dialog.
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
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.model.CancelSurgeryRequest;
import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.network.BackendApi;
import ir.fenbeza.hospital.ui.main.MainActivity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SurgeryRequestCancelDialog extends DialogFragment {
    /**
     * Argument keys; whoever builds this dialog must put its values under these exact names.
     */
    static final String RequestIdKey = "RequestId";
    static final String PatientNameKey = "PatientName";
    static final String SurgeryKey = "Surgery";
    static final String SurgeryDateKey = "SurgeryDate";
    static final String SurgeryTimeKey = "SurgeryTime";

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
    /**
     * The hosting activity, kept as MainActivity so the success path can call searchRequests on
     * it.
     */
    MainActivity context;

    Integer requestId;
    String patientName;
    String surgeryTitle;
    String surgeryDate;
    String surgeryTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backendApi = ApiUtils.getBackendApi();
        Bundle args = getArguments();
        // getArguments must have been set before creation; a missing id reads as 0 through getInt.
        requestId = args.getInt(RequestIdKey);
        patientName = args.getString(PatientNameKey);
        surgeryTitle = args.getString(SurgeryKey);
        surgeryDate = args.getString(SurgeryDateKey);
        surgeryTime = args.getString(SurgeryTimeKey);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the dialog is attached to any activity other than
        // MainActivity.
        this.context = (MainActivity) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with no parent because the AlertDialog supplies the container once the view is
        // set.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_surgery_request_cancel, null);
        builder.setView(view)
                .setPositiveButton(R.string.confirm_cancel_request, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finalCancelRequest(dialog);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SurgeryRequestCancelDialog.this.getDialog().cancel();
                    }
                });
        // Binding must come before BindViewValues, which writes into the bound TextViews.
        ButterKnife.bind(this, view);
        BindViewValues();

        return builder.create();
    }

    private void BindViewValues() {
        mPatientName.setText(patientName);
        mSurgery.setText(surgeryTitle);
        mSurgeryDate.setText(surgeryDate);
        mSurgeryTime.setText(surgeryTime);
    }

    private void finalCancelRequest(DialogInterface dialog) {
        mProgressbar.setVisibility(View.VISIBLE);
        // The positive button is disabled while the call is in flight so repeated taps cannot send
        // duplicate cancellations; both error paths enable it again.
        final Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        button.setEnabled(false);
        CancelSurgeryRequest request = new CancelSurgeryRequest(requestId);

        // The request id travels both as a call argument and inside the CancelSurgeryRequest body.
        Call<ResponseBody> call = backendApi.cancelSurgeryRequest(ApiUtils.token, requestId, request);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mProgressbar.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    Toast.makeText(context, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                    button.setEnabled(true);
                    return;
                }
                // On success the host's list is reloaded rather than edited in place, so the
                // cancelled request's new state comes from the backend.
                context.searchRequests();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mProgressbar.setVisibility(View.GONE);
                Toast.makeText(context, R.string.error_connection_failed, Toast.LENGTH_LONG).show();
                button.setEnabled(true);
            }
        });

    }
}
