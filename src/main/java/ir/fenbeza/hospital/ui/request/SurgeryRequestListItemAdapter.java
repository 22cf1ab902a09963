/*
 * Shows a list of surgery requests in a RecyclerView and opens a cancel or detail dialog for a
 * row. The static ApiUtils.isDoctor flag is read in three places that must agree: it picks the row
 * layout, decides whether the holder looks up the doctor-name view, and decides whether bind
 * writes to it. Each bind resets the row's state views and button visibility, then attaches click
 * listeners that copy the row's request fields into a Bundle and show the dialog through the host
 * MainActivity's support fragment manager.
 */
package ir.fenbeza.hospital.ui.request;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.model.SurgeryRequest;
import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.ui.main.MainActivity;

import java.util.List;

public class SurgeryRequestListItemAdapter extends RecyclerView.Adapter<SurgeryRequestListItemAdapter.SurgeryRequestListItemViewHolder> {
    /**
     * Holds the list passed to the constructor, not a copy, so rows follow that list and
     * getItemCount reads its current size.
     */
    List<SurgeryRequest> surgeryRequests;
    /**
     * Kept as MainActivity, not a plain Context, because the click handlers need its
     * getSupportFragmentManager.
     */
    MainActivity context;

    public SurgeryRequestListItemAdapter(MainActivity context, List<SurgeryRequest> surgeryRequests) {
        this.context = context;
        this.surgeryRequests = surgeryRequests;
    }

    @Override
    public SurgeryRequestListItemAdapter.SurgeryRequestListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        
        // The doctor layout has no doctor-name view, and the admin layout has one; the holder
        // constructor reads the same flag to know whether to look it up.
        if(ApiUtils.isDoctor){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.surgery_request_list_item, parent, false);
            return new SurgeryRequestListItemViewHolder(view);
        }
        else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.surgery_request_admin_list_item, parent, false);
            return new SurgeryRequestListItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(SurgeryRequestListItemAdapter.SurgeryRequestListItemViewHolder holder, int position) {
        final SurgeryRequest item = surgeryRequests.get(position);
        // In the doctor layout mDoctor stays null, so this guard is what keeps bind from calling
        // setText on null.
        if(!ApiUtils.isDoctor)
            holder.mDoctor.setText(item.getDoctor().getName());
        holder.mPatientName.setText(item.getPatientName());
        holder.mSurgeryDate.setText(item.getSurgeryDatePersian());
        holder.mSurgery.setText(item.getSurgery().getTitle());
        holder.mSurgeryRoom.setText(item.getSurgeryRoom().getTitle());
        holder.mSurgeryTime.setText(item.getSurgeryTimeFormat());
        // Holders are recycled, so each bind starts from the layout's empty state, cancel button
        // and hidden detail button; with no request state, the row keeps them.
        holder.mRequestState.setText("");
        holder.mCancelButton.setVisibility(View.VISIBLE);
        holder.mDetailButton.setVisibility(View.GONE);
        // With no request state the row keeps the reset values above; a state code other than 2, 3
        // or 4, say 1, also leaves the cancel button visible and the detail button hidden.
        if(item.getRequestState() != null) {
            holder.mRequestState.setText(item.getRequestState().getStateTitle());

            // States 2, 3 and 4 hide the cancel button, and states 2 and 3 also show the detail
            // button.
            if (item.getRequestState().getStateCode() == 2 || item.getRequestState().getStateCode() == 3 || item.getRequestState().getStateCode() == 4) {
                holder.mCancelButton.setVisibility(View.GONE);
            }

            if (item.getRequestState().getStateCode() == 2 || item.getRequestState().getStateCode() == 3) {
                holder.mDetailButton.setVisibility(View.VISIBLE);
            }
        }
        
        // A new listener is set on every bind, so a recycled holder never keeps the listener and
        // captured item of the row it showed before.
        holder.mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a new dialog, and the request's fields travel as fragment
                // arguments in a Bundle, which Android keeps if the fragment is recreated.
                SurgeryRequestCancelDialog dialog = new SurgeryRequestCancelDialog();

                Bundle b = new Bundle();
                b.putInt("RequestId", item.getId());
                b.putString("PatientName", item.getPatientName());
                b.putString("Surgery", item.getSurgery().getTitle());
                b.putString("SurgeryDate", item.getSurgeryDatePersian());
                b.putString("SurgeryTime", item.getSurgeryTimeFormat());

                dialog.setArguments(b);
                dialog.show(context.getSupportFragmentManager(), "SurgeryRequestCancelDialog");
            }
        });

        holder.mDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SurgeryRequestDetailDialog dialog = new SurgeryRequestDetailDialog();

                // With no request state the note is the empty string; with a state, getNote's
                // value is passed through as it is, including null.
                String note = "";
                if(item.getRequestState() != null)
                    note = item.getRequestState().getNote();

                Bundle b = new Bundle();
                b.putInt("RequestId", item.getId());
                b.putString("PatientName", item.getPatientName());
                b.putString("Surgery", item.getSurgery().getTitle());
                b.putString("SurgeryDate", item.getSurgeryDatePersian());
                b.putString("SurgeryTime", item.getSurgeryTimeFormat());
                b.putString("NoteKey", note);

                dialog.setArguments(b);
                dialog.show(context.getSupportFragmentManager(), "SurgeryRequestDetailDialog");
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // onBindViewHolder reads positions below this count with get(position), so the list must
        // not shrink without the adapter being told.
        return surgeryRequests.size();
    }

    /**
     * Caches the row's views once per inflated layout so bind does not search the tree again.
     */
    public static class SurgeryRequestListItemViewHolder extends RecyclerView.ViewHolder {
        TextView mDoctor;
        TextView mPatientName;
        TextView mSurgeryDate;
        TextView mSurgery;
        TextView mSurgeryRoom;
        TextView mSurgeryTime;
        TextView mRequestState;
        Button mCancelButton;
        Button mDetailButton;

        public SurgeryRequestListItemViewHolder(View itemView) {
            super(itemView);

            // Only the admin layout holds doctor_name, so mDoctor is found only when the flag is
            // false and stays null for doctors.
            if(!ApiUtils.isDoctor)
                mDoctor = itemView.findViewById(R.id.doctor_name);
            mPatientName = itemView.findViewById(R.id.patientName);
            mSurgeryDate = itemView.findViewById(R.id.surgery_date);
            mSurgery = itemView.findViewById(R.id.surgery);
            mSurgeryRoom = itemView.findViewById(R.id.surgeryRoom);
            mSurgeryTime = itemView.findViewById(R.id.surgery_time);
            mRequestState = itemView.findViewById(R.id.request_state);
            mCancelButton = itemView.findViewById(R.id.cancel_button);
            mDetailButton = itemView.findViewById(R.id.detail_button);
        }
    }
}
