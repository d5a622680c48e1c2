/*
 * Supplies looping RollPagerView banner pages from an array of VCPDescription entries. Each page
 * inflates a layout, loads its background image, sets the title and body with inline icons, and
 * colours the text and background from the entry's colour strings. setDescriptions swaps the array
 * and makes the pager rebuild.
 */
package com.obtafen.android.app.mvp.vcpstore;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.VCPDescription;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class VCPDesBannerAdapter extends LoopPagerAdapter {
    private VCPDescription[] descriptions;
    /**
     * Fallback backgrounds, indexed by page position, for when the colour string can't be applied;
     * positions 7 and above get none.
     */
    public static final int[] bannerBackgrounds = new int[]{
            2131232628,
            2131232630,
            2131232627,
            2131232631,
            2131232626,
            2131232629,
            2131232632
    };

    public VCPDesBannerAdapter(RollPagerView viewPager) {
        super(viewPager);
    }

    @Override
    public int getRealCount() {
        // With no descriptions set the looping pager has zero real pages.
        return descriptions == null ? 0 : descriptions.length;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        VCPDescription des = descriptions[position];
        View view = LayoutInflater.from(container.getContext()).inflate(2131558867, container, false);

        ImageView iv = view.findViewById(R.id.item_bg);
        ImageUtils.getInstance().loadImage(iv, des.getImage());

        TextView title = view.findViewById(R.id.itemTitle);
        title.setText(des.getTitle());
        TextView desTv = view.findViewById(R.id.itemDescription);
        desTv.setText(des.getBody());
        SpannableUtil.setImageSpan(desTv, 2131231828, DensityUtil.dp2px(20F), DensityUtil.dp2px(20F));
        SpannableUtil.setImageSpan(view.findViewById(R.id.itemSpaceTv), 2131232005, DensityUtil.dp2px(24F), DensityUtil.dp2px(24F));

        title.setTextColor(Color.parseColor(des.getColorTextValue()));
        desTv.setTextColor(Color.parseColor(des.getColorTextValue()));
        // A malformed colour string or a layout with no background throws here; position 2, for
        // example, then falls back to the third drawable.
        try {
            view.getBackground().setTint(Color.parseColor(des.getColorBgValue()));
        }catch (Exception e){
            if (position < bannerBackgrounds.length) view.setBackgroundResource(bannerBackgrounds[position]);
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page object is the View itself, which isViewFromObject also relies on.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setDescriptions(VCPDescription[] descriptions) {
        this.descriptions = descriptions;
        notifyDataSetChanged();
    }
}
