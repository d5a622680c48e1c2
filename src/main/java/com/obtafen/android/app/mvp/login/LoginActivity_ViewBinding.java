/*
 * Wires a LoginActivity to its content view: the constructor fills eleven view fields and hooks
 * five clickable views to the activity's handlers, and unbind reverses both. The Facebook, phone,
 * Google and appeal buttons are both fields and click sources, while the help icon only has a
 * click handler. Each handler is wrapped in a debouncing listener, so quick repeat taps are
 * suppressed before they reach the activity. Binding must happen once the layout is set, since
 * every lookup is required and throws when its id is absent.
 */
package com.obtafen.android.app.mvp.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The five view fields below exist only so unbind can clear the listeners it installed; they
   * alias the same objects the activity holds.
   */
  private View facebookLoginView;

  private View accountkitLoginView;

  private View googleLoginView;

  private View blockAppealView;

  private View helpView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View view) {
    this.target = target;

    target.mLoginBtnWrapper = Utils.findRequiredViewAsType(view, R.id.layout_login, "field 'mLoginBtnWrapper'", ViewGroup.class);
    // Each button is fetched once and then cast. A missing id, or a type other than LinearLayout,
    // throws IllegalStateException whose message names both the field and the method.
    View view1 = Utils.findRequiredView(view, R.id.btn_facebook, "field 'mFacebookLoginBtn' and method 'onFacebookBtnClicked'");
    target.mFacebookLoginBtn = Utils.castView(view1, R.id.btn_facebook, "field 'mFacebookLoginBtn'", LinearLayout.class);
    facebookLoginView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The login button handlers receive the clicked view, unlike onClickHelp below, which
        // takes no argument.
        target.onFacebookBtnClicked(v);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.btn_phone, "field 'mAccountkitLoginBtn' and method 'onAccountkitBtnClicked'");
    target.mAccountkitLoginBtn = Utils.castView(view1, R.id.btn_phone, "field 'mAccountkitLoginBtn'", LinearLayout.class);
    accountkitLoginView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountkitBtnClicked(v);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.btn_google, "field 'mGoogleLoginBtn' and method 'onGoogleBtnClicked'");
    target.mGoogleLoginBtn = Utils.castView(view1, R.id.btn_google, "field 'mGoogleLoginBtn'", LinearLayout.class);
    googleLoginView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoogleBtnClicked(v);
      }
    });
    // This view is bound as a plain View with no cast, so any widget type under this id is
    // accepted.
    target.mLoginBlockedView = Utils.findRequiredView(view, R.id.view_login_blocked, "field 'mLoginBlockedView'");
    target.mBlockWarningText = Utils.findRequiredViewAsType(view, R.id.txt_ban_warning, "field 'mBlockWarningText'", TextView.class);
    target.mBlockRemainText = Utils.findRequiredViewAsType(view, R.id.txt_ban_remaining, "field 'mBlockRemainText'", TextView.class);
    view1 = Utils.findRequiredView(view, R.id.txt_block_appeal, "field 'mBlockAppealBtn' and method 'onBlockAppealClicked'");
    target.mBlockAppealBtn = Utils.castView(view1, R.id.txt_block_appeal, "field 'mBlockAppealBtn'", TextView.class);
    blockAppealView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBlockAppealClicked(v);
      }
    });
    target.mLottieAnim = Utils.findRequiredViewAsType(view, R.id.lottie_anim, "field 'mLottieAnim'", LottieAnimationView.class);
    target.mAnnouncementText = Utils.findRequiredViewAsType(view, R.id.tv_email_announcement, "field 'mAnnouncementText'", TextView.class);
    target.mFbAnnouncementText = Utils.findRequiredViewAsType(view, R.id.tv_fb_announcement, "field 'mFbAnnouncementText'", TextView.class);
    // No field backs the help icon; only its click is routed to the activity.
    view1 = Utils.findRequiredView(view, R.id.img_question, "method 'onClickHelp'");
    helpView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHelp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first lets a repeated unbind fail fast
    // with the exception below.
    LoginActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLoginBtnWrapper = null;
    target.mFacebookLoginBtn = null;
    target.mAccountkitLoginBtn = null;
    target.mGoogleLoginBtn = null;
    target.mLoginBlockedView = null;
    target.mBlockWarningText = null;
    target.mBlockRemainText = null;
    target.mBlockAppealBtn = null;
    target.mLottieAnim = null;
    target.mAnnouncementText = null;
    target.mFbAnnouncementText = null;

    // Listeners are detached so that these views, which may outlive this call, can no longer
    // invoke handlers on an unbound activity.
    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
    accountkitLoginView.setOnClickListener(null);
    accountkitLoginView = null;
    googleLoginView.setOnClickListener(null);
    googleLoginView = null;
    blockAppealView.setOnClickListener(null);
    blockAppealView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
