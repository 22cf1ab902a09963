/*
 * Renders each DoctorSchedule as a card with the doctor's name, clinic, am/pm status and up to six
 * day slots, Saturday through Thursday. onCreateViewHolder inflates the card and looks up its
 * views once in DoctorScheduleViewHolder, and onBindViewHolder fills a recycled holder from the
 * list entry at that position. Each day's shift label, hour label and time are hidden together
 * when that day's value starts with '-', and shown with the value otherwise.
 */
package ir.fenbeza.hospital.ui.DoctorSchedule;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.model.DoctorSchedule;
import ir.fenbeza.hospital.model.Patient;
import ir.fenbeza.hospital.network.BackendApi;

import java.util.List;

public class DoctorScheduleAdapter extends RecyclerView.Adapter<DoctorScheduleAdapter.DoctorScheduleViewHolder> {

    DoctorScheduleActivity context;
    Patient patientInfo;
    /**
     * Stored as the reference passed in, not a copy, so getItemCount and onBindViewHolder read
     * that same list.
     */
    List<DoctorSchedule> doctorSchedules;
    BackendApi backendApi;


    public DoctorScheduleAdapter(DoctorScheduleActivity context, Patient patientInfo,
                                 List<DoctorSchedule> doctorSchedules, BackendApi backendApi) {
        this.context = context;
        this.patientInfo = patientInfo;
        this.doctorSchedules = doctorSchedules;
        this.backendApi = backendApi;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DoctorScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.doctor_schedule_item, parent, false);
        DoctorScheduleViewHolder vh = new DoctorScheduleViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(DoctorScheduleViewHolder holder, int position) {
        // Every day getter is dereferenced below, so every entry needs all six day strings
        // non-null.
        final DoctorSchedule item = doctorSchedules.get(position);

        holder.mDoctorFullName.setText(item.getDrFullName());
        holder.mClinic.setText(item.getClinic());
        holder.mDate.setText(item.getAmPmStatus());
        // a day value starting with '-' means no shift on that day
        if(item.getSaturday().indexOf('-') == 0){
            holder.mShiftName.setVisibility(View.GONE);
            holder.mHourText.setVisibility(View.GONE);
            holder.mTime.setVisibility(View.GONE);
        }
        else{
            // The views are set back to VISIBLE because holders are recycled, and a row that hid
            // this day before would otherwise keep it hidden for a row that has it.
            holder.mShiftName.setVisibility(View.VISIBLE);
            holder.mHourText.setVisibility(View.VISIBLE);
            holder.mTime.setVisibility(View.VISIBLE);
            holder.mTime.setText(item.getSaturday());
        }
        // The same three-view rule repeats for each day, with suffix 2 for Sunday up to suffix 6
        // for Thursday.
        if(item.getSunday().indexOf('-') == 0){
            holder.mShiftName2.setVisibility(View.GONE);
            holder.mHourText2.setVisibility(View.GONE);
            holder.mTime2.setVisibility(View.GONE);
        }
        else{
            holder.mShiftName2.setVisibility(View.VISIBLE);
            holder.mHourText2.setVisibility(View.VISIBLE);
            holder.mTime2.setVisibility(View.VISIBLE);
            holder.mTime2.setText(item.getSunday());
        }
        if(item.getMonday().indexOf('-') == 0){
            holder.mShiftName3.setVisibility(View.GONE);
            holder.mHourText3.setVisibility(View.GONE);
            holder.mTime3.setVisibility(View.GONE);
        }
        else{
            holder.mShiftName3.setVisibility(View.VISIBLE);
            holder.mHourText3.setVisibility(View.VISIBLE);
            holder.mTime3.setVisibility(View.VISIBLE);
            holder.mTime3.setText(item.getMonday());
        }
        if(item.getTuesday().indexOf('-') == 0){
            holder.mShiftName4.setVisibility(View.GONE);
            holder.mHourText4.setVisibility(View.GONE);
            holder.mTime4.setVisibility(View.GONE);
        }
        else{
            holder.mShiftName4.setVisibility(View.VISIBLE);
            holder.mHourText4.setVisibility(View.VISIBLE);
            holder.mTime4.setVisibility(View.VISIBLE);
            holder.mTime4.setText(item.getTuesday());
        }
        if(item.getWednesday().indexOf('-') == 0){
            holder.mShiftName5.setVisibility(View.GONE);
            holder.mHourText5.setVisibility(View.GONE);
            holder.mTime5.setVisibility(View.GONE);
        }
        else{
            holder.mShiftName5.setVisibility(View.VISIBLE);
            holder.mHourText5.setVisibility(View.VISIBLE);
            holder.mTime5.setVisibility(View.VISIBLE);
            holder.mTime5.setText(item.getWednesday());
        }
        if(item.getThursday().indexOf('-') == 0){
            holder.mShiftName6.setVisibility(View.GONE);
            holder.mHourText6.setVisibility(View.GONE);
            holder.mTime6.setVisibility(View.GONE);
        }
        else{
            holder.mShiftName6.setVisibility(View.VISIBLE);
            holder.mHourText6.setVisibility(View.VISIBLE);
            holder.mTime6.setVisibility(View.VISIBLE);
            holder.mTime6.setText(item.getThursday());
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return doctorSchedules.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Holds the 21 views of one card so binding a row does not search the layout again; the
     * unsuffixed views are Saturday's and suffixes 2 to 6 follow the days in order.
     */
    public static class DoctorScheduleViewHolder extends RecyclerView.ViewHolder {
        TextView mDoctorFullName;
        TextView mClinic;
        TextView mDate;
        TextView mShiftName;
        TextView mShiftName2;
        TextView mShiftName3;
        TextView mShiftName4;
        TextView mShiftName5;
        TextView mShiftName6;
        TextView mHourText;
        TextView mHourText2;
        TextView mHourText3;
        TextView mHourText4;
        TextView mHourText5;
        TextView mHourText6;
        TextView mTime;
        TextView mTime2;
        TextView mTime3;
        TextView mTime4;
        TextView mTime5;
        TextView mTime6;

        public DoctorScheduleViewHolder(View itemView) {
            super(itemView);
            mDoctorFullName = itemView.findViewById(R.id.doctorFullName);
            mClinic = itemView.findViewById(R.id.clinic);
            mDate = itemView.findViewById(R.id.date);
            mShiftName = itemView.findViewById(R.id.shiftName);
            mShiftName2 = itemView.findViewById(R.id.shiftName2);
            mShiftName3 = itemView.findViewById(R.id.shiftName3);
            mShiftName4 = itemView.findViewById(R.id.shiftName4);
            mShiftName5 = itemView.findViewById(R.id.shiftName5);
            mShiftName6 = itemView.findViewById(R.id.shiftName6);
            mHourText = itemView.findViewById(R.id.hourText);
            mHourText2 = itemView.findViewById(R.id.hourText2);
            mHourText3 = itemView.findViewById(R.id.hourText3);
            mHourText4 = itemView.findViewById(R.id.hourText4);
            mHourText5 = itemView.findViewById(R.id.hourText5);
            mHourText6 = itemView.findViewById(R.id.hourText6);
            mTime = itemView.findViewById(R.id.time);
            mTime2 = itemView.findViewById(R.id.time2);
            mTime3 = itemView.findViewById(R.id.time3);
            mTime4 = itemView.findViewById(R.id.time4);
            mTime5 = itemView.findViewById(R.id.time5);
            mTime6 = itemView.findViewById(R.id.time6);
        }
    }

}
