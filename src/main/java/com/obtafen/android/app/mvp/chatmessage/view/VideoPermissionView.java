/*
 * Controls a panel of video-permission buttons in a chat, choosing which buttons show from the
 * conversation's match-plus flags. bindConversation picks the buttons, sets the matching tip text
 * and shows the panel, and the click handlers forward taps to the Listener. Every handler first
 * drops rapid repeat taps. When the bound conversation is blocked, each handler shows a toast with
 * the other user's first name instead of acting. The buttons respond only after setListener, since
 * that is where their click listeners are attached.
 */
package com.obtafen.android.app.mvp.chatmessage.view;

import android.view.View;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.databinding.ViewChatMessageVideoPermissionBinding;

public class VideoPermissionView implements BaseChatMessageView {
    /**
     * Bound once from the root view passed to the constructor and kept after destroy.
     */
    private final ViewChatMessageVideoPermissionBinding binding;
    private VideoPermissionView.Listener listener;

    /**
     * Set by a successful bindConversation and read by the click handlers for the blocked check;
     * while it is null, the handlers skip that check.
     */
    private CombinedConversationWrapper conversationWrapper;
    /**
     * Root of the panel; destroy sets it to null, after which hideAllViews and bindConversation
     * return without touching any view.
     */
    private View view;

    public VideoPermissionView(View view) {
        this.view = view;
        binding = ViewChatMessageVideoPermissionBinding.bind(view);
    }

    /**
     * Attaches all five click listeners on every call. A null listener still wires the buttons,
     * but then only the requested button does anything.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
        binding.requestButton.setOnClickListener(this::onRequestClick);
        binding.acceptButton.setOnClickListener(this::onAcceptClick);
        binding.rejectButton.setOnClickListener(this::onRejectClick);

        binding.requestedButton.setOnClickListener(this::onRequestedClick);
        binding.activeButton.setOnClickListener(this::onActiveClick);
    }

    /**
     * Ignores the tap when it is too fast or no listener is set; a blocked conversation gets the
     * toast and never reaches onRequestVideoPermission.
     */
    private void onRequestClick(View view) {
        if (!DoubleClickUtil.isFastDoubleClick()) {
            if (listener != null) {
                if (conversationWrapper != null && conversationWrapper.getConversation() != null && conversationWrapper.getConversation().getIsBlock()) {
                    ToastUtils.showMessage(ResourceUtil.getString(2131951937, conversationWrapper.getRelationUser().getFirstName()));
                    return;
                }
                listener.onRequestVideoPermission();
            }
        }
    }


    /**
     * Same guards as the request handler, then forwards to onAcceptVideoPermission.
     */
    private void onAcceptClick(View view) {
        if (!DoubleClickUtil.isFastDoubleClick()) {
            if (listener != null) {
                if (conversationWrapper != null && conversationWrapper.getConversation() != null && conversationWrapper.getConversation().getIsBlock()) {
                    ToastUtils.showMessage(ResourceUtil.getString(2131951937, conversationWrapper.getRelationUser().getFirstName()));
                    return;
                }
                listener.onAcceptVideoPermission();
            }
        }
    }


    /**
     * Same guards as the request handler, then forwards to onRejectVideoPermission.
     */
    private void onRejectClick(View view) {
        if (!DoubleClickUtil.isFastDoubleClick()) {
            if (listener != null) {
                if (conversationWrapper != null && conversationWrapper.getConversation() != null && conversationWrapper.getConversation().getIsBlock()) {
                    ToastUtils.showMessage(ResourceUtil.getString(2131951937, conversationWrapper.getRelationUser().getFirstName()));
                    return;
                }
                listener.onRejectVideoPermission();
            }
        }
    }


    /**
     * Needs no listener, because it only ever shows a toast: the blocked message, or a fixed
     * string resource otherwise.
     */
    private void onRequestedClick(View view) {
        if (DoubleClickUtil.isFastDoubleClick()) return;
        if (conversationWrapper != null && conversationWrapper.getConversation() != null && conversationWrapper.getConversation().getIsBlock()) {
            ToastUtils.showMessage(ResourceUtil.getString(2131951937, conversationWrapper.getRelationUser().getFirstName()));
            return;
        }
        ToastUtils.showMessageRes(2131952494);
    }


    /**
     * Same guards as the request handler, then forwards to onActiveVideoClick.
     */
    private void onActiveClick(View view) {
        if (!DoubleClickUtil.isFastDoubleClick()) {
            if (listener != null) {
                if (conversationWrapper != null && conversationWrapper.getConversation() != null && conversationWrapper.getConversation().getIsBlock()) {
                    ToastUtils.showMessage(ResourceUtil.getString(2131951937, conversationWrapper.getRelationUser().getFirstName()));
                    return;
                }
                listener.onActiveVideoClick();
            }
        }
    }

    /**
     * Hides the panel and drops the root view; later hideAllViews and bindConversation calls then
     * do nothing.
     */
    @Override
    public void destroy() {
        hideAllViews();
        view = null;
    }

    /**
     * Hides the root and all five buttons; the tip text keeps its last value.
     */
    public void hideAllViews() {
        if (view == null) return;
        view.setVisibility(View.GONE);
        binding.requestButton.setVisibility(View.GONE);
        binding.requestedButton.setVisibility(View.GONE);
        binding.acceptButton.setVisibility(View.GONE);
        binding.rejectButton.setVisibility(View.GONE);
        binding.activeButton.setVisibility(View.GONE);
    }

    /**
     * Returns without any change, keeping the earlier wrapper, when the root is gone or the
     * wrapper or its conversation is null. The flags are checked in the order isMatchPlus,
     * hasReceiveMatchPlusRequest, hasRequestMatchPlusRequest, so if several are true the first one
     * wins. Each branch shows its own buttons and hides all the others, so a reused panel keeps no
     * stale button.
     */
    public void bindConversation(CombinedConversationWrapper conversationWrapper) {
        if (binding == null || view == null || conversationWrapper == null || conversationWrapper.getConversation() == null)
            return;
        this.conversationWrapper = conversationWrapper;

        int stringRes;

        if (conversationWrapper.getConversation().isMatchPlus()) {
            binding.activeButton.setVisibility(View.VISIBLE);

            binding.requestButton.setVisibility(View.GONE);
            binding.requestedButton.setVisibility(View.GONE);
            binding.acceptButton.setVisibility(View.GONE);
            binding.rejectButton.setVisibility(View.GONE);

            stringRes = 2131952431;
        } else if (conversationWrapper.getConversation().hasReceiveMatchPlusRequest()) {
            binding.acceptButton.setVisibility(View.VISIBLE);
            binding.rejectButton.setVisibility(View.VISIBLE);

            binding.requestButton.setVisibility(View.GONE);
            binding.requestedButton.setVisibility(View.GONE);
            binding.activeButton.setVisibility(View.GONE);

            stringRes = 2131952408;
        } else if (conversationWrapper.getConversation().hasRequestMatchPlusRequest()) {
            binding.requestedButton.setVisibility(View.VISIBLE);

            binding.requestButton.setVisibility(View.GONE);
            binding.acceptButton.setVisibility(View.GONE);
            binding.rejectButton.setVisibility(View.GONE);
            binding.activeButton.setVisibility(View.GONE);

            // This branch and the fallback branch set the same tip resource; only their visible
            // button differs.
            stringRes = 2131953066;
        } else {
            binding.requestButton.setVisibility(View.VISIBLE);

            binding.requestedButton.setVisibility(View.GONE);
            binding.acceptButton.setVisibility(View.GONE);
            binding.rejectButton.setVisibility(View.GONE);
            binding.activeButton.setVisibility(View.GONE);

            stringRes = 2131953066;
        }
        binding.tipText.setText(stringRes);

        // The root is made visible last, after the buttons and the text are set.
        view.setVisibility(View.VISIBLE);
    }

    public interface Listener {

        void onRejectVideoPermission();

        void onAcceptVideoPermission();

        void onRequestVideoPermission();

        void onActiveVideoClick();
    }

}
