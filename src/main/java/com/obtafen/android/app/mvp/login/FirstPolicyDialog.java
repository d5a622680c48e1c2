/*
 * Builds the policy text with two clickable spans. A single agreed flag, flipped by the tick box,
 * gates the confirm button. updateAgreeState is the one place where the tick icon and the button's
 * enabled state and alpha follow that flag. The unbinder made in onViewCreated is released in
 * onDestroyView.
 */
package com.obtafen.android.app.mvp.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obtafen.android.R;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.view.DefaultBtnTextView;
import com.obtafen.android.app.widget.dialog.BaseDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shown before every sign-in: the terms of service and privacy policy, a box the user ticks to
 * agree, and a confirm button that works only once the box is ticked. Confirming dismisses the
 * dialog and tells the listener.
 */
public class FirstPolicyDialog extends BaseDialog {

    private static final Logger logger = LoggerFactory.getLogger(FirstPolicyDialog.class);

    /**
     * Used by updateAgreeState, which runs from onViewCreated and from the click handlers, so
     * these views must be set by then.
     */
    TextView mDes;
    ImageView mAgreeView;
    DefaultBtnTextView mConfirmView;

    /**
     * Context for the link spans; when not set, the dialog's own activity is used.
     */
    private Activity activity;
    private Listener listener;
    private boolean agreed;
    private Unbinder unbinder;

    public interface Listener {
        void onAgree();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_first_policy;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setCancelableOnTouchOutside(true);

        Activity host = activity != null ? activity : getActivity();
        String terms = ResourceUtil.getString(R.string.terms_of_service);
        String privacy = ResourceUtil.getString(R.string.privacy_policy);
        // Each span is placed by searching the formatted text for the first occurrence of its
        // word. If either word is not found, neither span is set and the text stays plain.
        String content = ResourceUtil.getFormattedString(R.string.year_kda_sd_sdfddf, terms, privacy);
        int termsIndex = content.indexOf(terms);
        int privacyIndex = content.indexOf(privacy);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        if (termsIndex != -1 && privacyIndex != -1) {
            ssb.setSpan(new SpannableUtil.TermsServiceClickSpan(host, R.color.blue_card_start),
                    termsIndex, termsIndex + terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new SpannableUtil.PrivacyPolicyClickSpan(host, R.color.blue_card_start),
                    privacyIndex, privacyIndex + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A transparent highlight keeps a tapped link from being painted over. LinkMovementMethod
        // is what lets the spans receive taps.
        mDes.setHighlightColor(Color.TRANSPARENT);
        mDes.setText(ssb);
        mDes.setMovementMethod(LinkMovementMethod.getInstance());

        // Each showing asks for the tick again.
        agreed = false;
        updateAgreeState();
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * Each tap flips the flag, so two taps leave it as it was.
     */
    void onAgreeClick() {
        agreed = !agreed;
        updateAgreeState();
    }

    void onConfirmClick() {
        if (!agreed) {
            return;
        }
        logger.debug("policy agreed");
        // The dialog is dismissed before the listener runs.
        dismissDialog();
        if (listener != null) {
            listener.onAgree();
        }
    }

    private void updateAgreeState() {
        mAgreeView.setSelected(agreed);
        // Resource 0 clears the image, so the box shows empty while not agreed.
        mAgreeView.setImageResource(agreed ? R.drawable.ic_green_check_mark : 0);
        mConfirmView.setEnabled(agreed);
        // Half alpha marks the disabled button.
        mConfirmView.setAlpha(agreed ? 1f : 0.5f);
    }
}
