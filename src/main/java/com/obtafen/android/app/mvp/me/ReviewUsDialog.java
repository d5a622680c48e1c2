/*
 * A rating prompt with two stages. It first offers a good/bad choice, then after "bad" it shows a
 * feedback form whose submit button is enabled only while the input holds text. Each choice is
 * reported to an optional Listener and logged as a RATE_APP_ENTER statistic with the action good,
 * bad or close. The text watcher keeps reviewText in step with the input, and showingFeedback
 * stops the close statistic once the form has been opened.
 */
package com.obtafen.android.app.mvp.me;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.KeyboardUtils;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogReviewUsBinding;

public class ReviewUsDialog extends BaseDialog {

    /**
     * Set once the feedback form is shown. From then on closeDialog no longer sends the "close"
     * statistic.
     */
    private boolean showingFeedback = false;
    private Listener listener;
    private DialogReviewUsBinding binding;
    /**
     * Null until the user first types. Null and empty both disable the submit button.
     */
    private String reviewText;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit copies the full text and re-evaluates the submit button, so clearing the
            // input disables it again.
            ReviewUsDialog.this.reviewText = String.valueOf(s);
            updateSubmitButton();
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_review_us;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The root view comes from BaseDialog's inflation of getLayoutResId. The binding is
        // non-null only after this runs, so every method that touches binding requires the view to
        // exist.
        binding = DialogReviewUsBinding.bind(super.onCreateView(inflater, container, savedInstanceState));

        binding.closeButton.setOnClickListener(this::onCloseClicked);
        binding.goodButton.setOnClickListener(this::onGoodClicked);
        binding.badButton.setOnClickListener(this::onBadClicked);

        binding.submitButton.setOnClickListener(this::onSubmitClicked);
        // This sets the starting state: reviewText is still null here, so submit begins disabled.
        updateSubmitButton();

        binding.feedbackInput.addTextChangedListener(textWatcher);

        binding.titleText.setText(ResourceUtil.getFormatString(R.string.rate_us_title, ResourceUtil.getString(R.string.app_name)));
        binding.descriptionText.setText(ResourceUtil.getFormatString(R.string.rate_us_subtitle, ResourceUtil.getString(R.string.app_name)));


        setCancelableOnTouchOutside(true);

        return binding.getRoot();
    }

    protected void updateSubmitButton() {
        // Clickable and enabled are set together so the button ignores taps as well as looking
        // disabled.
        binding.submitButton.setClickable(!TextUtils.isEmpty(reviewText));
        binding.submitButton.setEnabled(!TextUtils.isEmpty(reviewText));
    }

    private void onCloseClicked(View v) {
        closeDialog();
    }

    public void rateGood() {

        // A tap that comes too soon after another is dropped, so the statistic and onRateGood fire
        // only once.
        if (DoubleClickUtil.isFastClick()) {
            return;
        }

        // Statistic
        StatisticUtils
                .event("RATE_APP_ENTER")
                .param("action", "good")
                .send();

        if (listener != null) {
            listener.onRateGood();
        }
        // The dialog closes after onRateGood, whether or not a listener is set.
        dismiss();
    }

    private void onGoodClicked(View v) {
        rateGood();
    }

    public void showFeedbackForm() {

        if (DoubleClickUtil.isFastClick()) {
            return;
        }

        // Statistic
        StatisticUtils
                .event("RATE_APP_ENTER")
                .param("action", "bad")
                .send();

        // 显示表单
        binding.rateContainer.setVisibility(View.GONE);
        // The rating row is swapped for the form inside the same dialog, and the title switches to
        // the second subtitle string.
        binding.feedbackContainer.setVisibility(View.VISIBLE);

        binding.titleText.setText(ResourceUtil.getFormatString(R.string.rate_us_subtitle2, ResourceUtil.getString(R.string.app_name)));
        KeyboardUtils.showSoftInput(binding.feedbackInput);
        // Set last, after the form is visible, so a later close skips the "close" statistic.
        showingFeedback = true;
    }

    private void onBadClicked(View v) {
        showFeedbackForm();
    }

    public void submitFeedback() {

        // The button is enabled only for non-empty text, so a tap normally delivers the typed
        // feedback. No statistic is sent on this path.
        if (listener != null) {
            listener.onFeedbackSubmitted(reviewText);
        }
        KeyboardUtils.hideSoftInput(binding.feedbackInput);
        dismiss();
    }

    private void onSubmitClicked(View v) {
        submitFeedback();
    }

    public void closeDialog() {
        // A close before any choice counts as "close". After "bad" it closes silently, because the
        // "bad" statistic was already sent.
        if (!showingFeedback) {
            StatisticUtils
                    .event("RATE_APP_ENTER")
                    .param("action", "close")
                    .send();
        }
        // The keyboard is hidden on every close, since it may have been opened by
        // showFeedbackForm.
        KeyboardUtils.hideSoftInput(binding.feedbackInput);
        dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onRateGood();

        void onFeedbackSubmitted(String feedback);
    }
}
