/*
 * Shows a short-lived notice of a gem amount inside a bound view. The constructor binds the child
 * views, writes the formatted amount and the tip text, and leaves the root hidden. show() slides
 * the root in from the bottom, reveals the inner purse layout after 600 ms and hides the whole
 * view again after 5000 ms; the close icon hides it at once.
 */
package com.obtafen.android.app.mvp.vipstore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.app.R;
import com.obtafen.android.app.util.ResourceUtil;

public class PrimeGetCoins {
    @BindView(R.id.ll_purse)
    LinearLayout llPurse;
    @BindView(R.id.tv_purse_gems)
    TextView tvPurseGems;
    @BindView(R.id.tv_purse_tip)
    TextView tvPurseTip;
    @BindView(R.id.lottie_gems)
    LottieAnimationView lottieGems;
    private View view;

    public PrimeGetCoins(View view, int purse) {
        this.view = view;
        ButterKnife.bind(this, view);
        // bindGems also sets the root to GONE, so constructing never shows the notice.
        bindGems(purse);
    }

    public void hide() {
        TransitionManager.beginDelayedTransition((ViewGroup) view.getParent(), new Slide(Gravity.BOTTOM));
        view.setVisibility(View.GONE);
    }

    /**
     * Can be called again with a new amount; like construction it hides the root, so show() must
     * follow. The amount is passed as the format argument of the string resource.
     */
    public void bindGems(int purse) {
        tvPurseGems.setText(ResourceUtil.getFormattedString(R.string.prime_get_coins_purse_gems, purse));
        tvPurseTip.setText(ResourceUtil.getString(R.string.prime_get_coins_purse_tip));
        view.setVisibility(View.GONE);
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
        TransitionManager.beginDelayedTransition((ViewGroup) view.getParent(), new Slide(Gravity.BOTTOM));
        // The purse row appears 600 ms after the root; this class only ever sets it to VISIBLE and
        // never hides it again.
        llPurse.postDelayed(new Runnable() {
            @Override
            public void run() {
                llPurse.setVisibility(View.VISIBLE);
            }
        }, 600);
        // Auto-dismiss after 5 seconds through hide(), which runs whether or not the close icon
        // has already hidden the view.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, 5000);
    }

    @OnClick(R.id.iv_purse_close)
    public void onCloseClicked() {
        hide();
    }
}
