/*
 * A tabbed bottom dialog that pages between two caller-supplied dialogs, a topics page and a
 * region page, in a ViewPager whose tabs have custom title-and-icon views. setFragments must
 * supply both pages before the view is created, because the adapter and the tab loop read that
 * list. Dragging the slide group dismisses the dialog. bindRegionDialog lets the region page
 * report whether its list is at the top, which switches drag interception on or off.
 */
package com.obtafen.android.app.mvp.textmatch.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogTextFilterBinding;

import common.modules.banner2.util.LogUtils;

import java.util.ArrayList;

public class TextFilterDialog extends BaseDialog implements ChatTextRegionDialog.SlideGroupScrollListener {

    /**
     * An untyped list whose order must match tabTitles and tabIcons: index 0 is topics and index 1
     * is region. getItem casts each entry to Fragment.
     */
    private ArrayList fragments = new ArrayList();

    private MyFragmentAdapter pagerAdapter;

    /**
     * The titles are resolved when the dialog object is constructed, not when its view is created.
     */
    private final String[] tabTitles = {ResourceUtil.getString(2131952093), ResourceUtil.getString(2131952903)};


    private int[] tabIcons = {2131231910, 2131231911};

    private DialogTextFilterBinding binding;

    private void onBackClick(View v) {
        dismissDialog();
    }

    /**
     * The tab view is inflated without a parent; its text and icon are chosen by the same position
     * index used for the pages.
     */
    private View createTabView(int position) {
        View v = LayoutInflater.from(getContext()).inflate(2131558827, null);
        TextView textView = v.findViewById(2131363963);
        ImageView imageView = v.findViewById(2131362383);
        textView.setText(tabTitles[position]);
        imageView.setBackground(ResourceUtil.getDrawable(tabIcons[position]));
        return v;
    }

    /**
     * Clearing first means that repeated calls replace the pages instead of appending more tabs.
     */
    public void setFragments(BaseDialog topicsDialog, BaseDialog regionDialog) {
        fragments.clear();
        fragments.add(topicsDialog);
        fragments.add(regionDialog);
    }

    public void bindRegionDialog(ChatTextRegionDialog dialog) {
        dialog.setScrollListener(this);
    }

    /**
     * The sheet intercepts drags only while the region list is at the top, so scrolling the list
     * does not also drag the dialog closed.
     */
    @Override
    public void onAtTopChanged(boolean isTop) {
        LogUtils.e("canScroll:" + isTop);
        binding.slideGroup.setInterceptEnabled(isTop);
    }

    private class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);

        }
    }

    @Override
    protected int getLayoutResId() {
        return 2131558569;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogTextFilterBinding.bind(view);
        setCancelableOnTouchOutside(true);
        // With BEHAVIOR_SET_USER_VISIBLE_HINT, each page receives setUserVisibleHint calls as tabs
        // change, rather than being paused while off screen.
        pagerAdapter = new MyFragmentAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // This loop expects one tab for each title, which requires two pages from setFragments,
        // because getTabAt returns null for a missing index.
        for (int i = 0; i < tabTitles.length; i++) {
            binding.tabLayout.getTabAt(i).setCustomView(createTabView(i));
        }
        binding.viewPager.setCurrentItem(0);
        binding.slideGroup.setTargetView(binding.firstLinearLayout);
        // Dragging the slide group dismisses the dialog with the same call as the back button.
        binding.slideGroup.setmListener(this::dismissDialog);
        binding.secondLinearLayout.setOnClickListener(this::onBackClick);
    }
}
