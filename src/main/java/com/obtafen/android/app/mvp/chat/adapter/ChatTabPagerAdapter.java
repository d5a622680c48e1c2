/*
 * Supplies a pager with fragments and tab titles from two parallel lists that share the same page
 * positions.
 */
package com.obtafen.android.app.mvp.chat.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ChatTabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments ;
    private List<String> titles;
    public ChatTabPagerAdapter(FragmentManager fm,List<Fragment> fragments,List<String> titles) {
        super(fm);
        // The caller's lists are stored as given, so later changes to them change what the pager
        // shows.
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list reports zero pages.
        return fragments !=null ?fragments.size():0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // When titles is set, it needs an entry for every fragment position, or get throws.
        return titles!=null? titles.get(position): super.getPageTitle(position);
    }
}
