/*
 * Binds the daily task dialog's title, description, claim text, shining claim button and sign-in
 * board, and attaches debounced clicks to the claim button and the close icon. Only those two
 * views are kept here, so that unbind can remove their listeners. Every lookup is required, and
 * the typed ones also fail on a wrong view class.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.mvp.dailyrewards.DailyRewardsSignInBoard;
import com.obtafen.android.app.view.DefaultShineBtnTextView;

public class DailyTaskDialog_ViewBinding implements Unbinder {
    private DailyTaskDialog target;

    private View newTextView;
    private View closeView;

    @UiThread
    public DailyTaskDialog_ViewBinding(DailyTaskDialog target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'mTitle'", TextView.class);
        target.mDes = Utils.findRequiredViewAsType(source, R.id.task_desc, "field 'mDes'", TextView.class);
        target.mClaimText = Utils.findRequiredViewAsType(source, R.id.task_claim_text, "field 'mClaimText'", TextView.class);
        // The claim button fills the shining view field and also forwards taps to onClaimClick.
        view = Utils.findRequiredView(source, R.id.task_claim_new, "field 'mNewText' and method 'onClaimClick'");
        target.mNewText = Utils.castView(view, R.id.task_claim_new, "field 'mNewText'", DefaultShineBtnTextView.class);
        newTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClaimClick();
            }
        });
        target.mRewardsSignInBoard = Utils.findRequiredViewAsType(source, R.id.daily_task_signInBoard, "field 'mRewardsSignInBoard'", DailyRewardsSignInBoard.class);
        // The close icon is bound for its click only; the dialog keeps no field for it.
        view = Utils.findRequiredView(source, R.id.close_icon, "method 'onCloseClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyTaskDialog target = this.target;
        // A second unbind throws, since the target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mDes = null;
        target.mClaimText = null;
        target.mNewText = null;
        target.mRewardsSignInBoard = null;

        // Listeners are removed before the references are dropped, so the views stop calling into
        // the dialog.
        newTextView.setOnClickListener(null);
        newTextView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
