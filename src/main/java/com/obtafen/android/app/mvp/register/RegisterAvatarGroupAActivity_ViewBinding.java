/*
 * Binds the avatar-registration screen's views from a source view into the activity's fields and
 * wires three click handlers: the avatar image, the confirm button and the back control. For the
 * avatar and confirm views one lookup serves both purposes. findRequiredView fetches the view,
 * castView checks its type for the field, and the same view receives the listener. Each clickable
 * view is kept in its own field so unbind can clear its listener after nulling the activity
 * fields.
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

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.app.R;

public class RegisterAvatarGroupAActivity_ViewBinding implements Unbinder {
  private RegisterAvatarGroupAActivity target;

  private View avatarView;

  private View confirmView;

  private View backView;

  @UiThread
  public RegisterAvatarGroupAActivity_ViewBinding(final RegisterAvatarGroupAActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports every binding
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mAvatar' and method 'onPhotoChooseClicked'");
    target.mAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike onBackClick, the avatar and confirm handlers receive the clicked view.
        target.onPhotoChooseClicked(v);
      }
    });
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_content, "field 'mLoadingView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, 2131361965, "field 'mConfirmBtn' and method 'onConfirmClicked'");
    target.mConfirmBtn = Utils.castView(view, 2131361965, "field 'mConfirmBtn'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClicked(v);
      }
    });
    // mFailedBg is stored as a plain View, so no type check is done.
    target.mFailedBg = Utils.findRequiredView(source, R.id.view_failed_bg, "field 'mFailedBg'");
    target.mFailedText = Utils.findRequiredViewAsType(source, R.id.tv_failed, "field 'mFailedText'", TextView.class);
    target.mLottie = Utils.findRequiredViewAsType(source, 2131362922, "field 'mLottie'", LottieAnimationView.class);
    target.mLottieHeart = Utils.findRequiredViewAsType(source, R.id.lottie_heart, "field 'mLottieHeart'", LottieAnimationView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, 2131364197, "field 'mTvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterAvatarGroupAActivity target = this.target;
    // Clearing this.target before the fields means a repeated call throws here rather than nulling
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mLoadingView = null;
    target.mConfirmBtn = null;
    target.mFailedBg = null;
    target.mFailedText = null;
    target.mLottie = null;
    target.mLottieHeart = null;
    target.mTvTip = null;

    // Each listener captures target, so removing it breaks the reference from the view to the
    // activity.
    avatarView.setOnClickListener(null);
    avatarView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
