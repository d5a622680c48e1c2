/*
 * Collects a new account's first name, birthday-derived age and gender during sign-up, and passes
 * each value to a RegisterPresenter, which reports back through the RegisterContract.View
 * callbacks. onCreate reads the access token and login type from the launching intent and falls
 * back to the static fields when either is missing. It then builds the presenter and prefills the
 * fields from an optional IncompleteInfo extra. The presenter drives the confirm button and the
 * age warning through setConfirmState. Confirming with a valid age calls presenter.confirmName,
 * and onNextClicked then launches RegisterAvatarGroupBActivity with the collected values. The
 * presenter is created in onCreate and set to null in onDestroy, so it exists only between those
 * two calls.
 */
package com.obtafen.android.app.mvp.register;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obtafen.android.app.R2;
import com.obtafen.android.app.data.IncompleteInfo;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.mvp.webview.WebLauncher;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DialogUtils;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.view.DefaultBtnTextView;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;
import com.obtafen.android.app.widget.pickview.TimePickerView;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegisterGroupBActivity extends BaseActivity implements RegisterContract.View {
    private static final Logger logger = LoggerFactory.getLogger(RegisterGroupBActivity.class);

    /**
     * The view fields below are assigned by the generated binding when ButterKnife.bind runs in
     * onCreate, and are set back to null by its unbind.
     */
    @BindView(2131362738)
    LinearLayout llNameArea;
    @BindView(2131362608)
    LinearLayout llAgeArea;
    @BindView(2131364186)
    View mAgeLine;
    @BindView(2131362158)
    EditText mEditName;
    @BindView(2131363993)
    TextView mEditAge;
    @BindView(2131361942)
    DefaultBtnTextView mConfirmBtn;
    @BindView(2131362791)
    LinearLayout mRegisterContent;
    @BindView(2131363995)
    View mInvalidName;
    @BindView(2131363196)
    View mNameBackground;
    @BindView(2131364233)
    View mNameLine;
    @BindView(2131363784)
    TextView mValidAge;
    @BindView(2131362793)
    View mMaleContent;
    @BindView(2131362792)
    View mFemaleContent;
    /**
     * These are fallback credentials, read by onCreate only when the intent lacks a token or a
     * login type; being static, they are shared by every instance of this activity and outlive it.
     */
    public static String staticAccessToken;
    public static int staticLoginType;
    private String accessToken;
    private String avatarUrl;
    /**
     * Holds the date string from the picker or from IncompleteInfo; when it is empty,
     * onAgeAreaClicked seeds it with the birthday for age 18.
     */
    private String birthday;
    /**
     * Holds "M", "F" or an empty string; selectGender compares a new choice against it to decide
     * whether to show the gender dialog.
     */
    private String gender;
    private RegisterPresenter presenter;
    private IncompleteInfo incompleteInfo;
    private int loginType;
    private TimePickerView timePickerView;
    /**
     * This is true from onSaveInstanceState until the next onResume, and isInstanceStateSaved
     * exposes it through the view contract.
     */
    private boolean instanceStateSaved;
    private Dialog loadingDialog;
    private IncompleteNotifyDialog incompleteNotifyDialog;
    private RegisterGenderDialog genderDialog;
    /**
     * enableUpdate and invalidAge mirror the last setConfirmState call, and onConfirmClicked reads
     * both.
     */
    private boolean enableUpdate;
    private boolean invalidAge;

    /**
     * Creates the dialog on first use and returns the same instance on later calls.
     */
    private IncompleteNotifyDialog getIncompleteNotifyDialog() {
        if (incompleteNotifyDialog == null) {
            incompleteNotifyDialog = new IncompleteNotifyDialog();
            incompleteNotifyDialog.setHostActivity(this);
        }
        return incompleteNotifyDialog;
    }

    private Dialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.getInstance().createLoadingDialog(this);
        }

        return loadingDialog;
    }

    /**
     * Builds a new dialog on every call and returns it without showing it; selectGender shows it.
     * Cancelling the dialog clears the choice through selectGender(""), which deselects both
     * gender options.
     */
    private RegisterGenderDialog showGenderDialog(boolean isFemale) {
        genderDialog = new RegisterGenderDialog();
        genderDialog.setFemale(isFemale);
        genderDialog.setListener(new NewStyleBaseConfirmDialog.Listener() {
            @Override
            public boolean canDismissOnConfirm() {
                return true;
            }

            @Override
            public void onCancel() {
                selectGender("");
            }
        });

        return genderDialog;
    }

    /**
     * Built once and then reused. The year range covers the 100 years before the current year, so
     * in year Y it runs from Y-100 to Y, and the picker neither wraps around nor can be cancelled.
     */
    private TimePickerView getTimePickerView() {
        if (timePickerView == null) {
            timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
            Calendar calendar = Calendar.getInstance();
            timePickerView.setRange(calendar.get(Calendar.YEAR) -
                    100, calendar.get(Calendar.YEAR));
            timePickerView.setCyclic(false);
            timePickerView.setCancelable(false);
            timePickerView.setShowLabel(true);
            timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(String date, int age) {
                    // This callback can fire after onDestroy has cleared the presenter or after
                    // unbind has cleared the view, so it returns early in either case.
                    if (presenter == null || mEditAge == null) {
                        return;
                    }

                    logger.debug("onTimeSelect :{}, age:{}", date, age);
                    // A negative age, which means a future birthday, is clamped to 0 and the date
                    // is replaced with the age-0 birthday, so the presenter, the field and the
                    // birthday all agree.
                    if (age < 0) {
                        age = 0;
                        date = TimeUtil.getBirthdayByAge(0);
                    }

                    birthday = date;
                    presenter.setBirthday(date, age);
                    mEditAge.setText(String.valueOf(age));
                    mEditAge.setTextColor(ResourceUtil.getColor(2131099926));
                }
            });
        }
        return timePickerView;
    }

    /**
     * Every present value is pushed into both the view and the presenter, so the presenter
     * validates prefilled data as if the user had typed it; the presenter must therefore already
     * exist.
     */
    private void fillFromIncompleteInfo() {
        if (incompleteInfo == null) {
            return;
        }

        if (!TextUtils.isEmpty(incompleteInfo.getMiniAvatar())) {
            avatarUrl = incompleteInfo.getMiniAvatar();
        }

        // A missing first name shows the name error straight away.
        if (TextUtils.isEmpty(incompleteInfo.getFirstName())) {
            showInvalidName();
        } else {
            mEditName.setText(incompleteInfo.getFirstName());
            presenter.setName(incompleteInfo.getFirstName());
        }

        if (!TextUtils.isEmpty(incompleteInfo.getBirthday())) {
            mEditAge.setText((incompleteInfo.getAge() + ""));
            mEditAge.setTextColor(ResourceUtil.getColor(2131099729));
            presenter.setBirthday(incompleteInfo.getBirthday(), incompleteInfo.getAge());
            birthday = incompleteInfo.getBirthday();
        }

        if (!TextUtils.isEmpty((incompleteInfo.getGender()))) {
            // Any non-empty gender other than "F" counts as male. Going through the click handlers
            // also clears the name focus and shows the gender dialog, because the gender field
            // starts out null.
            if ("F".equals(incompleteInfo.getGender())) {
                onGirlClicked();
            } else {
                onGuyClicked();
            }
        }
    }

    private void setFemaleSelected(boolean isSelected) {
        if (mFemaleContent == null) {
            return;
        }

        mFemaleContent.setSelected(isSelected);
    }

    /**
     * The dialog appears only when a non-empty gender differs from the current one, so re-tapping
     * the chosen option shows nothing. In every case the method stores the value, tells the
     * presenter and updates both option views.
     */
    private void selectGender(String gender) {
        if (!TextUtils.isEmpty(gender) && !gender.equals(this.gender)) {
            RegisterGenderDialog dialog = showGenderDialog("F".equals(gender));
            dialog.showDialog(getSupportFragmentManager());
        }
        this.gender = gender;
        presenter.setGender(gender);
        switch (gender) {
            case "M":
                setMaleSelected(true);
                setFemaleSelected(false);
                break;
            case "F":
                setMaleSelected(false);
                setFemaleSelected(true);
                break;
            default:
                setMaleSelected(false);
                setFemaleSelected(false);
        }
    }

    private void setMaleSelected(boolean isSelected) {
        if (mMaleContent == null) {
            return;
        }

        mMaleContent.setSelected(isSelected);
    }

    @Override
    public void onEmptyMessage(String error) {
    }

    @Override
    public void onEmptyAction() {
    }

    /**
     * A failed sign-up and an expired session are handled the same way: the loading dialog closes
     * and the activity ends.
     */
    @Override
    public void onSignUpFailed() {
        getLoadingDialog().dismiss();
        finish();
    }

    @Override
    public void onSessionExpired(long timestamp) {
        getLoadingDialog().dismiss();
        finish();
    }

    @Override
    public void onInvalidName() {
        showInvalidName();
    }

    @Override
    public void onNextClicked() {
        // Passes the displayed age text rather than a number, together with the stored gender,
        // avatar URL and birthday.
        RegisterAvatarGroupBActivity.launch(this, loginType, accessToken, mEditName.getText().toString(),
                mEditAge.getText().toString(), gender, avatarUrl, birthday);

        StatisticUtils.createEvent("SIGNUP_PROFILE")
                .addParam("method", EventParamUtil.getLoginMethod(loginType))
                .addParam("edit", "page_1").send();
    }

    /**
     * The error stays visible until the name text changes or the field gains focus.
     */
    public void showInvalidName() {
        mInvalidName.setVisibility(View.VISIBLE);
        mNameLine.setBackgroundColor(ResourceUtil.getColor(2131100073));
    }

    @Override
    public boolean isInstanceStateSaved() {
        return instanceStateSaved;
    }

    @Override
    public void setConfirmState(boolean enable, boolean invalidAge) {
        enableUpdate = enable;
        this.invalidAge = invalidAge;
        mConfirmBtn.setClickable(enable);
        mValidAge.setVisibility(invalidAge ? View.VISIBLE : View.GONE);
        mAgeLine.setBackgroundResource(invalidAge ? 2131100073 : 2131099926);
    }

    @Override
    public void onRequestFinished() {
        // Resets the screen to the enabled, valid-age state.
        setConfirmState(true, false);
        getLoadingDialog().dismiss();
    }

    @Override
    public void setIntent(Intent newIntent) {
        String token;
        int tokenType;
        if (newIntent != null) {
            token = newIntent.getStringExtra("ACCESS_TOKEN");
            tokenType = newIntent.getIntExtra("LOGIN_TYPE", -1);

        } else {
            token = null;
            tokenType = -1;
        }
        if (-1 == tokenType || null == token) {
            // only the token's hash is reported, never the token itself
            IllegalArgumentException e = new IllegalArgumentException("mTokenType = " + tokenType + ", mToken = "
                    + (token != null ? token.hashCode() : "null"));
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        super.setIntent(newIntent);
    }

    @Override
    public void showIncompleteNotifyDialog() {
        IncompleteNotifyDialog dialog = getIncompleteNotifyDialog();
        dialog.showDialog(getSupportFragmentManager());
    }

    @OnClick({2131362608})
    public void onAgeAreaClicked() {
        mEditName.clearFocus();
        if (TextUtils.isEmpty(birthday)) {
            birthday = TimeUtil.getBirthdayByAge(18);
        }
        getTimePickerView().show(birthday);
    }

    @Override
    public void onBackPressed() {
        logger.debug("disable back pressed");
    }

    @OnClick({R2.id.icon_help})
    public void onClickHelp() {
        StatisticUtils.createEvent("SIGNUP_HELP_CLICK").addParam("source", "profile1").send();
        WebLauncher.open(this, "https://support.example/hc/en-001", "");
    }

    @OnClick({R2.id.btn_confirm})
    public void onConfirmClicked(View v) {
        logger.debug("onConfirmClicked enableUpdate:{}, mInvalidAge:{}", enableUpdate, invalidAge);

        // A second tap that arrives too soon is ignored.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        // While the age is invalid, confirming only shakes the warning. The sequence runs 0 to -t,
        // -t to t, t to -t, -t to t and t back to 0, where t is 2dp in pixels, over
        // 50+100+100+100+50 = 400 ms.
        if (invalidAge) {
            // shake the age hint to draw attention to it
            AnimatorSet animatorSet = new AnimatorSet();
            int translation = DensityUtil.dpToPx(2);
            ObjectAnimator left = ObjectAnimator.ofFloat(mValidAge, "translationX", new float[]{0, -translation}).setDuration(50);
            left.setInterpolator(new OvershootInterpolator());

            ObjectAnimator center = ObjectAnimator.ofFloat(mValidAge, "translationX", new float[]{-translation, translation}).setDuration(100);
            center.setInterpolator(new OvershootInterpolator());

            ObjectAnimator center2 = ObjectAnimator.ofFloat(mValidAge, "translationX", new float[]{translation, -translation}).setDuration(100);
            center2.setInterpolator(new OvershootInterpolator());

            ObjectAnimator center3 = ObjectAnimator.ofFloat(mValidAge, "translationX", new float[]{-translation, translation}).setDuration(100);
            center3.setInterpolator(new OvershootInterpolator());

            ObjectAnimator right = ObjectAnimator.ofFloat(mValidAge, "translationX", new float[]{translation, 0}).setDuration(50);
            animatorSet.playSequentially(left, center, center2, center3, right);

            animatorSet.start();
        } else {
            // When the age is valid but enableUpdate is false, the tap does nothing. Otherwise the
            // trimmed name goes to confirmName.
            if (enableUpdate) {
                mEditName.clearFocus();
                presenter.confirmName(mEditName.getText().toString().trim());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558447);
        ButterKnife.bind(this);

        if (getIntent() != null && getIntent().getExtras() != null) {
            accessToken = getIntent().getExtras().getString("ACCESS_TOKEN");
            loginType = getIntent().getExtras().getInt("LOGIN_TYPE", -1);
        }

        if (accessToken == null || loginType == -1) {
            // only the tokens' hashes are reported, never the tokens themselves
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException(
                    "mTokenType = " + loginType + ", mToken = " + (accessToken != null ? accessToken.hashCode() : "null")
                            + "static_accessToken = " + (staticAccessToken != null ? staticAccessToken.hashCode() : "null")));
            // An empty token is also replaced, not only a null one.
            if (TextUtils.isEmpty(accessToken)) {
                accessToken = staticAccessToken;
            }

            if (loginType == -1) {
                loginType = staticLoginType;
            }
        }

        // The IncompleteInfo extra is optional; without it every field starts blank.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            incompleteInfo = (IncompleteInfo) bundle.getSerializable("IncompleteInfo");
        }


        presenter = new RegisterPresenter(this, this, accessToken, loginType);
        presenter.onCreate();

        // The warning text is formatted with the argument 18, the same age the picker defaults to.
        mValidAge.setText(ResourceUtil.getString(2131951665, 18));
        // The button stays unclickable until the presenter calls setConfirmState.
        mConfirmBtn.setClickable(false);

        fillFromIncompleteInfo();

        StatisticUtils.createEvent("SIGNUP_PAGE").addParam("method", EventParamUtil.getLoginMethod(loginType)).addParam("result", "new").send();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        // Clearing the presenter here is what makes the picker callback's null check stop any late
        // updates.
        presenter = null;
        super.onDestroy();
    }

    @OnFocusChange({R2.id.et_name})
    public void onFocusChanged(EditText et, boolean focused) {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);

        if (focused) {
            boolean result = imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
            logger.debug("show keyboard {}", result);
            mInvalidName.setVisibility(View.GONE);
            mNameBackground.setSelected(true);
        } else {
            boolean result = imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
            logger.debug("hide keyboard {}", result);
            mNameBackground.setSelected(false);
        }
    }

    @OnClick({R2.id.ll_girl})
    public void onGirlClicked() {
        mEditName.clearFocus();
        selectGender("F");
    }

    @OnClick({R2.id.ll_guy})
    public void onGuyClicked() {
        mEditName.clearFocus();
        selectGender("M");
    }

    @OnClick({R2.id.ll_name_area})
    public void onNameAreaClicked() {
        // Focus is requested first, and only then is the field made focusable by touch as well.
        mEditName.requestFocus();
        mEditName.setFocusable(true);
        mEditName.setFocusableInTouchMode(true);
    }

    @OnTextChanged(value = R2.id.et_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onNameChanged(Editable s) {
        String name = s.toString().trim();
        mNameLine.setBackgroundColor(ResourceUtil.getColor(2131099926));
        mInvalidName.setVisibility(View.GONE);
        presenter.setName(name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        logger.debug("onResume");
        // Clears the flag set by onSaveInstanceState now that the activity is interactive again.
        instanceStateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        instanceStateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter's start and stop calls follow the activity's own lifecycle.
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }
}
