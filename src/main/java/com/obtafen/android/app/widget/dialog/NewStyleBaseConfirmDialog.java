/*
 * Confirm dialog whose five texts are given before showing, through setButtonTexts or setContent,
 * and applied once in onCreateView, where empty ones are hidden. Cancel dismisses first and then
 * calls the listener's onCancel; confirm dismisses only when the listener allows it or there is no
 * listener. The base immersion setup is replaced by an empty method, and onViewCreated instead
 * sets a status bar style on the dialog's own window when one exists.
 */
package com.obtafen.android.app.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.gyf.immersionbar.ImmersionBar;
import com.obtafen.android.R;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.view.DefaultBtnTextView;
import com.obtafen.android.databinding.DialogCommonConfirmNewBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NewStyleBaseConfirmDialog extends BaseDialog {

    private static final Logger logger = LoggerFactory.getLogger(NewStyleBaseConfirmDialog.class);

    protected TextView titleText;

    protected TextView contentText;

    protected TextView subContentText;

    protected TextView cancelButton;

    protected DefaultBtnTextView confirmButton;

    protected ImageView iconImage;

    private Listener listener;
    private DialogCommonConfirmNewBinding binding;
    /**
     * Stays false until a setter runs; after that, all five views and the icon follow the stored
     * values instead of the layout defaults.
     */
    private boolean customTextsSet;
    /**
     * False unless changed, so applying custom texts hides the icon.
     */
    private boolean showIcon;
    private CharSequence titleSequence;
    private CharSequence contentSequence;
    private CharSequence subContentSequence;
    private CharSequence cancelLabel;
    private CharSequence confirmLabel;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_common_confirm_new;
    }

    @Override
    protected boolean isStateSavedSafe() {
        return super.isStateSavedSafe();
    }

    @Override
    protected void setupImmersionBar() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding = DialogCommonConfirmNewBinding.bind(view);
        // The binding names do not match the roles: the title goes into footerText, and the cancel
        // button is the layout's titleText view.
        titleText = binding.footerText;
        contentText = binding.messageText;
        subContentText = binding.subtitleText;
        cancelButton = binding.titleText;
        confirmButton = binding.actionButton;
        iconImage = binding.iconImage;
        // Texts set after this point are not shown, because they are only read here.
        if (customTextsSet) {
            setTextOrHide(titleSequence, titleText);
            setTextOrHide(contentSequence, contentText);
            setTextOrHide(subContentSequence, subContentText);
            setTextOrHide(cancelLabel, cancelButton);
            setTextOrHide(confirmLabel, confirmButton);
            iconImage.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        }
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
        return view;
    }

    /**
     * Runs from BaseDialog's touch listener just before it dismisses, so a touch outside counts as
     * a cancel.
     */
    @Override
    protected void onTouchOutside() {
        Listener l = listener;
        if (l != null) {
            l.onCancel();
        }
    }

    private void onCancelClick(View view) {

        cancelDialog();

    }

    private void onConfirmClick(View view) {
        confirmDialog();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        ImmersionBar immersionBar;
        // Without a dialog the bar is tied to the activity; otherwise it is tied to the dialog's
        // window.
        if (dialog == null) {
            immersionBar = ImmersionBar.with(getActivity());
        } else {
            immersionBar = ImmersionBar.with(getActivity(), dialog);
        }
        immersionBar.statusBarColor(2131100847)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * Null or empty text hides the view. Example: setContent with a null sub-content hides
     * subContentText and shows the other texts.
     */
    private void setTextOrHide(CharSequence content, TextView textView) {
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(content);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The defaults ignore cancel and keep the dialog open on confirm, so a caller using this
     * adapter must dismiss the dialog itself or override canDismissOnConfirm.
     */
    public static class ListenerAdapter implements Listener {
        @Override
        public void onCancel() {
        }

        @Override
        public boolean canDismissOnConfirm() {
            return false;
        }
    }

    /**
     * Dismisses before notifying, so the listener runs after dismissal has been requested.
     */
    public void cancelDialog() {
        logger.debug("onCancelBtnClicked");
        dismiss();
        Listener l = listener;
        if (l != null) {
            l.onCancel();
        }
    }

    /**
     * With a listener that returns false the dialog stays open, leaving the caller to dismiss it;
     * with no listener, confirm always dismisses.
     */
    public void confirmDialog() {
        logger.debug("onConfirmBtnClicked");
        Listener l = listener;
        if (l != null) {
            if (l.canDismissOnConfirm()) {
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    public void setButtonTexts(
            @StringRes int titleRes,
            @StringRes int contentRes,
            @StringRes int subContentRes,
            @StringRes int cancelTitleRes,
            @StringRes int confirmTitleRes) {
        // Each id is resolved at once, but the texts reach the views only at the next
        // onCreateView.
        titleSequence = ResourceUtil.getString(titleRes);
        contentSequence = ResourceUtil.getString(contentRes);
        subContentSequence = ResourceUtil.getString(subContentRes);
        cancelLabel = ResourceUtil.getString(cancelTitleRes);
        confirmLabel = ResourceUtil.getString(confirmTitleRes);
        customTextsSet = true;
    }

    /**
     * The same five texts as setButtonTexts, given as text.
     */
    public void setContent(
            CharSequence title,
            CharSequence content,
            CharSequence subContent,
            CharSequence cancelTitle,
            CharSequence confirmTitle) {
        titleSequence = title;
        contentSequence = content;
        subContentSequence = subContent;
        cancelLabel = cancelTitle;
        confirmLabel = confirmTitle;
        customTextsSet = true;
    }

    /**
     * Returns this so calls can be chained.
     */
    public NewStyleBaseConfirmDialog setListener(Listener l) {
        listener = l;
        return this;
    }

    public interface Listener {

        void onCancel();

        boolean canDismissOnConfirm();
    }
}
