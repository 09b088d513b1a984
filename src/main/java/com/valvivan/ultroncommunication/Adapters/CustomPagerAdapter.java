/*
 * Supplies a ViewPager with one banner card per BannerModel. instantiateItem inflates pager_item,
 * loads the banner URL into its ImageView with Glide, adds the card to the container and returns
 * the card itself as the page key. isViewFromObject and destroyItem then cast that key back to
 * CardView, so the root of pager_item has to be a CardView. Tapping a banner opens a dialog that
 * shows the same URL sized to a fraction of the screen width.
 */
package com.valvivan.ultroncommunication.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.valvivan.ultroncommunication.Models.BannerModel;
import com.valvivan.ultroncommunication.R;

import java.util.ArrayList;

public class CustomPagerAdapter extends PagerAdapter {

    Context mContext;
    /**
     * Fetched once in the constructor and reused for every page.
     */
    LayoutInflater mLayoutInflater;

    ArrayList<BannerModel> list_banners;

    public CustomPagerAdapter(Context context, ArrayList<BannerModel> list_banners) {
        this.list_banners = list_banners;
        this.mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list_banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by identity, because instantiateItem returns the inflated view itself as the
        // page object.
        return view == ((CardView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

        final BannerModel model = list_banners.get(position);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        // thumbnail(0.5f) first shows a half-size version while the full image loads, and
        // DiskCacheStrategy.ALL caches both the source and the transformed images on disk.
        Glide.with(mContext).load(model.getBanner_url())
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

        // Tapping a banner shows it enlarged in a dialog
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the model for the captured position when the click happens.
                BannerModel model = list_banners.get(position);
                final Dialog dialog = new Dialog(mContext);
                // Requesting no title must come before setContentView, which is why it is the
                // first call on the dialog.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.image_dialog);
                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                int mScreen_Width = displayMetrics.widthPixels;

                ImageView image = (ImageView) dialog.findViewById(R.id.imageDialog);
                RelativeLayout rl_parent = (RelativeLayout) dialog.findViewById(R.id.rl_parent);
                // Dialog width comes from screen width: for 1080 px width, 1080/10*6 = 648 px,
                // using integer division.
                rl_parent.getLayoutParams().width = ((mScreen_Width / 10) * 6);
                // Loads the image as a bitmap scaled with fitCenter into the dialog's ImageView,
                // showing the placeholder mipmap until the image arrives.
                Glide.with(mContext)
                        .load(model.getBanner_url())
                        .asBitmap()
                        .fitCenter()
                        .placeholder(R.mipmap.ic_digital_rupay)
                        .into(new BitmapImageViewTarget(image));
                dialog.show();
            }
        });
        // The page has to be added to the container before it is returned; otherwise ViewPager has
        // nothing to display for this position.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((CardView) object));
    }
}
