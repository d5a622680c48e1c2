/*
 * Shows a match-ban notice with a reason, an unban button, an appeal link and a close icon.
 * setBanInfo must be called before the view is built. onCreateView binds the views and click
 * handlers; onViewCreated then styles the status bar, sets the reason and button label, and
 * configures the appeal link from the ban's appeal state. Close, confirm and appeal each log and
 * report to the Listener, and confirm leaves dismissal to the listener when one is set.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.obtafen.android.R;
import com.obtafen.android.app.helper.MatchBanBean;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.view.DefaultBtnTextView;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogMatchFilterUnbanBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MatchFilterUnbanDialog extends BaseDialog {

    private static final Logger LOG = LoggerFactory.getLogger(MatchFilterUnbanDialog.class);

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_match_filter_unban;
    }

    protected TextView titleView;
    protected ImageView closeButton;
    protected DefaultBtnTextView confirmButton;
    protected TextView appealButton;

    private DialogMatchFilterUnbanBinding binding;

    /**
     * Starts empty, so an unset reason gives blank title text rather than null.
     */
    private String banReason = "";
    /**
     * Set only by setBanInfo; it guards the early title update in onCreateView.
     */
    private boolean hasBanInfo;
    private MatchBanBean banBean;

    /**
     * Empty or null text hides the view instead of showing a blank line.
     */
    private void setTextOrHide(CharSequence text, TextView textView) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        binding = DialogMatchFilterUnbanBinding.bind(rootView);
        titleView = binding.secondText;
        closeButton = binding.iconImage;
        confirmButton = binding.unbanButton;
        appealButton = binding.firstText;
        // onViewCreated runs after this, sets the title text again and makes the view visible, so
        // a hide done here does not last.
        if (hasBanInfo) {
            setTextOrHide(banReason, titleView);
        }
        closeButton.setOnClickListener(this::onCloseButtonClicked);
        confirmButton.setOnClickListener(this::onConfirmButtonClicked);
        appealButton.setOnClickListener(this::onAppealButtonClicked);
        return rootView;
    }

    private void onCloseButtonClicked(View v) {
        onCancel();
    }

    private void onConfirmButtonClicked(View v) {
        onConfirm();
    }

    private void onAppealButtonClicked(View v) {
        onAppeal();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bar is applied to the dialog's window when one exists, and otherwise to the host
        // activity. Both cases set the same status bar color with light icons.
        Dialog dialog = getDialog();
        if (dialog == null) {
            ImmersionBar
                    .with(getActivity())
                    .statusBarColor(R.color.c_212121)
                    .statusBarDarkFont(false)
                    .init();
        } else {
            ImmersionBar
                    .with(getActivity(), dialog)
                    .statusBarColor(R.color.c_212121)
                    .statusBarDarkFont(false)
                    .init();
        }

        titleView.setText(banReason);
        SpannableUtil.formatText(titleView);
        confirmButton.setText(R.string.btn_match_item_action);
        // This runs after the click listener was attached in onCreateView. Because
        // setOnClickListener makes a view clickable, the setClickable(false) calls made here stay
        // in effect for pending or rejected appeals.
        updateAppealButton(banBean);
        closeButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);

    }

    /**
     * No ban data hides the link. Of the three states, only "none" is clickable and underlined. A
     * state that matches none of the three keeps the layout's text and the clickable flag set
     * earlier.
     */
    private void updateAppealButton(MatchBanBean banBean) {
        if (banBean == null) {
            appealButton.setVisibility(View.GONE);
            return;
        }
        appealButton.setVisibility(View.VISIBLE);
        appealButton.getPaint().setAntiAlias(true);
        if (banBean.isAppealNone()) {
            appealButton.setText(R.string.appeal_btn);
            appealButton.setClickable(true);
            // The underline flag is OR'd into the existing paint flags, so anti-aliasing and the
            // other flags are kept.
            appealButton.getPaint().setFlags(appealButton.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else if (banBean.isAppealPending()) {
            appealButton.setText(R.string.appeal_pending_btn);
            appealButton.setClickable(false);
        } else if (banBean.isAppealRejected()) {
            appealButton.setText(R.string.appeal_denied_btn);
            appealButton.setClickable(false);
        }
    }

    private Listener listener;

    public void onAppeal() {
        LOG.debug("onAppealBtnClicked");
        if (listener != null) {
            listener.onAppealed();
        }
        // The listener hears of the appeal before the dialog closes.
        dismiss();
    }

    public void onCancel() {
        LOG.debug("onCancelBtnClicked");
        // The order here is reversed: the dialog is dismissed first, then the listener is
        // notified.
        dismiss();
        if (listener != null) {
            listener.onCancelled();
        }
    }

    public void onConfirm() {
        LOG.debug("onConfirmBtnClicked");
        if (listener != null) {
            // With a listener set, the listener alone decides whether confirm closes the dialog;
            // without one, confirm always closes it.
            if (listener.shouldDismissOnConfirm()) {
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    /**
     * Returns this so calls can be chained.
     */
    public MatchFilterUnbanDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void setBanInfo(String banReason, MatchBanBean banBean) {
        this.banReason = banReason;
        this.banBean = banBean;
        this.hasBanInfo = true;
    }

    public interface Listener {
        void onCancelled();
        // If user decides to unban, decide if the dialog should dismiss itself.
        boolean shouldDismissOnConfirm();
        void onAppealed();
    }
}
