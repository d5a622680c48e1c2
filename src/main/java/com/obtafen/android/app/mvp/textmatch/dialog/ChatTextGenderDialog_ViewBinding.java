/*
 * Finds the gender choices, the age-range controls and the match button inside a
 * ChatTextGenderDialog's root view, stores them in the dialog's fields, and sends their clicks to
 * the dialog's handler methods. The constructor does every lookup and listener hookup in one pass.
 * It throws an IllegalStateException as soon as an id is missing from source or a view has the
 * wrong type. unbind undoes this once: it clears the dialog's fields, then detaches each listener
 * through the private view fields kept here for that purpose.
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

public class ChatTextGenderDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value means the bindings are already
   * cleared.
   */
  private ChatTextGenderDialog target;

  /**
   * Kept apart from target.mBothContent because unbind nulls the dialog's fields before it
   * detaches listeners, and it still needs the view at that point.
   */
  private View bothContentView;

  private View boyContentView;

  private View girlContentView;

  private View hiPlusAgeView;

  private View goToMatchView;

  /**
   * The container, introduce and Hi Plus views are held only here, because the dialog has no field
   * for them. Without these references unbind could not remove their listeners.
   */
  private View containerView;

  private View introduceView;

  private View hiPlusView;

  @UiThread
  public ChatTextGenderDialog_ViewBinding(ChatTextGenderDialog target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message thrown when both_content is
    // missing from source. It names the field and the handler that needed the view.
    view = Utils.findRequiredView(source, R.id.both_content, "field 'mBothContent' and method 'onChooseBoyAndGirlBtnClicked'");
    target.mBothContent = view;
    bothContentView = view;
    // DebouncingOnClickListener drops a click that arrives before its shared re-enable post runs
    // on the main thread, so a quick double tap calls the handler once. The anonymous listener
    // captures the constructor's target parameter, not the field, so it keeps the dialog reachable
    // until unbind detaches it.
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
    // castView checks the found view against SwitchButton and throws IllegalStateException on a
    // mismatch. A layout that swaps in another widget type therefore fails here rather than at
    // first use.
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
    // mTvAgeLine is bound as a plain View with no type check, unlike the age text fields around
    // it.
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
        // onHiPlusClick takes no argument, so the clicked view is not passed on.
        target.onHiPlusClick();
      }
    });
  }

  /**
   * Subclasses that override unbind must call super so these fields and listeners are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatTextGenderDialog target = this.target;
    // A second call fails here because the first call set this.target to null before clearing
    // anything else.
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

    // Removing each listener is what releases the dialog reference held by the anonymous
    // listeners. Nulling the fields alone would leave the views pointing at the dialog.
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
