/*
 * Connects RegisterGroupBActivity's view fields and handler methods to the inflated layout. The
 * constructor looks up each required view by id, stores it on the target and attaches click, focus
 * and text listeners that forward to the activity's methods. Every view that receives a listener
 * is also kept here, so unbind can detach exactly those listeners. unbind clears the target's
 * fields and listeners and works only once.
 */
package com.obtafen.android.app.mvp.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bytedance.applog.tracker.Tracker;
import com.obtafen.android.app.view.DefaultBtnTextView;

public class RegisterGroupBActivity_ViewBinding implements Unbinder {
  private RegisterGroupBActivity activityTarget;

  private View nameAreaView;

  private View ageAreaView;

  private View editNameView;

  private TextWatcher nameTextWatcher;

  private View confirmButtonView;

  private View maleContentView;

  private View femaleContentView;

  private View helpView;

  @UiThread
  public RegisterGroupBActivity_ViewBinding(final RegisterGroupBActivity target, View source) {
    this.activityTarget = target;

    View view;

    target.llNameArea = Utils.castView(view = Utils.findRequiredView(source, 2131362738, "field 'llNameArea' and method 'onNameAreaClicked'"), 2131362738, "field 'llNameArea'", LinearLayout.class);
    nameAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameAreaClicked();
      }
    });
    target.llAgeArea = Utils.castView(view = Utils.findRequiredView(source, 2131362608, "field 'llAgeArea' and method 'onAgeAreaClicked'"), 2131362608, "field 'llAgeArea'", LinearLayout.class);
    ageAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgeAreaClicked();
      }
    });
    target.mAgeLine = Utils.findRequiredView(source, 2131364186, "field 'mAgeLine'");
    target.mEditName = Utils.castView(view = Utils.findRequiredView(source, 2131362158, "field 'mEditName', method 'onFocusChanged', and method 'onNameChanged'"), 2131362158, "field 'mEditName'", EditText.class);
    editNameView = view;
    // The focus listener makes a tracking call and then forwards the view, cast to EditText,
    // together with the focus flag.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        Tracker.j(p0, p1);
        target.onFocusChanged(Utils.castParam(p0, "onFocusChange", 0, "onFocusChanged", 0, EditText.class),
            p1);
      }
    });
    // Only afterTextChanged forwards to the activity, which matches the AFTER_TEXT_CHANGED
    // callback the activity declares. The watcher is kept in a field because unbind must remove
    // this same instance.
    nameTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        target.onNameChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    };
    ((TextView) view).addTextChangedListener(nameTextWatcher);
    target.mEditAge = Utils.findRequiredViewAsType(source, 2131363993, "field 'mEditAge'", TextView.class);
    target.mConfirmBtn = Utils.castView(view = Utils.findRequiredView(source, 2131361942, "field 'mConfirmBtn' and method 'onConfirmClicked'"), 2131361942, "field 'mConfirmBtn'", DefaultBtnTextView.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked(p0);
      }
    });
    target.mRegisterContent = Utils.findRequiredViewAsType(source, 2131362791, "field 'mRegisterContent'", LinearLayout.class);
    target.mInvalidName = Utils.findRequiredView(source, 2131363995, "field 'mInvalidName'");
    target.mNameBackground = Utils.findRequiredView(source, 2131363196, "field 'mNameBackground'");
    target.mNameLine = Utils.findRequiredView(source, 2131364233, "field 'mNameLine'");
    target.mValidAge = Utils.findRequiredViewAsType(source, 2131363784, "field 'mValidAge'", TextView.class);
    // The gender options are bound as plain Views and forward their clicks to onGuyClicked and
    // onGirlClicked.
    target.mMaleContent = view = Utils.findRequiredView(source, 2131362793, "field 'mMaleContent' and method 'onGuyClicked'");
    maleContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuyClicked();
      }
    });
    target.mFemaleContent = view = Utils.findRequiredView(source, 2131362792, "field 'mFemaleContent' and method 'onGirlClicked'");
    femaleContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGirlClicked();
      }
    });
    // The help view has no field on the activity, so it is kept only here, for unbind to detach
    // its listener.
    helpView = view = Utils.findRequiredView(source, 2131362436, "method 'onClickHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // activityTarget is set to null before anything else is cleared, so a second call throws
    // IllegalStateException instead of touching views that are already null.
    RegisterGroupBActivity target = activityTarget;
    if (target == null) 
      throw new IllegalStateException("Bindings already cleared.");

    activityTarget = null;
    target.llNameArea = null;
    target.llAgeArea = null;
    target.mAgeLine = null;
    target.mEditName = null;
    target.mEditAge = null;
    target.mConfirmBtn = null;
    target.mRegisterContent = null;
    target.mInvalidName = null;
    target.mNameBackground = null;
    target.mNameLine = null;
    target.mValidAge = null;
    target.mMaleContent = null;
    target.mFemaleContent = null;

    nameAreaView.setOnClickListener(null);
    nameAreaView = null;
    ageAreaView.setOnClickListener(null);
    ageAreaView = null;
    // Both the focus listener and the text watcher are removed from the name field before the
    // reference to it is dropped.
    editNameView.setOnFocusChangeListener(null);
    ((TextView) editNameView).removeTextChangedListener(nameTextWatcher);
    nameTextWatcher = null;
    editNameView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    maleContentView.setOnClickListener(null);
    maleContentView = null;
    femaleContentView.setOnClickListener(null);
    femaleContentView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
