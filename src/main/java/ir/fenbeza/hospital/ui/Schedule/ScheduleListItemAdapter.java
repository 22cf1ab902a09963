/*
 * Lists surgery slots in a RecyclerView and, when the screen was opened with a surgery request,
 * lets the user pick one to book. Each row shows the slot's department, room, date and time. Its
 * reserve button packs the shared request and that row's slot into arguments for ScheduleAddDialog
 * and shows the dialog on the ScheduleActivity. For non-doctor users, the activity's selected
 * doctor must be set first.
 */
package ir.fenbeza.hospital.ui.Schedule;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.model.AddSurgeryRequest;
import ir.fenbeza.hospital.model.ScheduleItem;
import ir.fenbeza.hospital.model.SurgeryDoctor;
import ir.fenbeza.hospital.network.ApiUtils;
import ir.fenbeza.hospital.network.BackendApi;

import java.util.List;

public class ScheduleListItemAdapter extends RecyclerView.Adapter<ScheduleListItemAdapter.ScheduleListItemViewHolder> {

    ScheduleActivity context;
    AddSurgeryRequest surgeryRequest;
    List<ScheduleItem> scheduleItems;
    BackendApi backendApi;

    /**
     * The request is shared by all rows and may be null, which hides every reserve button;
     * scheduleItems must not be null because getItemCount reads its size.
     */
    public ScheduleListItemAdapter(ScheduleActivity context, AddSurgeryRequest surgeryRequest, List<ScheduleItem> scheduleItems, BackendApi backendApi) {
        this.context = context;
        this.surgeryRequest = surgeryRequest;
        this.scheduleItems = scheduleItems;
        this.backendApi = backendApi;
    }

    @Override
    public ScheduleListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_item, parent, false);
        return new ScheduleListItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ScheduleListItemViewHolder holder, int position) {
        // Rows are recycled, so the text, visibility and click listener are reset on every bind;
        // the listener captures this row's item as final.
        final ScheduleItem item = scheduleItems.get(position);
        holder.mDoctorFullName.setText(item.getSurgeryRoom().getDepartment().getName());
        holder.mClinic.setText(item.getSurgeryRoom().getTitle());
        holder.mDate.setText(item.getSurgeryDatePersian());
        holder.mTime.setText(item.getSurgeryTime());
        // Opened without a request, the screen only shows the slots: there is nothing to reserve.
        holder.mReserve.setVisibility(surgeryRequest == null ? View.GONE : View.VISIBLE);

        holder.mReserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ScheduleAddDialog sad = new ScheduleAddDialog();
                Bundle args = new Bundle();
                // For non-doctor users the activity first reports an empty doctor choice itself; a
                // null selection or an id of 0 then stops here without opening the dialog.
                if(!ApiUtils.isDoctor){
                    context.showErrorIfIsEmpty();
                    SurgeryDoctor surgeryDoctor = context.selectedDoctor;
                    if(surgeryDoctor == null || surgeryDoctor.getId() == 0){
                        return;
                    }
                    args.putInt(ScheduleAddDialog.SurgeryDoctorKey, surgeryDoctor.getId());
                }

                // Keys match those ScheduleAddDialog reads in onCreate; the room and both date
                // strings come from this row, while the start and end times are picked later in
                // the dialog.
                args.putParcelable(ScheduleAddDialog.SurgeryRequestKey, surgeryRequest);
                args.putInt(ScheduleAddDialog.SurgeryRoomIdKey, item.getSurgeryRoom().getId());
                args.putString(ScheduleAddDialog.SurgeryDatePersianKey, item.getSurgeryDatePersian());
                args.putString(ScheduleAddDialog.SurgeryDatePersianFormatKey, item.getSurgeryDatePersianFormat());
                args.putString(ScheduleAddDialog.SurgeryTimeKey, item.getSurgeryTime());
                sad.setArguments(args);
                // Shown through the support fragment manager under a fixed tag.
                sad.show(context.getSupportFragmentManager(), "ScheduleAddDialog");
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return scheduleItems.size();
    }


    public static class ScheduleListItemViewHolder extends RecyclerView.ViewHolder {
        TextView mDoctorFullName;
        TextView mClinic;
        TextView mDate;
        TextView mShiftName;
        TextView mTime;

        Button mReserve;

        /**
         * Looks up the row's views once per holder, so each bind only sets text and listeners.
         */
        public ScheduleListItemViewHolder(View itemView) {
            super(itemView);
            mDoctorFullName = itemView.findViewById(R.id.doctorFullName);
            mClinic = itemView.findViewById(R.id.clinic);
            mDate = itemView.findViewById(R.id.date);
            mShiftName = itemView.findViewById(R.id.shiftName);
            mTime = itemView.findViewById(R.id.time);
            mReserve = itemView.findViewById(R.id.reserve_button);
        }
    }
}
