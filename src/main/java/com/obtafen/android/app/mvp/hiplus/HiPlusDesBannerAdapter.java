/*
 * Feeds a looping banner pager from an array of VCPDescription entries, one inflated page per
 * entry. Each page shows the entry's image, title and body, adds a 20dp image span to the body,
 * and colors the text and background from the entry's color strings. Pages are created in getView
 * and removed from the container in destroyItem.
 */
package com.obtafen.android.app.mvp.hiplus;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.VCPDescription;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class HiPlusDesBannerAdapter extends LoopPagerAdapter {

    /**
     * Array stored as given by setDescriptions; null means no pages.
     */
    private VCPDescription[] descriptions;

    public HiPlusDesBannerAdapter(RollPagerView viewPager) {
        super(viewPager);
    }

    public void setDescriptions(VCPDescription[] descriptions) {
        this.descriptions = descriptions;
        notifyDataSetChanged();
    }

    @Override
    public int getRealCount() {
        // A null array counts as zero pages, so the pager asks for no views before setDescriptions
        // has run.
        return descriptions == null ? 0 : descriptions.length;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // Indexes the array directly, so position must lie within getRealCount.
        VCPDescription description = descriptions[position];

        LayoutInflater inflater = LayoutInflater.from(container.getContext());

        View view = inflater.inflate(R.layout.layout_hi_plus_des_banner, container, false);

        ImageView imageView = view.findViewById(R.id.imageView);
        ImageUtils.getInstance().load(imageView, description.getImage());

        TextView titleTv = view.findViewById(R.id.title_tv);
        titleTv.setText(description.getTitle());

        TextView descTv = view.findViewById(R.id.desc_tv);
        descTv.setText(description.getBody());

        // The span is added after setText so that it applies to the body text just set.
        SpannableUtil.setImageSpan(descTv, R.drawable.ic_ramdon_lock, DensityUtil.dpToPx(20), DensityUtil.dpToPx(20));

        titleTv.setTextColor(Color.parseColor(description.getColorTextValue()));
        descTv.setTextColor(Color.parseColor(description.getColorTextValue()));

        // Only the background tint is guarded. On any failure the page falls back to
        // backgroundResources, cycling through them by position.
        try {
            view.getBackground().setTint(Color.parseColor(description.getColorBgValue()));
        } catch (Exception e) {
            // fall back to a bundled background when the color value cannot be parsed
            view.setBackgroundResource(backgroundResources[position % backgroundResources.length]);
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the inflated view itself, so removing it from the container is all
        // the cleanup needed.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages match by identity because getView returns the view as the page object.
        return view == object;
    }


    /**
     * Fallback backgrounds chosen by position modulo the array length; with these 7 entries,
     * position 9 uses index 2.
     */
    public static final int[] backgroundResources = {2131231998, 2131232000, 2131231997,
            2131232001, 2131231996, 2131231999, 2131232002};
}
