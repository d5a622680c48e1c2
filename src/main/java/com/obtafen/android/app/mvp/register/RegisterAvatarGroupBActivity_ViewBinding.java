/*
 * Connects RegisterAvatarGroupBActivity to its layout: it finds each view by id, stores it in the
 * activity's fields, and routes clicks on the avatar, confirm, help and back views to the matching
 * activity methods through debouncing listeners. unbind reverses all of this, and it may run only
 * once per binding.
 */
package com.obtafen.android.app.mvp.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.R;

public class RegisterAvatarGroupBActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and a null value marks the bindings as already released.
     */
    private RegisterAvatarGroupBActivity target;

    /**
     * The clickable views are kept here so that unbind can detach their listeners.
     */
    private View avatarView;
    private View confirmView;
    private View helpView;
    private View backView;

    /**
     * Each lookup names the field or method it serves, and that label is used in the error raised
     * when a required view is absent from the layout. The avatar and confirm views serve both as
     * fields and as click targets, so they are cast and stored as well as given listeners. The
     * help and back views only route clicks.
     */
    @UiThread
    public RegisterAvatarGroupBActivity_ViewBinding(RegisterAvatarGroupBActivity target, View view) {
        this.target = target;
        View avatar = Utils.findRequiredView(view, R.id.mAvatar, "field 'mAvatar' and method 'onPhotoChooseClicked'");
        target.mAvatar = Utils.castView(avatar, R.id.mAvatar, "field 'mAvatar'", ImageView.class);
        this.avatarView = avatar;
        avatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPhotoChooseClicked(clicked);
            }
        });
        target.mLoadingView = Utils.findRequiredViewAsType(view, R.id.mLoadingView, "field 'mLoadingView'", RelativeLayout.class);
        View confirm = Utils.findRequiredView(view, R.id.mConfirmBtn, "field 'mConfirmBtn' and method 'onConfirmClicked'");
        target.mConfirmBtn = Utils.castView(confirm, R.id.mConfirmBtn, "field 'mConfirmBtn'", TextView.class);
        this.confirmView = confirm;
        confirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onConfirmClicked(clicked);
            }
        });
        target.mFailedBg = Utils.findRequiredView(view, R.id.mFailedBg, "field 'mFailedBg'");
        target.mFailedText = Utils.findRequiredViewAsType(view, R.id.mFailedText, "field 'mFailedText'", TextView.class);
        View help = Utils.findRequiredView(view, R.id.mHelp, "method 'onClickHelp'");
        this.helpView = help;
        help.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickHelp();
            }
        });
        View back = Utils.findRequiredView(view, R.id.mBack, "method 'onBackClick'");
        this.backView = back;
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBackClick();
            }
        });
    }

    /**
     * A second call throws IllegalStateException because target is already null. Every activity
     * view field is nulled and every listener removed, so neither side keeps references to the
     * other.
     */
    @Override
    @CallSuper
    public void unbind() {
        RegisterAvatarGroupBActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mAvatar = null;
        target.mLoadingView = null;
        target.mConfirmBtn = null;
        target.mFailedBg = null;
        target.mFailedText = null;
        this.avatarView.setOnClickListener(null);
        avatarView = null;
        this.confirmView.setOnClickListener(null);
        confirmView = null;
        this.helpView.setOnClickListener(null);
        helpView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
