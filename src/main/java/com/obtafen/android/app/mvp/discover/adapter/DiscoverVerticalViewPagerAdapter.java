/*
 * Feeds exactly two fragments, given at construction, to a ViewPager as pages 0 and 1.
 * FragmentStatePagerAdapter may destroy a page's fragment and save its state as the user moves
 * away. getItem hands back the same instances from the list and does not create new ones.
 */
package com.obtafen.android.app.mvp.discover.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obtafen.android.app.mvp.discover.fragment.AbstractDiscoverContentFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoverVerticalViewPagerAdapter extends FragmentStatePagerAdapter {

    private static final Logger LOGGER = LoggerFactory.getLogger(DiscoverVerticalViewPagerAdapter.class);

    private AbstractDiscoverContentFragment firstFragment;
    private AbstractDiscoverContentFragment secondFragment;

    private List<AbstractDiscoverContentFragment> fragments;

    public DiscoverVerticalViewPagerAdapter(FragmentManager fm,
                                            AbstractDiscoverContentFragment firstFragment,
                                            AbstractDiscoverContentFragment secondFragment) {
        super(fm);

        this.firstFragment = firstFragment;
        this.secondFragment = secondFragment;
        fragments = new ArrayList<>(Arrays.asList(this.firstFragment, this.secondFragment));
    }

    @Override
    public Fragment getItem(int position) {
        LOGGER.debug("get itme position {}", position);
        // Any position other than 0 or 1 throws IndexOutOfBoundsException from the list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Always 2, since the list is filled once in the constructor.
        return fragments.size();
    }

}
