/*
 * Connects the registration form's views to the activity: a name field, age text, gender choices,
 * confirm button, name and age rows, validation labels, title and animation. The name EditText
 * gets two listeners: a focus listener, and a text watcher whose afterTextChanged forwards the
 * edited text to onNameChanged. The other interactive views get debounced click listeners. Every
 * view that receives a listener is also held in a field of this class, which unbind uses to detach
 * the listeners after nulling the activity's fields. Calling unbind twice throws.
 */
package com.obtafen.android.app.mvp.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.obtafen.android.app.R;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.view.DefaultBtnTextView;

public class RegisterGroupAActivity_ViewBinding implements Unbinder {
  private RegisterGroupAActivity target;

  /**
   * Held together with editNameTextWatcher so unbind can remove that exact watcher instance,
   * because removeTextChangedListener needs the same object that was added.
   */
  private View editNameView;

  private TextWatcher editNameTextWatcher;

  private View confirmView;

  private View maleContentView;

  private View femaleContentView;

  private View nameAreaView;

  private View ageAreaView;

  @UiThread
  public RegisterGroupAActivity_ViewBinding(final RegisterGroupAActivity target, View source) {
    this.target = target;

    View view;
    target.mAgeLine = Utils.findRequiredView(source, R.id.age_line, "field 'mAgeLine'");
    view = Utils.findRequiredView(source, R.id.edit_name, "field 'mEditName', method 'onFocusChanged', and method 'onNameChanged'");
    target.mEditName = Utils.castView(view, R.id.edit_name, "field 'mEditName'", EditText.class);
    editNameView = view;
    // The focus callback first passes the view and flag to Tracker.h, then calls onFocusChanged
    // with the view cast to EditText. castParam raises an error naming both methods if the cast
    // fails.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        Tracker.h(v, hasFocus);
        target.onFocusChanged(Utils.castParam(v, "onFocusChange", 0, "onFocusChanged", 0, EditText.class), hasFocus);
      }
    });
    // Only afterTextChanged does work. The other two callbacks are required by TextWatcher and
    // left empty, so the activity receives the whole Editable after each change.
    editNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onNameChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(editNameTextWatcher);
    target.mEditAge = Utils.findRequiredViewAsType(source, R.id.edit_age, "field 'mEditAge'", TextView.class);
    // The confirm button is typed as DefaultBtnTextView, and castView throws if the view at that
    // id has another class.
    view = Utils.findRequiredView(source, 2131361966, "field 'mConfirmBtn' and method 'onConfirmClicked'");
    target.mConfirmBtn = Utils.castView(view, 2131361966, "field 'mConfirmBtn'", DefaultBtnTextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClicked(v);
      }
    });
    target.mInvalidName = Utils.findRequiredView(source, R.id.invalid_name, "field 'mInvalidName'");
    target.mNameLine = Utils.findRequiredView(source, R.id.name_line, "field 'mNameLine'");
    target.mValidAge = Utils.findRequiredViewAsType(source, R.id.valid_age, "field 'mValidAge'", TextView.class);
    // The gender rows are stored as plain Views, and each also receives a click listener. The same
    // object is therefore held both by the activity field and by maleContentView or
    // femaleContentView.
    view = Utils.findRequiredView(source, R.id.male_content, "field 'mMaleContent' and method 'onGuyClicked'");
    target.mMaleContent = view;
    maleContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGuyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.femalContent, "field 'mFemaleContent' and method 'onGirlClicked'");
    target.mFemaleContent = view;
    femaleContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGirlClicked();
      }
    });
    target.mTvRegisterInfoTip = Utils.findRequiredViewAsType(source, R.id.register_info_tip, "field 'mTvRegisterInfoTip'", TextView.class);
    target.mLottie = Utils.findRequiredViewAsType(source, 2131362888, "field 'mLottie'", LottieAnimationView.class);
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.custom_title_view, "field 'customTitleView'", CustomTitleView.class);
    // The name and age rows are bound for clicks only, and no activity field holds them.
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'onNameAreaClicked'");
    nameAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNameAreaClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_age, "method 'onAgeAreaClicked'");
    ageAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAgeAreaClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterGroupAActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgeLine = null;
    target.mEditName = null;
    target.mEditAge = null;
    target.mConfirmBtn = null;
    target.mInvalidName = null;
    target.mNameLine = null;
    target.mValidAge = null;
    target.mMaleContent = null;
    target.mFemaleContent = null;
    target.mTvRegisterInfoTip = null;
    target.mLottie = null;
    target.customTitleView = null;

    // The focus listener and the text watcher are both removed because both reference target. The
    // watcher is removed before editNameTextWatcher is nulled, since removal needs the original
    // instance.
    editNameView.setOnFocusChangeListener(null);
    ((TextView) editNameView).removeTextChangedListener(editNameTextWatcher);
    editNameTextWatcher = null;
    editNameView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    maleContentView.setOnClickListener(null);
    maleContentView = null;
    femaleContentView.setOnClickListener(null);
    femaleContentView = null;
    nameAreaView.setOnClickListener(null);
    nameAreaView = null;
    ageAreaView.setOnClickListener(null);
    ageAreaView = null;
  }
}
