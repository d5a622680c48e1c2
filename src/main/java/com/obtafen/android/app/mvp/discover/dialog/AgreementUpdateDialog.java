/*
 * Shows an agreement dialog for the terms of service and privacy policy. It blocks the back key,
 * builds a sentence in which both document names are tappable links, and wires an accept button
 * and a cancel button. Tapping a link logs a statistics event and opens WebViewActivity with that
 * document's address and title. Accepting saves the agreement update time from the
 * AppConfigInformation given through setAppConfigInformation, logs an event and dismisses.
 * Cancelling, or pressing back, finishes the host only when it is a MainActivity, so
 * setAppConfigInformation must be called before the user accepts for the time to be kept.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.mvp.webview.WebViewActivity;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogAgreementUpdateBinding;

/**
 * 强制协议更新弹窗
 */
public class AgreementUpdateDialog extends BaseDialog {

    /**
     * Bound in onViewCreated and null until then, so setupAgreementText and the click handlers may
     * only run after that point.
     */
    private DialogAgreementUpdateBinding binding;
    /**
     * Stays null unless setAppConfigInformation is called, and confirmAgreement then closes
     * without saving anything.
     */
    private AppConfigInformation appConfigInformation;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_agreement_update;
    }

    /**
     * Finishes the host only when it is a MainActivity; under any other host the back key does
     * nothing and the dialog stays open.
     */
    @Override
    protected void onBackPressed() {
        // 拦截返回键，退出主页面
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogAgreementUpdateBinding.bind(view);

        setBackBlocked(true);

        setupAgreementText();
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * Formats reg_prompt with both document names, finds where each name starts with indexOf, and
     * spans exactly that many characters. For example, a 16-character service name starting at
     * index 30 gets a span over 30 to 46, end excluded. A name that the formatted text does not
     * contain gives -1, and that name is left as plain, untappable text.
     */
    private void setupAgreementText() {
        String serviceText = ResourceUtil.getString(R.string.terms_of_service);
        String policyText = ResourceUtil.getString(R.string.privacy_policy);
        // The privacy policy name goes in as the first format argument and the terms name as the
        // second, so they fill reg_prompt's placeholders in that order.
        String text = ResourceUtil.getFormatString(R.string.reg_prompt, policyText, serviceText);
        // indexOf returns only the first match, so if a name appears earlier in the sentence or
        // inside the other name, the link lands on that first match.
        int serviceStart = text.indexOf(serviceText);
        int policyStart = text.indexOf(policyText);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (serviceStart != -1) {
            builder.setSpan(new TermsServiceClickSpan(), serviceStart, serviceStart + serviceText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (policyStart != -1) {
            builder.setSpan(new PrivacyPolicyClickSpan(), policyStart, policyStart + policyText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A transparent highlight stops a tap on a link from leaving a coloured selection box
        // behind.
        binding.agreementText.setHighlightColor(Color.TRANSPARENT);
        binding.agreementText.setText(builder);
        // Without LinkMovementMethod the spans are drawn but their onClick is never called.
        binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onConfirmClick(View view) {
        confirmAgreement();
    }

    private void onCancelClick(View view) {
        cancelAgreement();
    }

    /**
     * Link on the terms name: it logs the terms_of_service action and opens the terms page, drawn
     * in blue with ClickableSpan's default underline.
     */
    private class TermsServiceClickSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            StatisticUtils.createEvent("PRIVACY_AGREEMENT_PAGE_SHOW")
                .addParam("action", "terms_of_service")
                .send();
            // Clears any background the tap left on the text view before the web page opens.
            widget.setBackgroundColor(Color.TRANSPARENT);
            openWebPage("https://www.chatapp.example/terms.html", ResourceUtil.getString(R.string.terms_of_service));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ResourceUtil.getColor(R.color.color_blue_9688E8));
        }
    }

    /**
     * Link on the privacy policy name: it logs the privacy_policy action and opens the policy
     * page, in the same blue and underlined.
     */
    private class PrivacyPolicyClickSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            StatisticUtils.createEvent("PRIVACY_AGREEMENT_PAGE_SHOW")
                .addParam("action", "privacy_policy")
                .send();
            widget.setBackgroundColor(Color.TRANSPARENT);
            openWebPage("https://www.chatapp.example/privacy.html", ResourceUtil.getString(R.string.privacy_policy));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ResourceUtil.getColor(R.color.color_blue_9688E8));
            ds.setUnderlineText(true);
        }
    }

    /**
     * Passes the address and title as the LOAD_URL and TITLE_TEXT extras of an explicit intent and
     * starts it through the fragment, so the page opens over the host activity.
     */
    private void openWebPage(String url, String title) {
        Intent intent = new Intent(CCApplication.getInstance(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LOAD_URL", url);
        bundle.putString("TITLE_TEXT", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 同意协议
     */
    public void confirmAgreement() {
        // 保存已同意的协议更新时间
        if (appConfigInformation != null) {
            // Records the time of the agreement the user accepted under
            // LAST_AGREEMENT_UPDATE_TIME, in the app's shared preferences.
            SharedPrefUtils.getInstance().put("LAST_AGREEMENT_UPDATE_TIME", appConfigInformation.getAgreementUpdateTime());
        }

        // 统计信息
        StatisticUtils.createEvent("PRIVACY_AGREEMENT_PAGE_SHOW")
            .addParam("action", "confirm")
            .send();

        // 关闭弹窗
        dismiss();
    }

    /**
     * 取消协议，退出APP
     */
    public void cancelAgreement() {
        // Ignores a rapid second tap, so the cancel event is sent once and finish is not called
        // twice.
        if (DoubleClickUtil.isDoubleClick()) return;

        // 统计信息
        StatisticUtils.createEvent("PRIVACY_AGREEMENT_PAGE_SHOW")
            .addParam("action", "cancel")
            .send();

        // 退出APP
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            // Under any host other than MainActivity, only the event is sent and the dialog stays
            // open.
            getActivity().finish();
        }
    }

    public void setAppConfigInformation(AppConfigInformation appConfigInformation) {
        this.appConfigInformation = appConfigInformation;
    }
}
