/*
 * Binds the four view fields of DailyRewardsSignInBoard by id and clears them again. The
 * constructor looks each view up in the given root and fails when one is missing or of the wrong
 * type. unbind nulls the fields and works only once.
 */
package com.obtafen.android.app.mvp.dailyrewards;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DailyRewardsSignInBoard_ViewBinding implements Unbinder {
    private DailyRewardsSignInBoard target;

    @UiThread
    public DailyRewardsSignInBoard_ViewBinding(DailyRewardsSignInBoard target, View source) {
        this.target = target;

        target.mBoardView = Utils.findRequiredViewAsType(source, 2131363079, "field 'mBoardView'", RecyclerView.class);
        target.mLastBg = Utils.findRequiredView(source, 2131362341, "field 'mLastBg'");
        target.mLastTitle = Utils.findRequiredViewAsType(source, 2131363596, "field 'mLastTitle'", TextView.class);
        target.mLastClaim = Utils.findRequiredView(source, 2131362342, "field 'mLastClaim'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyRewardsSignInBoard target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBoardView = null;
        target.mLastBg = null;
        target.mLastTitle = null;
        target.mLastClaim = null;
    }
}
