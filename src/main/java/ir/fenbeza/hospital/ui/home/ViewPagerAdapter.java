/*
 * Feeds a list of HomePagerItem pages to a ViewPager. Each page inflates one pager_item layout
 * with a remote image loaded through Picasso, a drawable icon and a string-resource caption. Each
 * page's root view serves as its own key, which isViewFromObject and destroyItem rely on.
 */
package ir.fenbeza.hospital.ui.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import ir.fenbeza.hospital.R;

import java.util.List;

import okhttp3.OkHttpClient;

public class ViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<HomePagerItem> pagerItems;
    private Picasso.Builder picassoBuilder;
    private Picasso picasso;

    public ViewPagerAdapter(Context context, List<HomePagerItem> pagerItems) {
        this.mContext = context;
        this.pagerItems = pagerItems;

        // One Picasso instance per adapter, downloading over its own OkHttp client, is reused for
        // every page's image.
        picassoBuilder = new Picasso.Builder(context);
        picassoBuilder.downloader(new OkHttp3Downloader(new OkHttpClient()));
        picasso = picassoBuilder.build();
    }

    @Override
    public int getCount() {
        return pagerItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // attachToRoot is false because the view is added to the container explicitly below and is
        // also returned as the page key.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.pager_item, container, false);

        ImageView mImageView = itemView.findViewById(R.id.img_pager_item);
        picasso.load(pagerItems.get(position).imageUrl).into(mImageView);

        ImageView mIconView = itemView.findViewById(R.id.ico_pager_item);
        mIconView.setImageResource( pagerItems.get(position).icon );

        TextView mTextView = itemView.findViewById(R.id.txt_pager_item);
        mTextView.setText(pagerItems.get(position).text);

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object here is the view that instantiateItem returned for this position.
        container.removeView((LinearLayout) object);
    }

}
