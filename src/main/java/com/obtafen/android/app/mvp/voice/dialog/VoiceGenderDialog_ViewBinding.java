/*
 * Wires VoiceGenderDialog's views and click handlers from an inflated layout and later clears them
 * again. The constructor looks up each view by id and stores it into the dialog's fields. For
 * clickable views it also attaches a DebouncingOnClickListener that forwards to the matching
 * dialog method. It keeps its own references to those clickable views so that unbind can detach
 * their listeners. unbind nulls the dialog's fields and the listeners, and throws
 * IllegalStateException if called a second time.
 */
package com.obtafen.android.app.mvp.voice.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class VoiceGenderDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being wired. unbind sets this to null, which is how it detects that bindings were
   * already cleared.
   */
  private VoiceGenderDialog target;

  /**
   * Clickable views are kept only so unbind can remove their listeners. containerView,
   * voiceLanguageView and goMatchView have no matching field in the dialog.
   */
  private View bothContentView;
  private View lgbtqContentView;
  private View boyContentView;
  private View girlContentView;
  private View rebuyButtonView;
  private View containerView;
  private View voiceLanguageView;
  private View goMatchView;

  /**
   * findRequiredView and findRequiredViewAsType fail when an id is absent from source or has the
   * wrong type. The quoted text names the field or method for the error message.
   */
  @UiThread
  public VoiceGenderDialog_ViewBinding(final VoiceGenderDialog target, View source) {
    this.target = target;

    target.mBothText = Utils.findRequiredViewAsType(source, R.id.vc_tv_both, "field 'mBothText'", TextView.class);
    target.mGirlText = Utils.findRequiredViewAsType(source, R.id.vc_tv_girl, "field 'mGirlText'", TextView.class);
    target.mBoyText = Utils.findRequiredViewAsType(source, R.id.vc_tv_boy, "field 'mBoyText'", TextView.class);
    target.mLgbtqText = Utils.findRequiredViewAsType(source, R.id.vc_tv_lgbtq, "field 'mLgbtqText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.vc_btn_bth_boy_and_girl, "field 'mBothContent' and method 'onChooseBoyAndGirlBtnClicked'");
    target.mBothContent = view;
    bothContentView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast second tap on another option does not also run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChooseBoyAndGirlBtnClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_btn_lgbtq, "field 'mLgbtqContent' and method 'onChooseLgbtqBtnClicked'");
    target.mLgbtqContent = view;
    lgbtqContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChooseLgbtqBtnClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_btn_boy, "field 'mBoyContent' and method 'onChooseBoyBtnClicked'");
    target.mBoyContent = view;
    boyContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChooseBoyBtnClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_btn_girl, "field 'mGirlContent' and method 'onChooseGirlBtnClicked'");
    target.mGirlContent = view;
    girlContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChooseGirlBtnClicked(clicked);
      }
    });
    // The fee and struck-through views are looked up without listeners. refreshFees writes into
    // them once this constructor has run.
    target.mTvMaleFee = Utils.findRequiredViewAsType(source, R.id.vc_tv_male_fee, "field 'mTvMaleFee'", TextView.class);
    target.mTvFemaleFee = Utils.findRequiredViewAsType(source, R.id.vc_tv_female_fee, "field 'mTvFemaleFee'", TextView.class);
    target.mTvLgbtqFee = Utils.findRequiredViewAsType(source, R.id.vc_tv_lgbtq_fee, "field 'mTvLgbtqFee'", TextView.class);
    target.mTvBothFee = Utils.findRequiredViewAsType(source, R.id.vc_tv_bth_fee, "field 'mTvBothFee'", TextView.class);
    target.mTvFemaleFullFee = Utils.findRequiredViewAsType(source, R.id.vc_tv_female_full_fee, "field 'mTvFemaleFullFee'", TextView.class);
    target.mTvMaleFullFee = Utils.findRequiredViewAsType(source, R.id.vc_tv_male_full_fee, "field 'mTvMaleFullFee'", TextView.class);
    target.mTvLgbtqFullFee = Utils.findRequiredViewAsType(source, R.id.vc_tv_lgbtq_full_fee, "field 'mTvLgbtqFullFee'", TextView.class);
    // The rebuy button gets both a field, which onViewCreated uses for visibility, and a click
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_rebuy, "field 'mRebuyBtn' and method 'onRebuyClicked'");
    target.mRebuyBtn = view;
    rebuyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRebuyClicked(clicked);
      }
    });
    target.mTvVoiceLanguages = Utils.findRequiredViewAsType(source, R.id.tv_voice_languages, "field 'mTvVoiceLanguages'", TextView.class);
    target.mGirlFeeContent = Utils.findRequiredView(source, R.id.vc_ll_girl_fee, "field 'mGirlFeeContent'");
    target.mBoyFeeContent = Utils.findRequiredView(source, R.id.vc_ll_boy_fee, "field 'mBoyFeeContent'");
    target.mLgbtqFeeContent = Utils.findRequiredView(source, R.id.vc_ll_lgbtq_fee, "field 'mLgbtqFeeContent'");
    // The container, language row and go-match button are found only to attach handlers, so their
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.vc_container, "method 'onClickContainer'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickContainer(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_ll_voice_languages, "method 'onVoiceLanguageClick'");
    voiceLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVoiceLanguageClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_tv_go_match, "method 'onVoiceGenderGoMatch'");
    goMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onVoiceGenderGoMatch takes no View, so the clicked view is not forwarded.
        target.onVoiceGenderGoMatch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceGenderDialog target = this.target;
    // Because target is cleared right after this check, a second unbind call throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the dialog holds no views afterwards. refreshFees
    // checks mTvMaleFee for null and returns early once this has run.
    target.mBothText = null;
    target.mGirlText = null;
    target.mBoyText = null;
    target.mLgbtqText = null;
    target.mBothContent = null;
    target.mLgbtqContent = null;
    target.mBoyContent = null;
    target.mGirlContent = null;
    target.mTvMaleFee = null;
    target.mTvFemaleFee = null;
    target.mTvLgbtqFee = null;
    target.mTvBothFee = null;
    target.mTvFemaleFullFee = null;
    target.mTvMaleFullFee = null;
    target.mTvLgbtqFullFee = null;
    target.mRebuyBtn = null;
    target.mTvVoiceLanguages = null;
    target.mGirlFeeContent = null;
    target.mBoyFeeContent = null;
    target.mLgbtqFeeContent = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // dialog.
    bothContentView.setOnClickListener(null);
    bothContentView = null;
    lgbtqContentView.setOnClickListener(null);
    lgbtqContentView = null;
    boyContentView.setOnClickListener(null);
    boyContentView = null;
    girlContentView.setOnClickListener(null);
    girlContentView = null;
    rebuyButtonView.setOnClickListener(null);
    rebuyButtonView = null;
    containerView.setOnClickListener(null);
    containerView = null;
    voiceLanguageView.setOnClickListener(null);
    voiceLanguageView = null;
    goMatchView.setOnClickListener(null);
    goMatchView = null;
  }
}
