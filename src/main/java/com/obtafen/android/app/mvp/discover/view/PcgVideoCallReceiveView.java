/*
 * Shows an incoming video call bar. bind stores the conversation and call ids and fills in the
 * caller name, discounted fee and avatar. show reveals the bar, schedules an automatic reject
 * after a remote-config wait and cancels a scheduled slide-clear. Accept and reject taps forward
 * the stored ids to the Listener; when a conversation is bound, each also logs a click event with
 * its result to two analytics trackers. The auto-reject task does the same with the result
 * auto_reject, and hideView removes it if it is still pending.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.os.Handler;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.helper.SlideClearConditionHelper;
import com.obtafen.android.app.modules.backpack.CallCouponHelper;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.databinding.ViewPcGirlVideoCallBinding;

import java.util.HashMap;

public class PcgVideoCallReceiveView implements BaseDiscoverView {
    private final ViewPcGirlVideoCallBinding binding;
    /**
     * Built once and reused for every avatar load in bind.
     */
    private RequestOptions avatarOptions = new RequestOptions().centerCrop().dontAnimate().placeholder(2131232036);
    private View rootView;
    private Handler handler;
    private Listener listener;
    /**
     * channelId, roomId and extra hold the values from the latest bind and are passed unchanged to
     * the listener.
     */
    private String channelId;
    private String roomId;
    private String extra;
    private long talentUid;
    private CombinedConversationWrapper conversation;
    /**
     * Posted by show; when it fires, it rejects through the listener exactly as a tap would, but
     * it is tracked as auto_reject.
     */
    private Runnable autoRejectTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onReject(conversation, channelId, roomId);
            }

            if (conversation != null) {
                trackResult("auto_reject");
            }
        }
    };

    /**
     * Applies equal left and right margins and the given top margin, already in pixels, before
     * binding the layout.
     */
    public PcgVideoCallReceiveView(View view, int topMargin) {
        int leftRight = DensityUtil.dpToPx(2131166216);
        MarginUtil.setMarginsPx(view, leftRight, topMargin, leftRight, 0);
        this.rootView = view;
        this.binding = ViewPcGirlVideoCallBinding.bind(view);
        this.handler = new Handler();
        this.binding.firstImage.setOnClickListener(this::onAcceptClick);
        this.binding.secondImage.setOnClickListener(this::onRejectClick);
    }

    private void onAcceptClick(View view) {
        this.accept();
    }

    private void onRejectClick(View view) {
        this.reject();
    }

    /**
     * Needs a bound conversation with a user, which is why every caller checks conversation first.
     * coupon_id is added only when the ticket id is positive, and the same map goes to both
     * trackers.
     */
    private void trackResult(String result) {
        HashMap<String, String> params = new HashMap<>();
        params.put("talent_uid", String.valueOf(talentUid));
        params.put("from", "bar");
        params.put("result", result);
        params.put("talent_app", conversation.getConversation().getUser().getAppName());
        params.put("talent_app_version", conversation.getConversation().getUser().getAppVersion());
        params.put("discount", String.valueOf(CallCouponHelper.getInstance().getDiscount2()));
        if (CallCouponHelper.getInstance().getTicketId() > 0L) {
            params.put("coupon_id", String.valueOf(CallCouponHelper.getInstance().getTicketId()));
        }
        params.put("room_id", roomId);
        AnalyticsUtil.getInstance().trackEvent("VIDEO_CHAT_RECEIVED_CLICK", params);
        DwhAnalyticUtil.getInstance().trackEvent("VIDEO_CHAT_RECEIVED_CLICK", params);
    }

    @Override
    public void destroy() {
        // hideView needs rootView, so it runs before the reference is dropped.
        this.hideView();
        this.rootView = null;
        this.autoRejectTask = null;
    }

    public void hideView() {
        this.rootView.setVisibility(View.GONE);
        // Removing the task stops a pending auto-reject from firing for a bar that is no longer
        // shown.
        this.handler.removeCallbacks(autoRejectTask);
    }

    public void accept() {
        if (this.listener != null) {
            this.listener.onAccept(conversation, channelId, roomId, extra);
        }

        if (conversation != null) {
            trackResult("accept");
        }
    }

    public void reject() {
        if (this.listener != null) {
            this.listener.onReject(conversation, channelId, roomId);
        }

        if (conversation != null) {
            trackResult("reject");
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * conversation must be non-null with both a relation user and a conversation user, since their
     * name, fee, uid and avatar are read directly.
     */
    public void bind(CombinedConversationWrapper conversation, String channelId, String roomId, String extra) {
        this.conversation = conversation;
        this.channelId = channelId;
        this.roomId = roomId;
        this.extra = extra;
        this.binding.firstTextView.setText(ResourceUtil.getFormattedString(2131953995, conversation.getRelationUser().getAvailableName()));
        // The fee shown is the conversation user's private call fee after the current coupon
        // discount is applied.
        this.binding.secondTextView.setText(ResourceUtil.getFormattedString(2131952911, CallCouponHelper.getInstance().applyDiscount(conversation.getConversation().getUser().getPrivateCallFee())));
        this.talentUid = this.conversation.getConversation().getUser().getUid();
        Glide.with(CCApplication.getInstance())
                .load(this.conversation.getRelationUser().getMiniAvatar())
                .apply(this.avatarOptions)
                .into(this.binding.avatarImage);
    }

    public void show() {
        this.rootView.setVisibility(View.VISIBLE);
        // The wait comes from remote config and is given to postDelayed, so it is in milliseconds.
        this.handler.postDelayed(this.autoRejectTask, FirebaseRemoteConfigHelper.getInstance().getRequestWaitTime1());
        SlideClearConditionHelper.getInstance().cancelScheduled();
    }

    public interface Listener {
        void onAccept(CombinedConversationWrapper conversation, String channelId, String roomId, String extra);
        void onReject(CombinedConversationWrapper conversation, String channelId, String roomId);
    }
}
