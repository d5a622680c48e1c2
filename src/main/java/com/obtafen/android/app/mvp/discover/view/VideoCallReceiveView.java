/*
 * An incoming-call card. bind stores the conversation and call data and shows the caller's name
 * and avatar. show makes the card visible and starts a timeout. The accept and reject buttons
 * forward the stored data to the listener, and the timeout reports a reject. The listener comes
 * only from setListener, so events before that call are dropped. After destroy, the view and the
 * runnable are null, so hide and show must not be called again.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.os.Handler;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.helper.SlideClearConditionHelper;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.databinding.ViewVideoCallNewBinding;

public class VideoCallReceiveView implements BaseDiscoverView {

    private View view;
    private Listener listener;
    private final ViewVideoCallNewBinding binding;
    private Handler handler;

    /**
     * Center crop, no transition, placeholder image while the avatar loads.
     */
    private RequestOptions requestOptions = new RequestOptions().centerCrop().dontAnimate().placeholder(R.drawable.default_gift);

    private CombinedConversationWrapper conversation;
    private String callId;
    private String callType;
    private String extra;

    /**
     * When the wait runs out, the call is reported as rejected with the stored ids; the open
     * source is passed only on accept.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onReject(conversation, callId, callType);
            }
        }
    };

    public VideoCallReceiveView(View view, int topMargin) {
        // Both side margins come from the same dimension, the top margin comes from the caller,
        // and the bottom is 0.
        MarginUtil.setMargins(view, DensityUtil.getDimen(R.dimen.discover_controls_side_gap), topMargin, DensityUtil.getDimen(R.dimen.discover_controls_side_gap), 0);

        this.view = view;

        binding = ViewVideoCallNewBinding.bind(view);
        handler = new Handler();

        binding.iconFirst.setOnClickListener(this::onAcceptClick);
        binding.iconSecond.setOnClickListener(this::onRejectClick);
    }

    private void onAcceptClick(View view) {
        notifyAccept();
    }

    private void onRejectClick(View view) {
        notifyReject();
    }

    @Override
    public void destroy() {
        hide();

        // hide() runs first, so the pending timeout is removed while timeoutRunnable still refers
        // to it.
        view = null;
        timeoutRunnable = null;
    }

    public void hide() {
        view.setVisibility(View.GONE);
        // Removing the timeout keeps a hidden card from reporting a reject later.
        handler.removeCallbacks(timeoutRunnable);
    }

    public void notifyAccept() {
        if (listener != null) {
            listener.onAccept(conversation, callId, callType, extra);
        }
    }

    public void notifyReject() {
        if (listener != null) {
            listener.onReject(conversation, callId, callType);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Assumes the conversation has a relation user. openSource is stored as extra and is passed to
     * onAccept only.
     */
    public void bind(CombinedConversationWrapper conversation, String callId, String callType, String openSource) {
        this.conversation = conversation;
        this.callId = callId;
        this.callType = callType;
        this.extra = openSource;

        binding.titleText.setText(ResourceUtil.getString(R.string.hay_inviting_to_call, conversation.getRelationUser().getAvailableName()));

        Glide.with(CCApplication.getInstance())
                .load(this.conversation.getRelationUser().getMiniAvatar())
                .apply(requestOptions)
                .into(binding.avatarImage);
    }

    public void show() {
        view.setVisibility(View.VISIBLE);

        // postDelayed takes milliseconds, so the configured wait time is used as a millisecond
        // delay.
        handler.postDelayed(timeoutRunnable, FirebaseRemoteConfigHelper.getInstance().getRequestWaitTime1());

        // Cancels any pending slide-clear action while the call card is showing.
        SlideClearConditionHelper.getInstance().cancelScheduled();
    }

    public interface Listener {
        void onAccept(CombinedConversationWrapper conversation, String callId, String callType, String openSource);
        void onReject(CombinedConversationWrapper conversation, String callId, String callType);
    }
}
