/*
 * Lists hospital sections as cards, each showing the section name and a picture sent as Base64
 * text, and opens HospitalPartInfoActivity for the tapped section. The activity passed in starts
 * the detail screen with the section id, content, name and a title built from the name as extras.
 * The list is held by reference, not copied, so item count and positions follow it.
 */
package ir.fenbeza.hospital.ui.intro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.fenbeza.hospital.R;
import ir.fenbeza.hospital.model.Section;

import java.util.List;

public class HospitalPartItemAdapter extends RecyclerView.Adapter<HospitalPartItemAdapter.HospitalPartItemViewHolder> {
    HospitalPartsActivity context;
    List<Section> sections;

    public HospitalPartItemAdapter(HospitalPartsActivity context, List<Section> sections) {
        this.context = context;
        this.sections = sections;
    }

    /**
     * Keeps the card, name and picture views so each bind skips the lookups.
     */
    public static class HospitalPartItemViewHolder extends RecyclerView.ViewHolder {

        CardView mCardView;
        TextView mSectionName;
        ImageView mSectionPicture;


        public HospitalPartItemViewHolder(View itemView) {
            super(itemView);
            mCardView = itemView.findViewById(R.id.sectionCard);
            mSectionPicture = itemView.findViewById(R.id.sectionPicture);
            mSectionName = itemView.findViewById(R.id.sectionName);

        }
    }

    @Override
    public HospitalPartItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hospital_part_item, parent, false);
        HospitalPartItemViewHolder pvh = new HospitalPartItemViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(HospitalPartItemViewHolder holder, final int position) {

        // item is final so the click listener below can still read it after this method returns.
        final Section item = sections.get(position);

        // The picture is decoded on every bind, on the UI thread, from Base64 text into bytes and
        // then into a bitmap.
        byte[] bytes = Base64.decode(item.getPicture(), Base64.DEFAULT);
        Bitmap myBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        holder.mSectionName.setText(item.getName());
        holder.mSectionPicture.setImageBitmap(myBitmap);
        holder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HospitalPartInfoActivity.class);
                intent.putExtra("SectionId",item.getId());
                intent.putExtra("SectionContent", item.getContent());
                intent.putExtra("ContentName", item.getName());
                // The title is a fixed prefix followed by the section name.
                intent.putExtra("ActivityTitle","بخش " + item.getName() );
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

}
