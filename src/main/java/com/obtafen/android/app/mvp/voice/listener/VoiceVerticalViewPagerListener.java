/*
 * Tells the voice pager's content fragments when they become shown or hidden. Page selection is
 * only logged. The work happens when scrolling settles to idle, by comparing the pager's current
 * item with the last index this listener recorded; if the two differ, every page receives onShow
 * or onHide.
 */
package com.obtafen.android.app.mvp.voice.listener;

import androidx.viewpager.widget.ViewPager;

import com.obtafen.android.app.mvp.voice.adapter.VoiceVerticalViewPagerAdapter;
import com.obtafen.android.app.mvp.voice.fragment.AbstractVoiceContentFragment;
import com.obtafen.android.app.view.VerticalViewPager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VoiceVerticalViewPagerListener implements ViewPager.OnPageChangeListener {
  private static final Logger logger = LoggerFactory.getLogger(VoiceVerticalViewPagerListener.class);
  private VoiceVerticalViewPagerAdapter pagerAdapter;
  /**
   * Last index announced as shown. It starts at 0, so a first settle on page 0 calls neither
   * onShow nor onHide.
   */
  private int currentFragmentIndex;
  private VerticalViewPager viewPager;

  public VoiceVerticalViewPagerListener(VerticalViewPager viewPager) {
    this.viewPager = viewPager;
    // The adapter is read once here, so the pager must already have its adapter set, and that
    // adapter must be a VoiceVerticalViewPagerAdapter or the cast throws.
    this.pagerAdapter = (VoiceVerticalViewPagerAdapter)viewPager.getAdapter();
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    logger.debug("onPageSelected position={}", position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    logger.debug("onPageScrollStateChanged {}", state);

    // Acting only at idle means a swipe that returns to its starting page leaves the index
    // unchanged and toggles nothing.
    if (state == ViewPager.SCROLL_STATE_IDLE) {
      int currentItem = viewPager.getCurrentItem();
      logger.debug("currentItem {} mCurrentDiscoverFragmentIdx {}", currentItem, currentFragmentIndex);
      if (currentItem == currentFragmentIndex) {
        // user still on the same fragment, do nothing
        return;
      } else {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
          // Every page must extend AbstractVoiceContentFragment. Example: moving from page 0 to
          // page 1 in a three-page adapter calls onHide on 0, onShow on 1 and onHide on 2, then
          // records 1.
          AbstractVoiceContentFragment fragment = (AbstractVoiceContentFragment) pagerAdapter.getItem(i);
          if (i == currentItem) {
            // show the new fragment
            fragment.onShow();
          } else {
            fragment.onHide();
          }
        }
        currentFragmentIndex = currentItem;
      }
    }
  }
}
