/*
 * Turns a list of InsuranceCompany records into RecyclerView rows. Each row is inflated from
 * insurance_company_list_item, and its view holder looks up the child views once so that binding
 * only sets content. onBindViewHolder decodes the Base64 image, copies the text fields and shows
 * the notes section only when there is note text. The adapter keeps the list it is given as is, so
 * getItemCount always reports that list's current size.
 */
package ir.fenbeza.hospital.ui.InsuranceCompanyInfo;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.model.InsuranceCompany;
import ir.fenbeza.hospital.network.BackendApi;
import ir.fenbeza.hospital.util.ImageUtils;

import java.util.List;

public class InsuranceCompanyListItemAdapter extends RecyclerView.Adapter<InsuranceCompanyListItemAdapter.InsuranceCompanyListItemViewHolder>{
    List<InsuranceCompany> insuranceCompanies;
    InsuranceCompanyInfoActivity context;
    BackendApi backendApi;

    public InsuranceCompanyListItemAdapter(InsuranceCompanyInfoActivity context, List<InsuranceCompany> insuranceCompanies, BackendApi backendApi) {
        this.context = context;
        this.insuranceCompanies = insuranceCompanies;
        this.backendApi = backendApi;
    }

    @Override
    public InsuranceCompanyListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.insurance_company_list_item, parent, false);
        return new InsuranceCompanyListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InsuranceCompanyListItemViewHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1 and indexes straight into the list.
        InsuranceCompany item = insuranceCompanies.get(position);
        Bitmap image = ImageUtils.getImageFromBase64(item.getImage());
        // A bitmap is set only when decoding succeeds; on null the ImageView is cleared, so a
        // recycled row shows no other company's image.
        if(image != null)
            holder.mImage.setImageBitmap(image);
        else
            holder.mImage.setImageDrawable(null);
        holder.mName.setText(item.getName());
        holder.mBastariPercent.setText(item.getBastariPercent());
        holder.mSarpaeiPercent.setText(item.getSarpaeiPercent());
        holder.mConditions.setText(item.getConditions());
        holder.mDocuments.setText(item.getDocuments());
        // Notes made only of whitespace count as empty: "  " hides both the notes text and its
        // label, while "x" shows them.
        if (item.getNotes() != null && !item.getNotes().trim().isEmpty()) {
            holder.mNotes.setVisibility(View.VISIBLE);
            holder.mNotesLabel.setVisibility(View.VISIBLE);
            holder.mNotes.setText(item.getNotes());
        }
        else {
            // Both branches set visibility because a recycled row may arrive with either state.
            holder.mNotes.setVisibility(View.GONE);
            holder.mNotesLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return insuranceCompanies.size();
    }

    /**
     * Holds the child views of one row so findViewById runs once per inflated row, not on every
     * bind.
     */
    public static class InsuranceCompanyListItemViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        ImageView mImage;
        TextView mBastariPercent;
        TextView mSarpaeiPercent;
        TextView mConditions;
        TextView mDocuments;
        TextView mNotes;
        TextView mNotesLabel;

        public InsuranceCompanyListItemViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mImage = itemView.findViewById(R.id.image);
            mBastariPercent = itemView.findViewById(R.id.bastariPercent);
            mSarpaeiPercent = itemView.findViewById(R.id.sarpaeiPercent);
            mConditions = itemView.findViewById(R.id.conditions);
            mDocuments = itemView.findViewById(R.id.documents);
            mNotes = itemView.findViewById(R.id.notes);
            mNotesLabel = itemView.findViewById(R.id.notesLabel);
        }
    }
}
