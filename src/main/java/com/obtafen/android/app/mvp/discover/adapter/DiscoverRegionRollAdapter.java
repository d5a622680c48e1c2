/*
 * Supplies the pages of a looping banner carousel, one page per RegionVcpDesItem. setData stores
 * the list and refreshes the pager. The LoopPagerAdapter base asks getRealCount for the true page
 * count and calls getView for a real position, which inflates a fresh banner each time. The item's
 * key picks one of two looks and the region type sent to Listener.onRegionSelected: "region_free"
 * for that key, "region_discount" for any other.
 */
package com.obtafen.android.app.mvp.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtafen.android.R;
import com.obtafen.android.app.data.RegionVcpDesItem;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.List;

public class DiscoverRegionRollAdapter extends LoopPagerAdapter {

    private Listener listener;

    private List<RegionVcpDesItem> regionItems;

    /**
     * Passes a null pager to the base; the public constructor is the one that ties the adapter to
     * a RollPagerView.
     */
    protected DiscoverRegionRollAdapter() {
        super(null);
    }

    public DiscoverRegionRollAdapter(RollPagerView pagerView) {
        super(pagerView);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setData(List<RegionVcpDesItem> items) {
        // Keeps the caller's list itself, not a copy. There is no default list, so setData has to
        // run before the pager asks getRealCount.
        this.regionItems = items;
        notifyDataSetChanged();
    }


    @Override
    public int getRealCount() {
        return regionItems.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        RegionVcpDesItem regionItem = regionItems.get(position);

        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.view_discover_video_chat_banner, container, false);

        View videoBg = view.findViewById(R.id.video_bg);
        TextView videoDes = view.findViewById(R.id.video_des);
        ImageView paintImg = view.findViewById(R.id.unlock_paint);
        View leftImg = view.findViewById(R.id.paint_left);
        View rightImg = view.findViewById(R.id.paint_right);

        videoDes.setText(regionItem.getDes());

        // Only the exact key "region_free" gets the color_0099FF style and the start-video icon; a
        // null or any other key takes the else branch.
        if ("region_free".equals(regionItem.getKey())) {
            videoBg.setBackgroundColor(ResourceUtil.getColor(R.color.color_0099FF));
            paintImg.setImageResource(R.drawable.ic_banner_start_video);
            leftImg.setBackgroundResource(R.drawable.bg_banner_paint_left1);
            rightImg.setBackgroundResource(R.drawable.bg_banner_paint_right1);

            videoBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtil.isFastClick()) {
                        return;
                    }

                    // The click event is reported only when a listener is set, so without one a
                    // tap neither reports nor selects.
                    if (listener != null) {
                        StatisticUtils.event("VIDEO_REGION_BANNER_CLICK1")
                                .report();
                        listener.onRegionSelected("region_free", regionItem.getKey());
                    }
                }
            });
        } else {
            videoBg.setBackgroundColor(ResourceUtil.getColor(R.color.color_ED19CD));
            paintImg.setImageResource(R.drawable.bg_vip_banner_gem_icon);
            leftImg.setBackgroundResource(R.drawable.bg_banner_paint_left2);
            rightImg.setBackgroundResource(R.drawable.bg_banner_paint_right2);

            videoBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtil.isFastClick()) {
                        return;
                    }

                    if (listener != null) {
                        StatisticUtils.event("VIDEO_REGION_BANNER_CLICK2")
                                .report();

                        // The region type sent here is always "region_discount", and the item's
                        // own key is passed through as the second argument.
                        listener.onRegionSelected("region_discount", regionItem.getKey());
                    }
                }
            });
        }

        videoBg.setVisibility(View.VISIBLE);

        return view;
    }

    public interface Listener {
        void onRegionSelected(String regionType, String regionKey);
    }
}
