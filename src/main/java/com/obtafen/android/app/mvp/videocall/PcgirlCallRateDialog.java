/*
 * Dialog that asks the user to rate as good or bad and reports the choice. Each of the three click
 * handlers dismisses the dialog and logs an ESTIMATE_SUBMIT event with identical keys to two
 * analytics utilities. The rate handlers first pass 1 for good or 2 for bad to the Listener.
 * Callers should set the listener and pcgUid before the dialog is shown. The generated binding
 * class wires the handlers to their views.
 */
package com.obtafen.android.app.mvp.videocall;

import butterknife.OnClick;

import com.obtafen.android.app.R;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.widget.dialog.BaseDialog;

public class PcgirlCallRateDialog extends BaseDialog {
    public interface Listener {
        void onRated(int rating);
    }

    /**
     * May stay null. The rate handlers then skip the callback but still dismiss and log.
     */
    private Listener listener;

    /**
     * Sent as the pcg_uid value. If it is never set it stays 0 and is logged as "0".
     */
    private long pcgUid;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPcgUid(long pcgUid) {
        this.pcgUid = pcgUid;
    }

    private final int goodRating = 1;
    private final int badRating = 2;

    private boolean ratingEnabled;

    protected boolean isRatingEnabled() {
        return ratingEnabled;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_rate_pcgirls;
    }

    @OnClick
    public void onCloseClick() {
        // Closing reports result cancel and never calls the listener, so the caller gets no rating
        // for a closed dialog.
        dismiss();
        DwhAnalyticUtil.getInstance().logEvent("ESTIMATE_SUBMIT", "result", "cancel",
                "pcg_uid", String.valueOf(pcgUid));
        AnalyticsUtil.getInstance().logEvent("ESTIMATE_SUBMIT", "result", "cancel",
                "pcg_uid", String.valueOf(pcgUid));
    }

    @OnClick
    public void onRateDownClick() {
        if (listener != null) {
            // The listener runs before dismiss, so it sees the rating while the dialog is still
            // showing.
            listener.onRated(badRating);
        }
        dismiss();
        DwhAnalyticUtil.getInstance().logEvent("ESTIMATE_SUBMIT", "review", "bad", "result", "submit",
                "pcg_uid", String.valueOf(pcgUid));
        AnalyticsUtil.getInstance().logEvent("ESTIMATE_SUBMIT", "review", "bad", "result", "submit",
                "pcg_uid", String.valueOf(pcgUid));
    }

    @OnClick
    public void onRateUpClick() {
        if (listener != null) {
            listener.onRated(goodRating);
        }
        dismiss();
        DwhAnalyticUtil.getInstance().logEvent("ESTIMATE_SUBMIT", "review", "good", "result", "submit",
                "pcg_uid", String.valueOf(pcgUid));
        AnalyticsUtil.getInstance().logEvent("ESTIMATE_SUBMIT", "review", "good", "result", "submit",
                "pcg_uid", String.valueOf(pcgUid));
    }
}
