/*
 * Shows one row per search result, with the doctor, clinic, weekday plus date, shift and time.
 * When a patient was passed in, each row also shows a reserve button, which opens
 * ConfirmAppointmentDialog with that patient and the row's item. The result list is kept by
 * reference, and the row count follows its size.
 */
package ir.fenbeza.hospital.ui.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.model.Patient;
import ir.fenbeza.hospital.model.SearchItem;
import ir.fenbeza.hospital.network.BackendApi;

import java.util.List;

public class SearchItemAdapter extends RecyclerView.Adapter<SearchItemAdapter.SearchItemViewHolder> {

    /**
     * Typed as SearchActivity rather than Context because the reserve handler needs
     * getSupportFragmentManager.
     */
    SearchActivity context;
    Patient patientInfo;
    List<SearchItem> searchItems;
    BackendApi backendApi;

    public SearchItemAdapter(SearchActivity context, Patient patientInfo, List<SearchItem> results,BackendApi backendApi) {
        this.context=context;
        this.patientInfo=patientInfo;
        this.searchItems=results;
        this.backendApi=backendApi;
    }


    /**
     * Looks up a row's views once when it is inflated, so each rebind only sets text and
     * listeners.
     */
    public static class SearchItemViewHolder extends RecyclerView.ViewHolder {
        TextView mDoctorFullName;
        TextView mClinic;
        TextView mDate;
        TextView mShiftName;
        TextView mTime;
        Button mReserve;

        public SearchItemViewHolder(View itemView) {
            super(itemView);

            mDoctorFullName=itemView.findViewById(R.id.doctorFullName);
            mClinic=itemView.findViewById(R.id.clinic);
            mDate=itemView.findViewById(R.id.date);
            mShiftName=itemView.findViewById(R.id.shiftName);
            mTime=itemView.findViewById(R.id.time);
            mReserve=itemView.findViewById(R.id.reserve_button);
        }
    }

    @Override
    public SearchItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only for its layout params.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_item, viewGroup, false);
        SearchItemViewHolder vh = new SearchItemViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(SearchItemViewHolder searchItemViewHolder, int position) {
        final SearchItem item=searchItems.get(position);
        searchItemViewHolder.mDoctorFullName.setText(item.getDrFullName());
        searchItemViewHolder.mClinic.setText(item.getClinic());
        // The weekday and date are joined with a single space into one label.
        searchItemViewHolder.mDate.setText(item.getShamsiWeekDay() + " " + item.getPresenceDate());
        searchItemViewHolder.mShiftName.setText(item.getShiftName());
        searchItemViewHolder.mTime.setText(item.getPresenceTime());

        // Visibility is set in both branches because rows are recycled and must not keep a state
        // left from an earlier bind.
        if(this.patientInfo==null)
            searchItemViewHolder.mReserve.setVisibility(View.GONE);
        else
            searchItemViewHolder.mReserve.setVisibility(View.VISIBLE);

        // The listener is replaced on every bind and captures this position's item, so a recycled
        // row reserves its current entry.
        searchItemViewHolder.mReserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmAppointmentDialog confirmDialog=new ConfirmAppointmentDialog();
                Bundle arguments=new Bundle();
                // The dialog receives the patient and the row under these argument keys.
                arguments.putParcelable("Patient",patientInfo);
                arguments.putParcelable("AppointmentItem",item);
                confirmDialog.setArguments(arguments);
                // The tag names the dialog in the activity's fragment manager.
                confirmDialog.show(context.getSupportFragmentManager(),"ConfirmAppointment");
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so the count matches the list passed to the constructor.
        return searchItems.size();
    }
}
