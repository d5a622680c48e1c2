/*
 * Wires the six view fields of a daily-reward ViewHolder to the views inside one item layout, and
 * clears them again. The constructor looks up each id under the given root view and stores the
 * result on the holder. unbind() later nulls the same fields, and it may run only once per
 * binding.
 */
package com.obtafen.android.app.mvp.dailyrewards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class DailyRewardSignInAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DailyRewardSignInAdapter.ViewHolder target;

    @UiThread
    public DailyRewardSignInAdapter$ViewHolder_ViewBinding(DailyRewardSignInAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: if the id is absent from the inflated item, Butter Knife fails
        // with an error that quotes the description string, so the layout must define all six ids.
        target.mTitleBg = Utils.findRequiredView(source, R.id.title_bg, "field 'mTitleBg'");
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mClaimIcon = Utils.findRequiredView(source, R.id.claim_icon, "field 'mClaimIcon'");
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
        target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", TextView.class);
        target.mTitleContent = Utils.findRequiredView(source, R.id.title_content, "field 'mTitleContent'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyRewardSignInAdapter.ViewHolder target = this.target;
        // A second unbind() on the same binding throws instead of silently doing nothing, since
        // target was already set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBg = null;
        target.mTitle = null;
        target.mClaimIcon = null;
        target.mIcon = null;
        target.mCount = null;
        target.mTitleContent = null;
    }
}
