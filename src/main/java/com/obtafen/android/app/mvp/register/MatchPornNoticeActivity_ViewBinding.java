/*
 * Fills five animation and text fields of the activity from the source view and routes clicks on
 * the agree button to onAgreeClicked. The button is kept in agreeView so unbind can detach its
 * listener. Unbind nulls every field and that reference, and a second call throws.
 */
package com.obtafen.android.app.mvp.register;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.app.R;

public class MatchPornNoticeActivity_ViewBinding implements Unbinder {
  private MatchPornNoticeActivity target;

  private View agreeView;

  @UiThread
  public MatchPornNoticeActivity_ViewBinding(final MatchPornNoticeActivity target, View source) {
    this.target = target;

    View view;
    // Some lookups use a raw numeric id instead of an R.id constant. findRequiredViewAsType fails
    // with the quoted field description if the view is absent or of another type.
    target.mLottie = Utils.findRequiredViewAsType(source, 2131362916, "field 'mLottie'", LottieAnimationView.class);
    target.mLottieClapSuccess = Utils.findRequiredViewAsType(source, R.id.lottie_clap_success, "field 'mLottieClapSuccess'", LottieAnimationView.class);
    target.mLottieClapSuccessFlower = Utils.findRequiredViewAsType(source, R.id.lottie_clap_success_flower, "field 'mLottieClapSuccessFlower'", LottieAnimationView.class);
    target.mLottieStart = Utils.findRequiredViewAsType(source, R.id.lottie_start, "field 'mLottieStart'", LottieAnimationView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, 2131364102, "field 'mTvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onAgreeClicked'");
    agreeView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession before it
    // forwards to doClick, which ignores its view argument here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAgreeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchPornNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLottie = null;
    target.mLottieClapSuccess = null;
    target.mLottieClapSuccessFlower = null;
    target.mLottieStart = null;
    target.mTvTip = null;

    // Detaching the listener drops the anonymous class's hold on the activity, since that class
    // captures target.
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
