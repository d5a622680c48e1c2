/*
 * Finds a TextGenderDialog's both, boy and girl choices, the age switch and range controls, the
 * free-times label and the match button in its root view, and assigns them to the dialog's fields.
 * It also routes eight clickable views to the dialog's handlers. The constructor wires everything
 * at once and throws IllegalStateException if an id is absent or a cast fails. unbind reverses
 * this once: it nulls the dialog's fields, then uses the private view references to remove each
 * listener.
 */
package com.obtafen.android.app.mvp.textmatch.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.widget.seekbar.RangeSeekBar;
import com.kyleduo.switchbutton.SwitchButton;

public class TextGenderDialog_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as cleared. unbind checks it before doing any work.
   */
  private TextGenderDialog target;

  /**
   * Kept separately because unbind nulls target.mBothContent before removing listeners and still
   * needs the view then.
   */
  private View bothContentView;

  private View boyContentView;

  private View girlContentView;

  private View hiPlusAgeView;

  private View goToMatchView;

  /**
   * Container, introduce and Hi Plus have no dialog field, so these are their only stored
   * references.
   */
  private View containerView;

  private View introduceView;

  private View hiPlusView;

  @UiThread
  public TextGenderDialog_ViewBinding(TextGenderDialog target, View source) {
    this.target = target;

    View view;
    // The string appears only in the exception message thrown when both_content is missing.
    view = Utils.findRequiredView(source, R.id.both_content, "field 'mBothContent' and method 'onChooseBoyAndGirlBtnClicked'");
    target.mBothContent = view;
    bothContentView = view;
    // The debounced listener ignores a second tap that arrives before its shared re-enable post
    // runs on the main thread. It captures the target parameter, so the dialog stays reachable
    // until the listener is cleared.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseBoyAndGirlBtnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.boy_content, "field 'mBoyContent' and method 'onChooseBoyBtnClicked'");
    target.mBoyContent = view;
    boyContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseBoyBtnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.girl_content, "field 'mGirlContent' and method 'onChooseGirlBtnClicked'");
    target.mGirlContent = view;
    girlContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseGirlBtnClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_hi_plus_age, "field 'mSBHiPlusAge' and method 'onSwitchAgeClick'");
    // Checks the view is a SwitchButton and throws IllegalStateException if it is not.
    target.mSBHiPlusAge = Utils.castView(view, R.id.sb_hi_plus_age, "field 'mSBHiPlusAge'", SwitchButton.class);
    hiPlusAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchAgeClick(v);
      }
    });
    target.mTvAgeBetween = Utils.findRequiredViewAsType(source, R.id.tv_age_between, "field 'mTvAgeBetween'", TextView.class);
    target.mTvAgeStart = Utils.findRequiredViewAsType(source, R.id.tv_age_start, "field 'mTvAgeStart'", TextView.class);
    // mTvAgeLine is a plain View and is not type-checked.
    target.mTvAgeLine = Utils.findRequiredView(source, R.id.tv_age_line, "field 'mTvAgeLine'");
    target.mTvAgeEnd = Utils.findRequiredViewAsType(source, R.id.tv_age_end, "field 'mTvAgeEnd'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", RangeSeekBar.class);
    target.mTvFreeTimes = Utils.findRequiredViewAsType(source, R.id.tv_free_times0, "field 'mTvFreeTimes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_text_gender_go_match, "field 'mGoToMatch' and method 'onTvTextGenderGoMatchClick'");
    target.mGoToMatch = Utils.castView(view, R.id.tv_text_gender_go_match, "field 'mGoToMatch'", TextView.class);
    goToMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvTextGenderGoMatchClick(v);
      }
    });
    target.mIvHiPlus = Utils.findRequiredView(source, R.id.iv_hi_plus, "field 'mIvHiPlus'");
    view = Utils.findRequiredView(source, R.id.container, "method 'onClickContainer'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContainer(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_introduce, "method 'onIntroduceClick'");
    introduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIntroduceClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_plus_layout, "method 'onHiPlusClick'");
    hiPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onHiPlusClick receives no view argument.
        target.onHiPlusClick();
      }
    });
  }

  /**
   * Overriders must call super so that these bindings are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    TextGenderDialog target = this.target;
    // Repeated calls throw because the first call nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBothContent = null;
    target.mBoyContent = null;
    target.mGirlContent = null;
    target.mSBHiPlusAge = null;
    target.mTvAgeBetween = null;
    target.mTvAgeStart = null;
    target.mTvAgeLine = null;
    target.mTvAgeEnd = null;
    target.mSeekBar = null;
    target.mTvFreeTimes = null;
    target.mGoToMatch = null;
    target.mIvHiPlus = null;

    // Clearing listeners drops the captured dialog reference. Nulling the fields alone would not
    // release it.
    bothContentView.setOnClickListener(null);
    bothContentView = null;
    boyContentView.setOnClickListener(null);
    boyContentView = null;
    girlContentView.setOnClickListener(null);
    girlContentView = null;
    hiPlusAgeView.setOnClickListener(null);
    hiPlusAgeView = null;
    goToMatchView.setOnClickListener(null);
    goToMatchView = null;
    containerView.setOnClickListener(null);
    containerView = null;
    introduceView.setOnClickListener(null);
    introduceView = null;
    hiPlusView.setOnClickListener(null);
    hiPlusView = null;
  }
}
