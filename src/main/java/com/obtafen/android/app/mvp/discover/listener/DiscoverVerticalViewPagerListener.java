/*
 * Tells the content fragments of a vertical discover pager which one is visible once a swipe
 * settles. Page selection and scroll progress are only logged. When the scroll state returns to
 * idle on a page other than the last one recorded, each fragment from the adapter is told it
 * appeared or disappeared, and the new index is stored.
 */
package com.obtafen.android.app.mvp.discover.listener;

import androidx.viewpager.widget.ViewPager;

import com.obtafen.android.app.mvp.discover.adapter.DiscoverVerticalViewPagerAdapter;
import com.obtafen.android.app.mvp.discover.fragment.AbstractDiscoverContentFragment;
import com.obtafen.android.app.view.VerticalViewPager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoverVerticalViewPagerListener implements ViewPager.OnPageChangeListener {
    private static final Logger logger = LoggerFactory.getLogger(DiscoverVerticalViewPagerListener.class);

    private VerticalViewPager pager;
    private DiscoverVerticalViewPagerAdapter adapter;

    /**
     * Page last reported visible; it starts at 0, so settling on page 0 before any other page was
     * reached triggers no callbacks.
     */
    private int currentIndex;

    public DiscoverVerticalViewPagerListener(VerticalViewPager pager) {
        this.pager = pager;
        // The adapter is read once here, so the pager must already hold a
        // DiscoverVerticalViewPagerAdapter when this listener is built; a later setAdapter is not
        // seen.
        this.adapter = (DiscoverVerticalViewPagerAdapter) pager.getAdapter();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        logger.debug("onPageSelected position={}", position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        logger.debug("onPageScrollStateChanged {}", state);
        // Dragging and settling states are ignored, so visibility changes only once the pager has
        // come to rest.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            int currentItem = pager.getCurrentItem();

            logger.debug("currentItem {} mCurrentDiscoverFragmentIdx {}", currentItem, currentIndex);
            // Example: currentIndex 2 and the swipe lands back on 2, so nothing happens; it lands
            // on 3, so fragment 3 appears, fragments 0, 1, 2 and any others disappear, and
            // currentIndex becomes 3.
            if (currentItem == currentIndex) {
                return;
            }

            // Every page gets a callback, so exactly one fragment is marked visible afterwards.
            // getItem must return a content fragment for every index.
            for (int i = 0; i < adapter.getCount(); i++) {
                AbstractDiscoverContentFragment fragment =
                        (AbstractDiscoverContentFragment) adapter.getItem(i);
                if (i == currentItem) {
                    fragment.onViewDidAppear();
                } else {
                    fragment.onViewDidDisappear();
                }
            }

            currentIndex = currentItem;
        }
    }
}
