/*
 * Turns a list of DoctorInfo records into RecyclerView rows. Each row is inflated from
 * doctor_list_item, its child views are looked up once in the view holder, and onBindViewHolder
 * fills in the name, the two expertise texts and a picture decoded from a Base64 string. The
 * adapter reads straight from the list it was given, so getItemCount and binding both reflect that
 * same list.
 */
package ir.fenbeza.hospital.ui.DoctorInfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.model.DoctorInfo;

import java.util.List;

public class DoctorListItemAdapter extends RecyclerView.Adapter<DoctorListItemAdapter.DoctorListItemViewHolder>{

    DoctorInfoActivity context;
    List<DoctorInfo> doctors;

    public DoctorListItemAdapter(DoctorInfoActivity context, List<DoctorInfo> doctors) {
        this.context = context;
        // The list reference is stored as given, so it must not be null, and later changes to it
        // appear only after a notify call or a new adapter.
        this.doctors = doctors;
    }

    @Override
    public DoctorListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.doctor_list_item, parent, false);
        return new DoctorListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DoctorListItemViewHolder holder, int position) {
        DoctorInfo item = doctors.get(position);
        // The picture text is Base64-decoded into bytes and then into a bitmap, and a null bitmap
        // from bytes that are not an image leaves the view empty. The else branch clears the image
        // because holders are reused, and a row without a picture would otherwise keep the
        // previous doctor's photo.
        if(item.getPicture()!=null ) {
            byte[] imageArray = Base64.decode(item.getPicture(), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageArray, 0, imageArray.length);
            holder.mDoctorPicture.setImageBitmap(bitmap);
        }
        else
            holder.mDoctorPicture.setImageDrawable(null);
        holder.mDoctorName.setText(item.getTitle());
        holder.mDoctorExpert.setText(item.getExpert());
        holder.mDoctorExpertType.setText(item.getExpertType());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return doctors.size();
    }

    /**
     * Looks up the four child views once per inflated row, so binding does not search the layout
     * again.
     */
    public static class DoctorListItemViewHolder extends RecyclerView.ViewHolder {

        TextView mDoctorName;
        ImageView mDoctorPicture;
        TextView mDoctorExpert;
        TextView mDoctorExpertType;

        public DoctorListItemViewHolder(View itemView) {
            super(itemView);
            mDoctorName = itemView.findViewById(R.id.doctorName);
            mDoctorPicture = itemView.findViewById(R.id.doctorPicture);
            mDoctorExpert = itemView.findViewById(R.id.doctorExpert);
            mDoctorExpertType = itemView.findViewById(R.id.doctorExpertType);
        }
    }
}
