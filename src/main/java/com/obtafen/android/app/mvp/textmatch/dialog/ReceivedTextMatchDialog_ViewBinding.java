/*
 * Binds a ReceivedTextMatchDialog's profile views (avatar, name, age, gender, country, flag, tag
 * list, avatar frame, animation and content view) from its root view, and wires the accept and
 * close buttons to the dialog's handlers. Every lookup is required, so a missing id or wrong type
 * throws IllegalStateException during construction. unbind runs once: it nulls every bound field
 * on the dialog, then removes both click listeners through the references kept here.
 */
package com.obtafen.android.app.mvp.textmatch.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.obtafen.android.app.R;
import com.obtafen.android.app.view.DefaultBtnTextView;

public class ReceivedTextMatchDialog_ViewBinding implements Unbinder {
  private ReceivedTextMatchDialog target;

  /**
   * Kept so unbind can remove the accept listener after target.mAcceptConfirm is nulled.
   */
  private View acceptConfirmView;

  private View closeView;

  @UiThread
  public ReceivedTextMatchDialog_ViewBinding(ReceivedTextMatchDialog target, View source) {
    this.target = target;

    View view;
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mAge'", TextView.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'mGender'", ImageView.class);
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
    target.mCountryFlag = Utils.findRequiredViewAsType(source, R.id.iv_country_flag, "field 'mCountryFlag'", ImageView.class);
    // castView checks for DefaultBtnTextView and throws on a mismatch. The same view is both
    // stored and given a listener.
    view = Utils.findRequiredView(source, R.id.textmatch_received_accept_confirm, "field 'mAcceptConfirm' and method 'onAcceptTextMatchClick'");
    target.mAcceptConfirm = Utils.castView(view, R.id.textmatch_received_accept_confirm, "field 'mAcceptConfirm'", DefaultBtnTextView.class);
    acceptConfirmView = view;
    // Debounced, so a fast repeat tap before the main-thread re-enable runs does not call
    // onAcceptTextMatchClick twice. The listener captures the target parameter until unbind clears
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptTextMatchClick();
      }
    });
    target.mTagRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_avatar_tag, "field 'mTagRecyclerView'", RecyclerView.class);
    target.llGenderAge = Utils.findRequiredViewAsType(source, R.id.ll_gender_age, "field 'llGenderAge'", LinearLayout.class);
    target.ivAvatarFrame = Utils.findRequiredViewAsType(source, R.id.iv_avatar_frame, "field 'ivAvatarFrame'", ImageView.class);
    target.mLottieAnim = Utils.findRequiredViewAsType(source, R.id.textMatchAnim, "field 'mLottieAnim'", LottieAnimationView.class);
    // mContentView is bound as a plain View with no type check.
    target.mContentView = Utils.findRequiredView(source, R.id.textmatch_content, "field 'mContentView'");
    // The close view has no dialog field. closeView is its only reference and is needed later to
    // detach onClosetTextMatchClick.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClosetTextMatchClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClosetTextMatchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivedTextMatchDialog target = this.target;
    // A second call throws here because this.target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
    target.mAge = null;
    target.mGender = null;
    target.mTvCountry = null;
    target.mCountryFlag = null;
    target.mAcceptConfirm = null;
    target.mTagRecyclerView = null;
    target.llGenderAge = null;
    target.ivAvatarFrame = null;
    target.mLottieAnim = null;
    target.mContentView = null;

    // Removing listeners frees the dialog reference held by each anonymous listener.
    acceptConfirmView.setOnClickListener(null);
    acceptConfirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
