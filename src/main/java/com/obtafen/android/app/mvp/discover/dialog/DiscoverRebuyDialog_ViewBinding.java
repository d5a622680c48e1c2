/*
 * Connects DiscoverRebuyDialog to its layout. The constructor looks up each required view by id,
 * stores it in the dialog's package-visible fields, and routes taps on the VIP entrance and the
 * cancel view to onVipClick and onCancelClick. unbind reverses this and may run only once; a
 * second call throws IllegalStateException. ButterKnife.bind in the dialog's onViewCreated is what
 * creates this object.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.view.CustomTextView;

public class DiscoverRebuyDialog_ViewBinding implements Unbinder {

    private DiscoverRebuyDialog target;

    /**
     * Kept so unbind can detach the listener after the dialog's own field is cleared.
     */
    private View vipEntranceView;

    private View cancelView;

    @UiThread
    public DiscoverRebuyDialog_ViewBinding(final DiscoverRebuyDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another class; the
        // quoted text only labels that failure.
        target.mCountText = Utils.findRequiredViewAsType(source, 2131363739, "field 'mCountText'", TextView.class);
        target.mVipTips = Utils.findRequiredViewAsType(source, 2131363741, "field 'mVipTips'", CustomTextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, 2131363079, "field 'mProgressBar'", ProgressBar.class);
        target.mCountProgress = Utils.findRequiredViewAsType(source, 2131362690, "field 'mCountProgress'", LinearLayout.class);
        target.mLineContent = Utils.findRequiredViewAsType(source, 2131362692, "field 'mLineContent'", LinearLayout.class);
        target.mGemsProgress = Utils.findRequiredViewAsType(source, 2131362691, "field 'mGemsProgress'", LinearLayout.class);
        // One view serves as both the mVipEntrance field and the click source.
        vipEntranceView = Utils.findRequiredView(source, 2131361989, "field 'mVipEntrance' and method 'onVipClick'");
        target.mVipEntrance = vipEntranceView;
        // DebouncingOnClickListener suppresses rapid repeat clicks before it calls doClick.
        vipEntranceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onVipClick();
            }
        });
        target.mTipsText = Utils.findRequiredViewAsType(source, 2131363740, "field 'mTipsText'", TextView.class);

        cancelView = Utils.findRequiredView(source, 2131362408, "method 'onCancelClick'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCancelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverRebuyDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a repeated unbind fails at the check above instead of running
        // twice.
        this.target = null;

        target.mCountText = null;
        target.mVipTips = null;
        target.mProgressBar = null;
        target.mCountProgress = null;
        target.mLineContent = null;
        target.mGemsProgress = null;
        target.mVipEntrance = null;
        target.mTipsText = null;

        vipEntranceView.setOnClickListener(null);
        vipEntranceView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
