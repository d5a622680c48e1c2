package common.modules.banner2.indicator;

import android.view.View;

import common.modules.banner2.listener.OnPageChangeListener;

/**
 * Shows which page of how many the banner is at.
 */
public interface Indicator extends OnPageChangeListener {

    View getIndicatorView();

    void onPageChanged(int count, int currentPosition);
}
