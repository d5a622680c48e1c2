/*
 * Shows a limit notice with a confirm button and a close button, which lead to notifyVcp and
 * notifyClose. Each of these tells the optional listener, sends a NO_FREE_VIDEO statistic event
 * tagged with the action and matchTimes, and then dismisses the dialog. The listener also decides
 * how the back press is handled. setMatchTimes must run before either notify method for the event
 * to carry the right count.
 */
package com.obtafen.android.app.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obtafen.android.R;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.databinding.DialogRequestLimitBinding;

public class RequestLimitDialog extends BaseDialog {
    /**
     * Stays 0 if setMatchTimes is never called, and is sent as a string, so 3 becomes "3".
     */
    private int matchTimes;
    private Listener listener;

    private DialogRequestLimitBinding binding;
    /**
     * Refers to the same view as binding.contentText once onViewCreated has run, and is null
     * before that.
     */
    protected TextView mDesText;

    public void setMatchTimes(int matchTimes) {
        this.matchTimes = matchTimes;
    }

    /**
     * Defers entirely to the listener when one is set; the base behaviour applies only when there
     * is no listener.
     */
    @Override
    protected boolean interceptBack() {
        if (listener != null) {
            return listener.shouldInterceptBack();
        }

        return super.interceptBack();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_request_limit;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DialogRequestLimitBinding.bind(view);
        mDesText = binding.contentText;

        setCancelableOnTouchOutside(true);

        binding.contentText.setText(2131952428);

        // Runs after setText, so it sees the text that was just set.
        SpannableUtil.applySpan(binding.contentText);

        binding.confirmButton.setOnClickListener(this::onVcpButtonClick);
        binding.closeButton.setOnClickListener(this::onCloseButtonClick);
    }

    private void onVcpButtonClick(View view) {
        notifyVcp();
    }

    private void onCloseButtonClick(View view) {
        notifyClose();
    }

    /**
     * Public so the close path can be driven without a click. The order is listener, then event,
     * then dismissDialog.
     */
    public void notifyClose() {
        if (listener != null) {
            listener.onCloseClick();
        }

        StatisticUtils.createEvent("NO_FREE_VIDEO")
                .addParam("action", "close")
                .addParam("match_times", String.valueOf(matchTimes))
                .send();

        dismissDialog();
    }
    
    /**
     * Follows the same order as notifyClose: listener first, then the event with action vcp, then
     * dismissDialog.
     */
    public void notifyVcp() {
        if (listener != null) {
            listener.onVcpClick();
        }

        StatisticUtils.createEvent("NO_FREE_VIDEO")
                .addParam("action", "vcp")
                .addParam("match_times", String.valueOf(matchTimes))
                .send();

        dismissDialog();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onVcpClick();

        void onCloseClick();

        boolean shouldInterceptBack();
    }
}
