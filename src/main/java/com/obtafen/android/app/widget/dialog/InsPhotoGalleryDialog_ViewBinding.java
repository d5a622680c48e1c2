/*
 * Binds the dialog's five view fields from an inflated view by id and clears them again. Each
 * lookup uses findRequiredViewAsType, so a missing view or one of the wrong type throws at bind
 * time, naming the field in the message. unbind may run only once: it drops the stored dialog
 * first, so a second call finds null and throws.
 */
package com.obtafen.android.app.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.widget.swipecard.card.HackyViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public class InsPhotoGalleryDialog_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards.
     */
    private InsPhotoGalleryDialog target;

    @UiThread
    public InsPhotoGalleryDialog_ViewBinding(InsPhotoGalleryDialog target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, 2131364229, "field 'mViewPager'", HackyViewPager.class);
        target.mIvInsAvatar = Utils.findRequiredViewAsType(source, 2131362416, "field 'mIvInsAvatar'", CircleImageView.class);
        target.mTvInsName = Utils.findRequiredViewAsType(source, 2131363783, "field 'mTvInsName'", TextView.class);
        target.mTvInsIndicator = Utils.findRequiredViewAsType(source, 2131363782, "field 'mTvInsIndicator'", TextView.class);
        target.mLlTopBar = Utils.findRequiredViewAsType(source, 2131362825, "field 'mLlTopBar'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InsPhotoGalleryDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the binding's own reference before the fields, so the dialog is no longer
        // reachable from this binding.
        this.target = null;

        // Nulling every bound view lets the views be collected while the dialog object lives on.
        target.mViewPager = null;
        target.mIvInsAvatar = null;
        target.mTvInsName = null;
        target.mTvInsIndicator = null;
        target.mLlTopBar = null;
    }
}
