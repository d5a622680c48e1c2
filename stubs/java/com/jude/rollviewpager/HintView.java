// Stand-in for jude RollViewPager (com.jude:rollviewpager, not served): the page indicator that a
// RollPagerView shows over its pages.
package com.jude.rollviewpager;

public interface HintView {

    /** Lays out one hint for each of length pages, at the gravity the pager gives. */
    void initView(int length, int gravity);

    /** Marks the hint of the current page. */
    void setCurrent(int current);
}
