/*
 * Collects the first step of sign-up: first name, gender and birthday, with an animated mascot and
 * a message line that react to each input. Launch extras supply the token and login type, and
 * static fields are the fallback when extras lack them. Optional IncompleteInfo extras prefill the
 * form. Every input is forwarded to RegisterPresenter, which calls back through
 * RegisterContract.View: setSubmitting to enable the button or flag the age, onStepStarted to move
 * on to the avatar screen, and the failure, blocked and close callbacks. The presenter exists from
 * onCreate until onDestroy nulls it, and the lifecycle calls between are forwarded to it.
 */
package com.obtafen.android.app.mvp.register;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gyf.immersionbar.ImmersionBar;
import com.obtafen.android.app.data.IncompleteInfo;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.AnimationCommonUtils;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DialogUtils;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.KeyboardUtils;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.pickview.TimePickerNewView;
import com.obtafen.android.app.widget.pickview.Type;
import com.obtafen.android.databinding.ActRegisterGroupaBinding;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegisterGroupAActivity extends BaseActivity implements RegisterContract.View {
    private static final Logger logger = LoggerFactory.getLogger(RegisterGroupAActivity.class);
    private ActRegisterGroupaBinding binding;
    private RegisterPresenter presenter;
    /**
     * Taken from the ACCESS_TOKEN extra, or from staticAccessToken when that extra is empty or
     * missing; it is passed to the presenter and to the next screen.
     */
    private String accessToken;
    /**
     * -1 marks a login type missing from the extras; onCreate then substitutes staticLoginType.
     */
    private int loginType;
    /**
     * Holds "M" or "F" once chosen and stays null until then; it is passed as-is to the avatar
     * step.
     */
    private String gender;
    /**
     * Set true in onSaveInstanceState and reset in onResume, so isStateSaved() reports whether the
     * activity is past its saved-state point.
     */
    private boolean isStateSaved;
    private String miniAvatar;
    private IncompleteInfo incompleteInfo;
    /**
     * Both flags are written only by setSubmitting and decide what onConfirm does: shake the age
     * tip, submit, or nothing.
     */
    private boolean invalidAge;
    private boolean enableUpdate;
    /**
     * Birth date string from the picker or from IncompleteInfo; showBirthdayPicker also fills it
     * with a default when it is empty.
     */
    private String birthday;
    private IncompleteNotifyDialog incompleteNotifyDialog;
    private TimePickerNewView timePicker;
    private Dialog loadingDialog;
    /**
     * Fallback token and login type that onCreate reads when the launch extras lack them.
     */
    public static String staticAccessToken;
    public static int staticLoginType;

    /**
     * Created on first use and wired back to this view, so the dialog can drive the contract
     * callbacks.
     */
    private IncompleteNotifyDialog getIncompleteNotifyDialog() {
        if (incompleteNotifyDialog == null) {
            incompleteNotifyDialog = new IncompleteNotifyDialog();
            incompleteNotifyDialog.setContractView(this);
        }
        return incompleteNotifyDialog;
    }

    /**
     * Created once and reused, so each dismiss call below acts on the same dialog instance.
     */
    private Dialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.getInstance().createProgressDialog(this);
        }
        return loadingDialog;
    }


    /**
     * Built once; the selectable years run from 100 years before the current year up to the
     * current year, so a current year Y gives Y-100..Y.
     */
    private TimePickerNewView getTimePicker() {
        if (timePicker == null) {
            timePicker = new TimePickerNewView(this, Type.YEAR_MONTH_DAY);
            final Calendar calendar = Calendar.getInstance();
            timePicker.setItemOffsets(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
            timePicker.setCyclic(false);
            timePicker.setCancelable(true);
            timePicker.setContentVisible(true);
            timePicker.setOnTimeSelectListener(new TimePickerNewView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(String date, int age) {
                    // The picker can outlive the page, and onDestroy nulls the presenter, so a
                    // late selection is ignored.
                    if (presenter == null || binding == null) {
                        return;
                    }
                    logger.debug("onTimeSelect :{}, age:{}", date, age);
                    // A negative age is clamped to 0 and the date is replaced with
                    // getDateYearsAgo(0), so the presenter never receives an age below zero.
                    if (age < 0) {
                        age = 0;
                        date = TimeUtil.getDateYearsAgo(0);
                    }
                    birthday = date;
                    // The presenter receives the age computed by the picker; the text view only
                    // mirrors it.
                    presenter.setBirthdayAndAge(birthday, age);
                    binding.tvAge.setText(String.valueOf(age));
                    binding.tvAge.setTextColor(ResourceUtil.getColor(2131100463));
                }
            });
        }
        return timePicker;
    }

    /**
     * Prefills the form from IncompleteInfo. An empty first name shows the name error straight
     * away. A birthday is applied only when present, with its stored age. Gender "F" selects
     * female and any other non-empty value selects male.
     */
    private void fillIncompleteInfo() {
        if (incompleteInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(incompleteInfo.getMiniAvatar())) {
            miniAvatar = incompleteInfo.getMiniAvatar();
        }
        if (TextUtils.isEmpty(incompleteInfo.getFirstName())) {
            showNameEmptyError();
        } else {
            binding.etName.setText(incompleteInfo.getFirstName());
            // Set on the presenter directly as well, because the text watcher's push goes through
            // the same setter.
            presenter.setFirstName(incompleteInfo.getFirstName());
        }
        if (!TextUtils.isEmpty(incompleteInfo.getBirthday())) {
            binding.tvAge.setText(incompleteInfo.getAge() + "");
            binding.tvAge.setTextColor(ResourceUtil.getColor(2131099806));
            presenter.setBirthdayAndAge(incompleteInfo.getBirthday(), incompleteInfo.getAge());
            this.birthday = incompleteInfo.getBirthday();
        }
        if (!TextUtils.isEmpty(incompleteInfo.getGender())) {
            if ("F".equals(incompleteInfo.getGender())) {
                selectFemale();
            } else {
                selectMale();
            }
        }
    }

    /**
     * Thin adapters bound as method references in onCreate, so each listener runs the matching
     * public action.
     */
    private void onMaleClick(View view) {
        this.selectMale();
    }

    private void onFemaleClick(View view) {
        this.selectFemale();
    }

    private void onNameFocusClick(View view) {
        this.requestNameFocus();
    }

    private void onBirthdayClick(View view) {
        this.showBirthdayPicker();
    }

    private void onConfirmClick(View view) {
        this.onConfirm();
    }

    private void onNameFocusChange(View view, boolean hasFocus) {
        toggleKeyboard(binding.etName, hasFocus);
    }

    @Override
    protected void setupImmersionBar() {
        ImmersionBar.with(this)
                    .statusBarColor(2131100856)
                    .statusBarDarkFont(true)
                    .init();
    }

    /**
     * Called by the presenter when the name check passes. The name and age are read from the views
     * as shown; for example, an age cleared to 0 by the picker is passed as "0". The sign-up event
     * is tracked after the launch.
     */
    @Override
    public void onStepStarted() {
        String name = binding.etName.getText().toString();
        String age = binding.tvAge.getText().toString();
        RegisterAvatarGroupAActivity.launch(this, loginType, accessToken, name, age, gender, miniAvatar, birthday);
        //统计
        StatisticUtils.newEvent("SIGNUP_PROFILE")
                      .addParam("method", EventParamUtil.loginTypeName(loginType))
                      .addParam("edit", "page_1")
                      .track();
    }

    @Override
    public void onFormReset() {
        showNameEmptyError();
    }

    /**
     * The presenter reports whether submitting is allowed and whether the age is invalid. The
     * button's clickability, the age tip and the age underline follow these flags. Only an invalid
     * age changes the message and the mascot animation; a valid age leaves the current ones in
     * place.
     */
    @Override
    public void setSubmitting(boolean enabled, boolean invalidAge) {
        this.enableUpdate = enabled;
        this.invalidAge = invalidAge;
        binding.btnConfirm.setClickable(enabled);
        binding.tvAgeTip.setVisibility(invalidAge ? View.VISIBLE : View.GONE);
        binding.ageLine.setBackgroundResource(invalidAge ? 2131100715 : 2131099953);
        if (invalidAge) {
            CharSequence msg = ResourceUtil.getString(2131952265);
            AnimationCommonUtils.playTextAnimation(binding.tvMessage);
            binding.tvMessage.setText(msg);
            // A running animation is cancelled first, so the new file starts from its beginning
            // instead of being swapped in mid-play.
            if (binding.animationView.isAnimating()) {
                binding.animationView.cancelAnimation();
            }
            binding.animationView.setAnimation("account_cool.json");
            binding.animationView.playAnimation();
        }
    }

    @Override
    public void showIncompleteNotify() {
        getIncompleteNotifyDialog().showDialog(getSupportFragmentManager());
    }

    @Override
    public void showAvatar(String path) {

    }

    @Override
    public void showAvatarError() {
    }

    /**
     * Closes the loading dialog and finishes; this page itself opens no other screen here.
     */
    @Override
    public void navigateToMatchPornNotice() {
        getLoadingDialog().dismiss();
        finish();
    }


    /**
     * Focus is cleared first, so the name keyboard's focus-loss branch hides the keyboard.
     */
    public void showBirthdayPicker() {
        binding.etName.clearFocus();
        // With no birthday yet, the picker opens 18 years back. The default stays in the field,
        // but the presenter hears nothing until a date is selected.
        if (TextUtils.isEmpty(birthday)) {
            birthday = TimeUtil.getDateYearsAgo(18);
        }
        getTimePicker().setBirthDate(birthday);
        CharSequence msg = ResourceUtil.getString(2131952264);
        AnimationCommonUtils.playTextAnimation(binding.tvMessage);
        binding.tvMessage.setText(msg);
        if (binding.animationView.isAnimating()) {
            binding.animationView.cancelAnimation();
        }
        binding.animationView.setAnimation("account_stand.json");
        binding.animationView.playAnimation();
    }


    @Override
    public boolean isStateSaved() {
        return isStateSaved;
    }

    /**
     * Double clicks are dropped first. An invalid age only shakes the tip and never submits.
     * Otherwise the trimmed name goes to the presenter, but only once setSubmitting has enabled
     * updates; its answer comes back through onStepStarted or a failure callback.
     */
    public void onConfirm() {
        logger.debug("onConfirmClicked enableUpdate:{}, mInvalidAge:{}", enableUpdate, invalidAge);
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        if (invalidAge) {
            // shake the age tip to point at the invalid age
            AnimatorSet animatorSet = new AnimatorSet();
            // Shake path 0 → -2dp → +2dp → -2dp → +2dp → 0, with steps of 50+100+100+100+50 = 400
            // ms played one after another.
            int offset = DensityUtil.dpToPx(2.0F);
            Animator animator1 = ObjectAnimator.ofFloat(binding.tvAgeTip, "translationX", 0, -offset).setDuration(50);
            animator1.setInterpolator(new OvershootInterpolator());
            Animator animator2 = ObjectAnimator.ofFloat(binding.tvAgeTip, "translationX", -offset, offset).setDuration(100);
            animator2.setInterpolator(new OvershootInterpolator());
            Animator animator22 = ObjectAnimator.ofFloat(binding.tvAgeTip, "translationX", offset, -offset).setDuration(100);
            animator22.setInterpolator(new OvershootInterpolator());
            Animator animator3 = ObjectAnimator.ofFloat(binding.tvAgeTip, "translationX", -offset, offset).setDuration(100);
            animator3.setInterpolator(new OvershootInterpolator());
            Animator animator4 = ObjectAnimator.ofFloat(binding.tvAgeTip, "translationX", offset, 0).setDuration(50);
            animatorSet.playSequentially(animator1, animator2, animator22, animator3, animator4);
            animatorSet.start();
        } else {
            if (enableUpdate) {
                // Clearing focus before the check hides the keyboard through the focus listener.
                binding.etName.clearFocus();
                presenter.checkFirstName2(binding.etName.getText().toString()
                                                    .trim());
            }
        }
    }


    /**
     * Re-enables submitting with the age treated as valid, which also hides the age tip, then
     * closes the loading dialog.
     */
    @Override
    public void onSubmitFailed() {
        setSubmitting(true, false);
        getLoadingDialog().dismiss();
    }


    /**
     * Gaining focus shows the keyboard, clears the name error and swaps in the typing prompt and
     * standing mascot. Losing focus hides the keyboard using the field's window token.
     */
    public void toggleKeyboard(TextView editText, boolean show) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            boolean result = imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            logger.debug("show keyboard {}", result);
            binding.tvNameError.setVisibility(View.GONE);
            CharSequence msg = ResourceUtil.getString(2131952273);
            AnimationCommonUtils.playTextAnimation(binding.tvMessage);
            binding.tvMessage.setText(msg);
            if (binding.animationView.isAnimating()) {
                binding.animationView.cancelAnimation();
            }
            binding.animationView.setAnimation("account_stand.json");
            binding.animationView.playAnimation();
        } else {
            boolean result = imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            logger.debug("hide keyboard {}", result);
        }
    }

    /**
     * Both gender actions clear name focus, record the choice and play the same mascot file with a
     * gender-specific message.
     */
    public void selectFemale() {
        binding.etName.clearFocus();
        setGender("F");
        CharSequence msg = ResourceUtil.getString(2131952280);
        AnimationCommonUtils.playTextAnimation(binding.tvMessage);
        binding.tvMessage.setText(msg);
        if (binding.animationView.isAnimating()) {
            binding.animationView.cancelAnimation();
        }
        binding.animationView.setAnimation("account_bare.json");
        binding.animationView.playAnimation();
    }

    public void selectMale() {
        binding.etName.clearFocus();
        setGender("M");
        CharSequence msg = ResourceUtil.getString(2131952279);
        AnimationCommonUtils.playTextAnimation(binding.tvMessage);
        binding.tvMessage.setText(msg);
        if (binding.animationView.isAnimating()) {
            binding.animationView.cancelAnimation();
        }
        binding.animationView.setAnimation("account_bare.json");
        binding.animationView.playAnimation();
    }

    /**
     * Skipped when the binding is gone, so a late gender update cannot touch released views.
     */
    private void updateMaleSelected(boolean checked) {
        if (binding == null) {
            return;
        }
        binding.maleView.setSelected(checked);
    }

    private void updateFemaleSelected(boolean checked) {
        if (binding == null) {
            return;
        }
        binding.femaleView.setSelected(checked);
    }

    /**
     * Stores the gender locally and in the presenter, then selects exactly one view. Any value
     * other than "M" or "F" deselects both.
     */
    private void setGender(String gender) {
        this.gender = gender;
        presenter.setGender(gender);
        switch(gender) {
            case "M":
                updateMaleSelected(true);
                updateFemaleSelected(false);
                break;
            case "F":
                updateMaleSelected(false);
                updateFemaleSelected(true);
                break;
            default:
                updateMaleSelected(false);
                updateFemaleSelected(false);
        }
    }

    /**
     * Marks the name as missing: shows the error text, colours the underline and plays the
     * sweating mascot. Typing a character clears it again through onNameTextChanged.
     */
    public void showNameEmptyError() {
        binding.tvNameError.setVisibility(View.VISIBLE);
        binding.nameLine.setBackgroundColor(ResourceUtil.getColor(2131100715));
        CharSequence msg = ResourceUtil.getString(2131952274);
        AnimationCommonUtils.playTextAnimation(binding.tvMessage);
        binding.tvMessage.setText(msg);
        if (binding.animationView.isAnimating()) {
            binding.animationView.cancelAnimation();
        }
        binding.animationView.setAnimation("account_sweat.json");
        binding.animationView.playAnimation();
    }


    /**
     * Requesting focus fires the focus listener, which opens the keyboard and shows the name
     * prompt.
     */
    public void requestNameFocus() {
        binding.etName.requestFocus();
        binding.etName.setFocusable(true);
        binding.etName.setFocusableInTouchMode(true);
    }

    /**
     * Runs on every edit. It resets the underline colour, hides the error and pushes the trimmed
     * name, so "  Ann " reaches the presenter as "Ann".
     */
    public void onNameTextChanged(Editable editable) {
        String name = editable.toString().trim();
        binding.nameLine.setBackgroundColor(ResourceUtil.getColor(2131099953));
        binding.tvNameError.setVisibility(View.GONE);
        presenter.setFirstName(name);
    }

    /**
     * Only logs; the presenter's close request does not end this page.
     */
    @Override
    public void closePage() {
        logger.debug("disable back pressed");
    }

    /**
     * Closes the loading dialog and leaves the page; the given time is not used here.
     */
    @Override
    public void onAccountBlocked(long time) {
        getLoadingDialog().dismiss();
        finish();
    }

    //onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActRegisterGroupaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The login type defaults to -1 when the key is absent, which the check below treats as
        // missing.
        if (getIntent() != null && getIntent().getExtras() != null) {
            accessToken = getIntent().getExtras().getString("ACCESS_TOKEN");
            loginType = getIntent().getExtras().getInt("LOGIN_TYPE", -1);
        }
        // A missing value is reported to the crash reporter with hash codes instead of token text,
        // then replaced by the static fallbacks. Only an empty token is replaced, and only a -1
        // login type.
        if (accessToken == null || loginType == -1) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException(
                    "mTokenType = " + loginType + ", mToken = " + (accessToken == null ? null : accessToken.hashCode())
                    + "static_accessToken = " + (staticAccessToken == null ? null : staticAccessToken.hashCode())));
            if (TextUtils.isEmpty(accessToken)) {
                accessToken = staticAccessToken;
            }
            if (loginType == -1) {
                loginType = staticLoginType;
            }
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            incompleteInfo = (IncompleteInfo) bundle.getSerializable("IncompleteInfo");
        }
        // The presenter is built after the token and login type are settled, because it receives
        // them here.
        presenter = new RegisterPresenter(this, this, accessToken, loginType);
        presenter.onCreate();
        binding.maleView.setOnClickListener(this::onMaleClick);
        binding.femaleView.setOnClickListener(this::onFemaleClick);
        binding.llName.setOnClickListener(this::onNameFocusClick);
        binding.llBirthday.setOnClickListener(this::onBirthdayClick);
        binding.btnConfirm.setOnClickListener(this::onConfirmClick);
        // The age tip is formatted with 18, the same age the birthday picker opens on.
        binding.tvAgeTip.setText(ResourceUtil.getFormattedString(2131951677, 18));
        // The button stays unclickable until the presenter calls setSubmitting(true, ...).
        binding.btnConfirm.setClickable(false);
        // Runs after the presenter exists, because prefilling calls its setters.
        fillIncompleteInfo();
        StatisticUtils.newEvent("SIGNUP_PAGE")
                      .addParam("method", EventParamUtil.loginTypeName(loginType))
                      .addParam("result", "new")
                      .track();
        binding.titleView.setOnNavigationListener(new CustomTitleView.OnNavigationListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onTitleClick() {
            }

            // The back arrow hides the keyboard and finishes, unless the activity is no longer
            // valid.
            @Override
            public void onLeftClick() {
                if (ActivityUtil.isActivityInvalid(RegisterGroupAActivity.this)) {
                    return;
                }
                KeyboardUtils.hideSoftInput(RegisterGroupAActivity.this);
                finish();
            }
        });
        // Only afterTextChanged is used, so the presenter sees the complete text after each edit.
        binding.etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onNameTextChanged(s);
            }
        });
        binding.etName.setOnFocusChangeListener(this::onNameFocusChange);
    }

    @Override
    protected void onDestroy() {
        // Nulling the presenter makes the picker callback's guard return early after destruction.
        presenter.onDestroy();
        presenter = null;
        binding.titleView.setOnLongClickListener(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        logger.debug("onResume");
        isStateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        isStateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        // The presenter's start and stop follow the activity's visible lifecycle.
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    /**
     * Reports an intent that lacks the token or login type to the crash reporter, but stores it
     * anyway. The accessToken and loginType fields are not updated from it.
     */
    @Override
    public void setIntent(Intent intent) {
        String token = null;
        int tokenType = -1;
        if (intent != null) {
            token = intent.getStringExtra("ACCESS_TOKEN");
            tokenType = intent.getIntExtra("LOGIN_TYPE", -1);
        }
        if (-1 == tokenType || token == null) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException(
                    "mTokenType = " + tokenType + ", mToken = " + (token == null ? null : token.hashCode())));
        }
        super.setIntent(intent);
    }
}
