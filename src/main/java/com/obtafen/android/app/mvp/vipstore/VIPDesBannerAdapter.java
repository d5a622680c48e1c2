/*
 * Supplies pages to a looping RollPagerView banner, one page per VIPDescription. setDescriptions
 * swaps in a new array and refreshes the pager, and getRealCount reports its length, zero until an
 * array is set. getView inflates a fresh page for a position, fills image, title, body and head
 * title, adds a fixed icon span to body and head title, picks text colors by description key, and
 * tints the page background with the description's start color. destroyItem and isViewFromObject
 * treat the returned page view itself as the pager's key object.
 */
package com.obtafen.android.app.mvp.vipstore;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.VIPDescription;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class VIPDesBannerAdapter extends LoopPagerAdapter {
    /**
     * Held by reference, not copied; null means an empty banner.
     */
    private VIPDescription[] descriptions;
    /**
     * Indexed by page position, so only the first seven pages have a fallback.
     */
    public static final int[] fallbackBackgrounds = {
            2131232152,
            2131232154,
            2131232151,
            2131232155,
            2131232150,
            2131232153,
            2131232156
    };


    public VIPDesBannerAdapter(RollPagerView viewPager) {
        super(viewPager);
    }

    public void setDescriptions(VIPDescription[] descriptions) {
        this.descriptions = descriptions;
        // Refreshes after the swap so the pager rebuilds against the new count.
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same root view that getView() added and returned.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // getView returns the page root as the key object, so an identity check is enough.
        return view == object;
    }

    @Override
    public int getRealCount() {
        return descriptions == null ? 0 : descriptions.length;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // Indexes the array directly, so position must be below getRealCount().
        VIPDescription description = descriptions[position];
        // Each call inflates a new page rather than reusing one; the container is passed only for
        // layout params.
        View rootView = LayoutInflater.from(container.getContext())
                .inflate(2131558734, container, false);
        ImageView mImg = rootView.findViewById(R.id.img);
        ImageUtils.getInstance().loadImageRes(mImg, description.getImage());
        TextView mTitle = rootView.findViewById(2131364217);
        mTitle.setText(description.getTitle());
        TextView mBody = rootView.findViewById(R.id.body);
        mBody.setText(description.getBody());
        // Icons are 20 dp square in the body and 24 dp square in the head title, converted to
        // pixels.
        SpannableUtil.setImageSpan(mBody, 2131231412, DensityUtil.dp2px(20), DensityUtil.dp2px(20));
        TextView mHeadTitle = rootView.findViewById(R.id.head_title);
        mHeadTitle.setText(description.getHeadTitle());
        SpannableUtil.setImageSpan(mHeadTitle, 2131231557, DensityUtil.dp2px(24), DensityUtil.dp2px(24));
        // These two keys switch title and body to a second color pair; every other key, null
        // included, gets the default pair.
        if ("obtain_gems_v2".equals(description.getKey()) || "rear_camera".equals(description.getKey())) {
            mTitle.setTextColor(ResourceUtil.getColor(2131100731));
            mBody.setTextColor(ResourceUtil.getColor(2131100715));
        } else {
            mTitle.setTextColor(ResourceUtil.getColor(2131099696));
            mBody.setTextColor(ResourceUtil.getColor(2131099733));
        }
        // Color.parseColor throws on a null or malformed value. Any failure falls back to a fixed
        // background chosen by position; only positions below its length have one.
        try {
            // Both colors are parsed before anything is applied, so a bad end color also sends the
            // page to the fallback.
            int[] colors = new int[2];
            colors[0] = Color.parseColor(description.getStartColorValue());
            colors[1] = Color.parseColor(description.getEndColorValue());
            GradientDrawable bg = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, colors);
            bg.setCornerRadius(0f);
            // Tints the background the layout already set; a layout root without a background
            // throws here and lands in the fallback.
            rootView.getBackground().setTint(colors[0]);
        } catch (Exception e) {
            // For example, a page at position 7 or later with an unparsable color keeps the
            // layout's own background.
            if (position < fallbackBackgrounds.length) rootView.setBackgroundResource(fallbackBackgrounds[position]);
            e.printStackTrace();
        }
        return rootView;
    }

}
