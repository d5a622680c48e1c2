/*
 * Supplies a two-page banner for a pager. Each page is inflated fresh in getView and given its own
 * text, text colour and background by position. destroyItem removes the page's view from the
 * container again.
 */
package com.obtafen.android.app.mvp.vcpstore.newvcp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obtafen.android.app.R;
import com.obtafen.android.app.util.ResourceUtil;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

public class NewVCPDesBannerAdapter extends StaticPagerAdapter {

    /**
     * When true, getView inflates the alternate header layout. Nothing in this class assigns it,
     * so it stays false and the standard layout is used.
     */
    private boolean useAltLayout;

    @Override
    public View getView(ViewGroup container, int position) {
        View root;
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        int layoutId = useAltLayout ? R.layout.byebg_bg_header_view_lo : R.layout.byebg_bg_header_view;
        // Passing false for attachToRoot means the view is not added to the container here,
        // although the container still supplies layout parameters.
        root = inflater.inflate(layoutId, container, false);
        TextView txt = root.findViewById(R.id.tv_text);
        // Only positions 0 and 1 are styled. getCount returns 2, so no other position is
        // requested.
        if (position == 0) {
            txt.setText(ResourceUtil.getString(R.string.byebg_vcp_description_3));
            txt.setTextColor(ResourceUtil.getColor(R.color.FdC13));
            root.setBackgroundResource(R.drawable.byebg_bg_vcp_tab_green);
        } else if (position == 1) {
            txt.setText(ResourceUtil.getString(R.string.byebg_vcp_description_4));
            txt.setTextColor(ResourceUtil.getColor(R.color.FdC3));
            root.setBackgroundResource(R.drawable.byebg_bg_vcp_tab_orange);
        }
        return root;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == (o);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
