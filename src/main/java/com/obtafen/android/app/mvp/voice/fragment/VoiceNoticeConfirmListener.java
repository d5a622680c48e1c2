/*
 * Handles the notice confirm dialog VoiceMainFragment shows during a friend call: both buttons
 * resume the presenter and log keep or skip to two analytics services, cancel also skipping video
 * chat.
 */
package com.obtafen.android.app.mvp.voice.fragment;

import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

class VoiceNoticeConfirmListener extends NewStyleBaseConfirmDialog.ListenerAdapter {
    /**
     * Must be set before the dialog calls back.
     */
    VoiceMainFragment fragment;

    @Override
    public boolean canDismissOnConfirm() {
        fragment.presenter.resumeMatch();
        AnalyticsUtil.getInstance().logEvent("VOICE_SP_POPUP", "action", "keep");
        DwhAnalyticUtil.getInstance().trackEvent("VOICE_SP_POPUP", "action", "keep");
        return true;
    }

    @Override
    public void onCancel() {
        fragment.presenter.resumeMatch();
        fragment.presenter.skipVideoChat("skipped");
        AnalyticsUtil.getInstance().logEvent("VOICE_SP_POPUP", "action", "skip");
        DwhAnalyticUtil.getInstance().trackEvent("VOICE_SP_POPUP", "action", "skip");
    }
}
