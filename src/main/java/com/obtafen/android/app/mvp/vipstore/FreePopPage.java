/*
 * Wraps an inflated popup view in the VIP store screen, filling its texts from a FreePopProduct
 * and sliding it in and out from the bottom. The constructor stores the view, activity and
 * product, binds the annotated child views, then fills them and hides the root, so a caller must
 * call show() before the popup appears. A buy tap asks the owning activity for the VIP popup and a
 * close tap finishes it; both log the same result event to two analytics helpers.
 */
package com.obtafen.android.app.mvp.vipstore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.product.FreePopProduct;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;

public class FreePopPage {

    @BindView(R.id.iv_freePage_close)
    ImageView mIvFreePageClose;
    @BindView(R.id.iv_freePage_prime_banner)
    ImageView mIvFreePagePrimeBanner;
    @BindView(R.id.tv_freePage_title)
    TextView mTvFreePageTitle;
    @BindView(R.id.tv_freePage_subtitle)
    TextView mTvFreePageSubtitle;
    @BindView(R.id.tv_freePage_des)
    TextView mTvFreePageDes;
    @BindView(R.id.tv_freePage_buy)
    TextView mTvFreePageBuy;
    @BindView(R.id.tv_freePage_extra_info_tittle)
    TextView mTvFreePageExtraInfoTittle;
    @BindView(R.id.tv_freePage_extra_info_content)
    TextView mTvFreePageExtraInfoContent;
    /**
     * Owning screen, used to fill the extra-info text and to handle the buy and close taps.
     */
    private VIPStoreActivity activity;
    private FreePopProduct product;

    private View view;

    public FreePopPage(View view, VIPStoreActivity activity, FreePopProduct product) {
        this.activity = activity;
        this.product = product;
        this.view = view;
        // Binding must run before bindContent, which writes to the annotated fields that stay null
        // until ButterKnife.bind assigns them.
        ButterKnife.bind(this, view);
        bindContent();
    }

    private void bindContent() {
        // Starts hidden, so the popup is seen only after show() is called.
        view.setVisibility(View.GONE);
        mTvFreePageTitle.setText(product.getTitle());
        mTvFreePageSubtitle.setText(product.getSubtitle());
        mTvFreePageDes.setText(product.getDesc());
        mTvFreePageBuy.setText(product.getButton_buy());
        if (activity != null) {
            // Only the extra-info content view is filled; the extra-info title view keeps its
            // layout text.
            activity.initExtraInfoContent2(true, mTvFreePageExtraInfoContent);
        }
    }

    public void hide() {
        // beginDelayedTransition records the parent's current layout so the visibility change that
        // follows animates as a slide toward the bottom; the parent must be a ViewGroup for the
        // cast.
        TransitionManager.beginDelayedTransition((ViewGroup) view.getParent(), new Slide(Gravity.BOTTOM));
        view.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE and GONE both count as not showing; only VISIBLE returns true.
     */
    public boolean isShowing() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public void show() {
        TransitionManager.beginDelayedTransition((ViewGroup) view.getParent(), new Slide(Gravity.BOTTOM));
        view.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_freePage_buy)
    public void onBuyClicked() {
        activity.requestVipPopup();
        // The same event name and key go to both analytics helpers, with "order" for a buy tap and
        // "close" for a close tap.
        AnalyticsUtil.getInstance().logEvent("VIP_STORE_POPUP", "result", "order");
        DwhAnalyticUtil.getInstance().logEvent("VIP_STORE_POPUP", "result", "order");
    }

    @OnClick(R.id.iv_freePage_close)
    public void onCloseClicked() {
        activity.finish();
        AnalyticsUtil.getInstance().logEvent("VIP_STORE_POPUP", "result", "close");
        DwhAnalyticUtil.getInstance().logEvent("VIP_STORE_POPUP", "result", "close");
    }

}
