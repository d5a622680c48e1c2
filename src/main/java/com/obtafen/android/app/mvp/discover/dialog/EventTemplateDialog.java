/*
 * Shows an event popup built from an EventTemplateParameter, which the caller passes to
 * setEventParameter before the view is created. onViewCreated fills in a title, an HTML body with
 * tappable links, a start–end time range, a sized image and an action button, and hides each part
 * whose data is empty or unset. Link taps and button taps go out through the Listener set by
 * setListener, and a button tap also sends a click statistic and dismisses the dialog. The close
 * image calls closeWithStatistics, which dismisses the dialog and sends a close statistic. If no
 * parameter was set, only the close image is wired.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.parameter.EventTemplateParameter;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.BetterLinkMovementMethod;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogEventTemplateBinding;

public class EventTemplateDialog extends BaseDialog {

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_event_template;
    }

    private DialogEventTemplateBinding binding;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogEventTemplateBinding.bind(view);

        if (eventParameter != null) {

            binding.thirdText.setText(eventParameter.getTitle());
            // Hide third text if empty
            binding.thirdText.setVisibility(TextUtils.isEmpty(eventParameter.getTitle()) ? View.GONE : View.VISIBLE);
            // Hide divider if third text is empty
            binding.divider.setVisibility(TextUtils.isEmpty(eventParameter.getTitle()) ? View.GONE : View.VISIBLE);

            // The first text works differently than others, since it's using HTML format,
            // so we need to do some special handling for it.
            if (TextUtils.isEmpty(eventParameter.getBody())) {
                binding.firstText.setVisibility(View.GONE);
            } else {
                binding.firstText.setVisibility(View.VISIBLE);
                // API 24 and up use the overload that takes mode flags; older releases only have
                // the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.firstText.setText(Html.fromHtml(eventParameter.getBody(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    binding.firstText.setText(Html.fromHtml(eventParameter.getBody()));
                }
                SpannableUtil.formatText(binding.firstText);
                SpannableUtil.formatSpans(binding.firstText);
                // Link taps are forwarded to the listener, and the handler returns true even when
                // no listener is set.
                binding.firstText.setMovementMethod(BetterLinkMovementMethod
                        .newInstance()
                        .setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                            @Override
                            public boolean onClick(TextView textView, String url) {
                                if (listener != null) {
                                    listener.onLinkClicked(url);
                                }
                                return true;
                            }
                        })
                );
            }

            // Both timestamps must be positive, or the range row is hidden; for example, startAt 0
            // hides it even with a valid end. Otherwise the row reads "start ~ end" in TimeUtil's
            // format.
            if (eventParameter.getStartAt() > 0 && eventParameter.getEndAt() > 0) {
                String startTime = TimeUtil.formatTime(eventParameter.getStartAt());
                String endTime = TimeUtil.formatTime(eventParameter.getEndAt());
                String time = startTime + " ~ " + endTime;

                binding.secondText.setText(time);
                binding.secondText.setVisibility(View.VISIBLE);
            } else {
                binding.secondText.setVisibility(View.GONE);
            }


            if (TextUtils.isEmpty(eventParameter.getImageUrl())) {
                binding.secondImage.setVisibility(View.GONE);
            } else {
                // The image width is the screen width less 64 dp on each side, and the height
                // keeps a 232:129 ratio with integer truncation. For a 1080 px screen where 64 dp
                // is 192 px, the width is 1080 - 384 = 696 and the height is 696 * 129 / 232 =
                // 387.
                int imageWidth = WindowUtil.getScreenWidth();
                imageWidth -= DensityUtil.dpToPx(64.0F) * 2;

                int imageHeight = imageWidth * 129 / 232;
                MarginUtil.setSize(binding.secondImage, imageWidth, imageHeight);

                // Glide is given the application context, so the load follows the app's lifecycle
                // rather than this dialog's.
                Glide.with(CCApplication.getInstance()).load(eventParameter.getImageUrl()).into(binding.secondImage);
                binding.secondImage.setVisibility(View.VISIBLE);
            }


            String buttonText = eventParameter.getBtnTitle();
            if (TextUtils.isEmpty(buttonText)) {
                // With no button text the button is hidden, and any click or touch handlers from
                // an earlier binding are cleared.
                binding.actionButton.setVisibility(View.GONE);
                binding.actionButton.setOnTouchListener(null);
                binding.actionButton.setOnClickListener(null);
            } else {
                binding.actionButton.setText(buttonText);
                SpannableUtil.formatText(binding.actionButton);
                SpannableUtil.formatSpans(binding.actionButton);
                binding.actionButton.setOnClickListener((v) -> {
                    // A click flagged by DoubleClickUtil, or one that arrives with no listener
                    // set, does nothing and leaves the dialog open.
                    if (!DoubleClickUtil.isDoubleClick() && listener != null) {
                        StatisticUtils statisticUtils = StatisticUtils.create("DISCOVERY_POPUP_CLICK");
                        // Each optional statistic parameter is attached only when its value is
                        // non-empty.
                        if (!TextUtils.isEmpty(eventParameter.getEventJumpType())) {
                            statisticUtils.addParam("source", eventParameter.getEventJumpType());
                        }
                        if (!TextUtils.isEmpty(eventParameter.getEventClaimType())) {
                            statisticUtils.addParam("claim_source", eventParameter.getEventClaimType());
                        }
                        statisticUtils.send();

                        // The listener is notified before the dialog is dismissed.
                        listener.onEventConfirmed(eventParameter);
                        dismiss();
                    }
                });
                binding.actionButton.setVisibility(View.VISIBLE);
            }
        }
        // Close template
        binding.firstImage.setOnClickListener(this::onCloseButtonClicked);
    }

    /**
     * Read when the view is created and again on each button click; changing it later does not
     * refresh the views already filled.
     */
    private EventTemplateParameter eventParameter;

    private void onCloseButtonClicked(View v) {
        closeWithStatistics();
    }


    public void setEventParameter(EventTemplateParameter eventParameter) {
        this.eventParameter = eventParameter;
    }

    /**
     * Dismisses first and then reports. It is public so callers can close the dialog the same way
     * the close image does.
     */
    public void closeWithStatistics() {
        dismiss();
        // report to the statistic
        StatisticUtils.create("DISCOVERY_POPUP_CLOSE").send();
    }

    /**
     * onEventConfirmed receives the same parameter object that is shown, and onLinkClicked
     * receives the tapped link's URL string.
     */
    public interface Listener {
        void onEventConfirmed(EventTemplateParameter parameter);

        void onLinkClicked(String url);
    }

    /**
     * May be null; every use of it is guarded.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
