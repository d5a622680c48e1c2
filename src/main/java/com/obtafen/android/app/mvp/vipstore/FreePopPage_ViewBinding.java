/*
 * Connects a FreePopPage to its inflated views. The constructor looks up each annotated child in
 * the source view, casts it to its declared type and assigns it to the target's field, and wires
 * the close and buy views to the page's click handlers. The two clickable views are kept so
 * unbind() can detach their listeners. unbind() works once: it clears the target reference first,
 * then nulls every field it set and removes both listeners, and a second call throws.
 */
package com.obtafen.android.app.mvp.vipstore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class FreePopPage_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind(), which uses a null value here to detect
     * a repeated call.
     */
    private FreePopPage target;

    /**
     * Kept only so unbind() can remove the close listener.
     */
    private View closeView;

    private View buyView;

    @UiThread
    public FreePopPage_ViewBinding(final FreePopPage target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, with a message built from the
        // description, so a layout that drops this id fails at bind time rather than on a tap.
        view = Utils.findRequiredView(source, R.id.iv_freePage_close, "field 'mIvFreePageClose' and method 'onCloseClicked'");
        target.mIvFreePageClose = Utils.castView(view, R.id.iv_freePage_close, "field 'mIvFreePageClose'", ImageView.class);
        closeView = view;
        // The debouncing listener ignores taps that arrive before the previous one has been
        // handled, so a double tap runs onCloseClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClicked();
            }
        });
        // Views without a click handler are found and cast in a single call.
        target.mIvFreePagePrimeBanner = Utils.findRequiredViewAsType(source, R.id.iv_freePage_prime_banner, "field 'mIvFreePagePrimeBanner'", ImageView.class);
        target.mTvFreePageTitle = Utils.findRequiredViewAsType(source, R.id.tv_freePage_title, "field 'mTvFreePageTitle'", TextView.class);
        target.mTvFreePageSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_freePage_subtitle, "field 'mTvFreePageSubtitle'", TextView.class);
        target.mTvFreePageDes = Utils.findRequiredViewAsType(source, R.id.tv_freePage_des, "field 'mTvFreePageDes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_freePage_buy, "field 'mTvFreePageBuy' and method 'onBuyClicked'");
        target.mTvFreePageBuy = Utils.castView(view, R.id.tv_freePage_buy, "field 'mTvFreePageBuy'", TextView.class);
        buyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyClicked();
            }
        });
        target.mTvFreePageExtraInfoTittle = Utils.findRequiredViewAsType(source, R.id.tv_freePage_extra_info_tittle, "field 'mTvFreePageExtraInfoTittle'", TextView.class);
        target.mTvFreePageExtraInfoContent = Utils.findRequiredViewAsType(source, R.id.tv_freePage_extra_info_content, "field 'mTvFreePageExtraInfoContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the page reachable for the field resets after this.target is
        // nulled.
        FreePopPage target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the resets so a second unbind() reaches the exception above instead of
        // repeating work.
        this.target = null;

        target.mIvFreePageClose = null;
        target.mIvFreePagePrimeBanner = null;
        target.mTvFreePageTitle = null;
        target.mTvFreePageSubtitle = null;
        target.mTvFreePageDes = null;
        target.mTvFreePageBuy = null;
        target.mTvFreePageExtraInfoTittle = null;
        target.mTvFreePageExtraInfoContent = null;

        // Removing the listeners drops the anonymous classes' hold on the target, since the views
        // may outlive the page.
        closeView.setOnClickListener(null);
        closeView = null;
        buyView.setOnClickListener(null);
        buyView = null;
    }
}
