/*
 * Connects the title bar and the task RecyclerView of the daily rewards activity to their fields
 * after setContentView. unbind() clears both fields again and may be called only once.
 */
package com.obtafen.android.app.mvp.dailyrewards;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.view.CustomTitleView;

public class DailyRewardsActivity_ViewBinding implements Unbinder {
    private DailyRewardsActivity target;

    @UiThread
    public DailyRewardsActivity_ViewBinding(DailyRewardsActivity target, View source) {
        this.target = target;
        // Both views are required and checked against their declared types, so a missing id or a
        // different view class fails at bind time rather than on first use.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", CustomTitleView.class);
        target.mDailyTaskRecycle = Utils.findRequiredViewAsType(source, R.id.daily_task_recycle, "field 'mDailyTaskRecycle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyRewardsActivity target = this.target;
        // Calling unbind a second time throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mDailyTaskRecycle = null;
    }
}
