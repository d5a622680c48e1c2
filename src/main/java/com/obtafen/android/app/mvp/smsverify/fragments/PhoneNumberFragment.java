/*
 * Collects a country and phone number and passes them to a VerifyingFragment as a
 * SecurityCodeInfo. The chosen Country is kept in a fragment field: it is taken from CountryHelper
 * when no country is set yet, replaced through the lazily created SelectCountryDialog, and pushed
 * to the flag and code views by setCountry. Each edit of the number field dims and disables the
 * send button while the trimmed text is empty. On send, the country code is read back from the
 * displayed "+code" text, so what is sent is what the view shows.
 */
package com.obtafen.android.app.mvp.smsverify.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.R;
import com.obtafen.android.app.data.Country;
import com.obtafen.android.app.data.SecurityCodeInfo;
import com.obtafen.android.app.mvp.common.BaseFragment;
import com.obtafen.android.app.mvp.smsverify.CountryHelper;
import com.obtafen.android.app.mvp.webview.WebLauncher;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.KeyboardUtils;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 输入手机号界面
 */
public class PhoneNumberFragment extends BaseFragment {

    private static final Logger logger = LoggerFactory.getLogger(PhoneNumberFragment.class.getSimpleName());

    /**
     * Created on the first picker request and then reused, so its callback is set only once.
     */
    private SelectCountryDialog countryDialog;
    /**
     * Held by the fragment, not the view, so a country chosen earlier survives a view rebuild and
     * is applied again in onViewCreated.
     */
    private Country country;

    @BindView(R.id.tv_tittle)
    TextView mTittle;
    @BindView(R.id.iv_country_flag)
    ImageView mCountryFlag;
    @BindView(R.id.tv_country_code)
    TextView mCountryCode;
    @BindView(R.id.ll_country)
    LinearLayout mCountryGroup;
    @BindView(R.id.tv_sendCode)
    TextView mSendCode;
    @BindView(R.id.et_PassWord)
    EditText mEditText;
    @BindView(R.id.tv_des)
    TextView mDesText;
    @BindView(R.id.tv_warning)
    TextView mWarningText;

    //初始化描述文案及服务条款、隐私政策链接
    private void setupDescriptionLinks() {
        String termsKey = ResourceUtil.getString(2131952706);
        String policyKey = ResourceUtil.getString(2131952307);
        // Here both keys are formatted into the description, so indexOf finds them whenever the
        // format string uses both arguments.
        String description = ResourceUtil.getString(2131952090, policyKey, termsKey);
        int termsIndex = description.indexOf(termsKey);
        int policyIndex = description.indexOf(policyKey);
        SpannableStringBuilder builder = new SpannableStringBuilder(description);

        // If either key is absent, neither span is added.
        if (termsIndex != -1 && policyIndex != -1) {
            builder.setSpan(new SpannableUtil.TermsServiceClickSpan(getActivity(), R.color.blue_card_start), termsIndex, termsIndex + termsKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.setSpan(new SpannableUtil.PrivacyPolicyClickSpan(getActivity(), R.color.blue_card_start), policyIndex, policyIndex + policyKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mDesText.setHighlightColor(Color.TRANSPARENT);
        mDesText.setText(builder);
        mDesText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Stores the country even before the views are bound; the views are updated only when
     * mCountryCode is set and the country is non-null.
     */
    private void setCountry(Country country) {
        this.country = country;
        if (mCountryCode != null && country != null) {
            // The flag drawable is looked up by the name from getIcon in the app's package;
            // getIdentifier returns 0 when no such drawable exists.
            mCountryFlag.setImageResource(
                    getResources().getIdentifier(country.getIcon(), "drawable",
                            CCApplication.getInstance().getPackageName()
                    )
            );
            // Shown as "+" plus the code, for example "+44"; the send step strips the "+" again.
            mCountryCode.setText("+" + country.getCode());
        }
    }

    /**
     * Runs from a delayed post, so the field may already have been cleared by unbind.
     */
    private void showKeyboard() {
        if (mEditText != null) {
            KeyboardUtils.showSoftInput(mEditText);
        }
    }

    /**
     * Adds the VerifyingFragment over this screen with the info under "data", on the back stack so
     * that Back returns here.
     */
    private void navigateToVerify(@NonNull SecurityCodeInfo securityCodeInfo) {
        VerifyingFragment verifyingFragment = new VerifyingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);//来自手机号界面
        bundle.putParcelable("data", securityCodeInfo);
        verifyingFragment.setArguments(bundle);
        getFragmentManager().beginTransaction()
                .add(R.id.fl_content, verifyingFragment)
                .addToBackStack(null)
                .commit();

        KeyboardUtils.hideSoftInput(mEditText);
    }

    private void onSendCodeSuccess(@NonNull SecurityCodeInfo securityCodeInfo) {
        // Hides any earlier warning before leaving the screen.
        mWarningText.setVisibility(View.GONE);
        //跳转验证界面
        navigateToVerify(securityCodeInfo);
    }

    private void showCountryPicker() {
        //隐藏键盘
        KeyboardUtils.hideSoftInput(getActivity());

        // The callback routes the picked country into setCountry.
        if (countryDialog == null) {
            countryDialog = new SelectCountryDialog();
            countryDialog.setCallBack(country -> setCountry(country));
        }
        // Uses the child fragment manager, so the dialog belongs to this fragment.
        countryDialog.showDialog(getChildFragmentManager());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131558467, container, false);
    }

    @OnTextChanged
    public void onPassWordTextChanged() {
        //手机号输入文本改变时
        if (mEditText == null) {
            return;
        }
        // After trim, input made only of spaces counts as empty.
        String phoneNumber = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            // Alpha 0.5 together with not clickable disables send; the send branch of
            // onViewClicked also checks for an empty number.
            mSendCode.setAlpha(0.5f);
            mSendCode.setClickable(false);
        } else {
            mSendCode.setAlpha(1f);
            mSendCode.setClickable(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen pauses, balancing the show in onResume.
        KeyboardUtils.hideSoftInput(mEditText);
    }

    @Override
    public void onResume() {
        // The keyboard is shown through a post on the EditText delayed by 100 ms, and showKeyboard
        // checks the field again because it may be unbound by then.
        super.onResume();
        //弹出键盘
        mEditText.postDelayed(() -> showKeyboard(), 100);
    }

    @OnClick
    public void onViewClicked(View v) {
        //如果连续点击按钮，取消掉第二次点击事件
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        // Back, help, country and send taps all arrive here and are told apart by view id.
        switch (v.getId()) {
            case R.id.iv_back_left:
                //返回
                getActivity().onBackPressed();
                break;

            case R.id.tv_help:
                StatisticUtils.event("SIGNUP_HELP_CLICK")
                        .put("source", "verify")
                        .commit();
                WebLauncher.open(getActivity(), "https://help.example/hc/en-001", "");
                break;

            case R.id.ll_country:
                //选择区域
                showCountryPicker();
                break;

            case R.id.tv_sendCode:
                //校验发送验证码
                if (mEditText != null) {
                    String phoneNumber = mEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        // The code comes from the displayed text, so "+44" becomes "44".
                        String countryCode = mCountryCode.getText().toString().replace("+", "");
                        SecurityCodeInfo securityCodeInfo = new SecurityCodeInfo(countryCode, phoneNumber);
                        onSendCodeSuccess(securityCodeInfo);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views must be bound before setCountry and setupDescriptionLinks touch them.
        ButterKnife.bind(this, view);

        mTittle.setText(ResourceUtil.getString(2131952091) + " " + ResourceUtil.getString(2131952543));
        // Falls back to CountryHelper's selected country only when none was set before.
        if (country == null) {
            country = CountryHelper.getInstance().getSelectedCountry();
        }

        setCountry(country);
        setupDescriptionLinks();
    }
}
