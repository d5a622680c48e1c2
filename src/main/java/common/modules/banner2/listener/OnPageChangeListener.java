package common.modules.banner2.listener;

/**
 * Told as the banner's pages scroll and settle; positions are those of the data.
 */
public interface OnPageChangeListener {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
