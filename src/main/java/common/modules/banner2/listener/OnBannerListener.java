package common.modules.banner2.listener;

/**
 * Told when a page of the banner is tapped, with the page's data and position.
 */
public interface OnBannerListener<T> {

    void OnBannerClick(T data, int position);
}
