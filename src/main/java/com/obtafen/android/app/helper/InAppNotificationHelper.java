/*
 * Shows a short banner at the top of the current activity when an unread private message arrives
 * for its conversation. setActivity registers the message callback on the private-message
 * listener. The callback stores the message and its conversation in pendingMessage and
 * conversationWrapper, then calls checkMessageNotification. That method checks the activity, a
 * stored cutoff time, a preference toggle, an empty top bar, the in-flight flag and the sender. If
 * all pass, it fetches the message by key, and showNotification inflates the banner, loads an
 * avatar and hands the banner to the activity. A failed check or a read message clears the pending
 * pair.
 */
package com.obtafen.android.app.helper;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.parameter.RichTextMessageParameter;
import com.obtafen.android.app.listener.IMPrivateMessageReceiveListener;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.mvp.videocall.VideoCallActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.SpannableUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InAppNotificationHelper {
    private static final Logger logger = LoggerFactory.getLogger(InAppNotificationHelper.class);
    private OldUser user;
    private volatile BaseTwoPInviteActivity activity;
    /**
     * One RequestOptions is shared by every avatar load: center-cropped, with no transition
     * animation.
     */
    private RequestOptions requestOptions = new RequestOptions().centerCrop().dontAnimate();
    private volatile OldConversationMessage pendingMessage;
    private volatile CombinedConversationWrapper conversationWrapper;
    /**
     * Set while a message fetch is in flight so a second incoming message cannot start another
     * fetch; it is reset only at the start of showNotification.
     */
    private volatile boolean fetching;

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * makes that one-time construction thread-safe.
     */
    private static class LazyHolder {
        private static final InAppNotificationHelper INSTANCE = new InAppNotificationHelper();
    }

    public static InAppNotificationHelper getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Drops only user and activity; the pending message and its conversation are left for
     * clearInAppMessage.
     */
    private void clearReferences() {
        user = null;
        activity = null;
    }

    private void showNotification(OldConversationMessage message) {
        // Reset before any check so that every exit, including the early return, lets the next
        // message start a new fetch.
        fetching = false;
        // Copied into a final local so the click listener keeps this conversation even if a later
        // message replaces or clears the field.
        final CombinedConversationWrapper wrapper = conversationWrapper;

        // A gone activity, a null or already-read message, or a cleared conversation shows
        // nothing, and each of these cases also clears the pending pair.
        if (ActivityUtil.isActivityInvalid(activity) || message == null || message.isRead() || wrapper == null) {
            clearInAppMessage();
            return;
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null root and not attached, because the view is handed to
        // showKeyedTopBarView below rather than added here.
        View view = inflater.inflate(R.layout.include_in_app_notification, null, false);
        CircleImageView imageView = view.findViewById(R.id.iv_user_avatar);

        View badgeView = view.findViewById(R.id.view_account_badge);
        // The badge starts hidden and becomes visible only in the official-team branch.
        badgeView.setVisibility(View.GONE);

        // Avatar choice: the fixed team drawable, the official-team drawable with its badge, or
        // else the conversation user's mini avatar URL. Every load uses the application instance
        // rather than the activity.
        if (wrapper.getRelationUser().isChaChaTeam()) {
            Glide.with(CCApplication.getInstance())
                    .load(R.drawable.cha)
                    .apply(requestOptions)
                    .into(imageView);
        } else if (wrapper.getRelationUser().isVcpOfficialTeam()) {
            Glide.with(CCApplication.getInstance())
                    .load(R.drawable.header_vcp_official)
                    .apply(requestOptions)
                    .into(imageView);
            badgeView.setVisibility(View.VISIBLE);
        } else {
            String avatar = wrapper.getConversation().getUser().getMiniAvatar();
            Glide.with(CCApplication.getInstance())
                    .load(avatar)
                    .apply(requestOptions)
                    .into(imageView);
        }

        TextView textView = view.findViewById(R.id.tv_in_app_message);
        textView.setText(message.getBody());
        // Spans are applied after setText so they act on the message body that was just set.
        SpannableUtil.applySpans(textView);

        // The click can arrive after the activity is gone, so that is checked again here; the
        // click opens the conversation shown. After opening the chat, a video call screen is finished.
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (wrapper != null && !ActivityUtil.isActivityInvalid(activity)) {
                    wrapper.setPcPush(true);
                    ActivityUtil.openChatMessageWithMenu(activity, wrapper, true, "");
                    if (activity instanceof VideoCallActivity) {
                        activity.finish();
                    }
                }
            }
        });

        activity.showKeyedTopBarView(view, 4, 3000);


    }

    /**
     * Returns silently and keeps the pending pair if the activity is gone, nothing is pending, the
     * activity refuses pops for this conversation, or the conversation has no relation user. The
     * pair stays until a later message overwrites it or clearInAppMessage runs.
     */
    public void checkMessageNotification() {
        if (ActivityUtil.isActivityInvalid(activity)
                || pendingMessage == null
                || conversationWrapper == null
                || !activity.isBackpackPopAllowed(conversationWrapper)
                || conversationWrapper.getRelationUser() == null) {
            return;
        }
        // Messages created at or before this stored time are dropped. The toggle counts as on when
        // it has never been stored.
        long time = SharedPrefUtils.getInstance().getLong("LAST_CHECK_IN_APP_NOTIFICATION_TIME");
        Boolean enable = SharedPrefUtils.getInstance().getBoolean("ENABLE_IN_APP_NOTIFICATION", true);

        // Logs the value of each check: whether the message is at or before the cutoff, the
        // toggle, whether the top bar is empty, and the in-flight flag.
        logger.debug("checkMessageNotification time:{}, enable:{}, content:{}, local:{}",
                pendingMessage.getCreateAt() <= time,
                enable,
                activity.isTopBarEmpty(),
                fetching);

        // The sender must be the conversation's relation user. Example: with cutoff 1000, a
        // createAt of 1200, the toggle on, an empty bar, no fetch in flight and a matching sender
        // starts a fetch; a createAt of 900 takes the else branch and clears the pair.
        if (pendingMessage.getCreateAt() > time
                && enable
                && activity.isTopBarEmpty()
                && !fetching
                && pendingMessage.getSenderUid() == conversationWrapper.getRelationUser().getUid()) {

            // Set before the asynchronous call so a message arriving meanwhile fails the !fetching
            // check.
            fetching = true;

            // The message is fetched by key, and showNotification then checks the read flag on the
            // returned object.
            ConversationMessageHelper.getInstance()
                    .getConversationMessage(pendingMessage.getKey(), new BaseGetObjectCallback<OldConversationMessage>() {
                        @Override public void onFetched(OldConversationMessage fetchedObj) {
                            showNotification(fetchedObj);
                        }

                        @Override public void onError(String errMsg) {
                            // On error it shows whatever pendingMessage holds when the error
                            // arrives.
                            showNotification(pendingMessage);
                        }
                    });
        } else {
            clearInAppMessage();
        }

    }

    /**
     * Forgets the pending message and its conversation; fetching is not touched here.
     */
    public void clearInAppMessage() {
        logger.debug("checkMessageNotification clearInAppMessage");
        pendingMessage = null;
        conversationWrapper = null;
    }

    public void setUser(OldUser user) {
        this.user = user;
    }

    public void release() {
        clearReferences();
    }

    /**
     * Per-type handlers for the private-message listener. Only onMessage70, onMessage1 and
     * onMessage190 act; the other handlers ignore their message. Each acting handler skips
     * messages not flagged unread.
     */
    private IMPrivateMessageReceiveListener.IMPrivateConversationMessageCallback messageCallback = new IMPrivateMessageReceiveListener.IMPrivateConversationMessageCallback() {
        @Override public void onMessage71(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage57(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage70(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {
            if (!isUnread) {
                return;
            }
            // If the parameter JSON does not parse to an object, the message is dropped.
            RichTextMessageParameter richTextMessageParameter = GsonConverter.fromJson(message.getParameter(), RichTextMessageParameter.class);
            // A type 94 message is shown only if its parameter is not from the old festival
            // source; for other types a parsed parameter is enough.
            if (richTextMessageParameter != null && (message.getMsgType() != 94 || !richTextMessageParameter.isOldFestivalSource())) {
                pendingMessage = message;
                // The banner text is the title, or the body when the title is empty. Example:
                // title "" and body "Hi" gives "Hi".
                String text = TextUtils.isEmpty(richTextMessageParameter.getTitle()) ? richTextMessageParameter.getBody() : richTextMessageParameter.getTitle();
                // This overwrites the body on the received message object, which is what the error
                // fallback later displays.
                pendingMessage.setBody(text);
                InAppNotificationHelper.this.conversationWrapper = conversationWrapper;
                checkMessageNotification();
            }

        }

        @Override public void onMessage76(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage41(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage8(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage7(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage131(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage52(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage53(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage1(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {
            if (!isUnread) {
                return;
            }
            // The latest message wins: any earlier pending message is replaced before the check
            // runs.
            pendingMessage = message;
            InAppNotificationHelper.this.conversationWrapper = conversationWrapper;
            checkMessageNotification();
        }

        @Override public void onMessage153(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage54(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage190(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {
            if (!isUnread) {
                return;
            }
            pendingMessage = message;
            InAppNotificationHelper.this.conversationWrapper = conversationWrapper;
            checkMessageNotification();
        }

        @Override public void onMessage10002(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage1023(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage1024(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage1025(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage1026(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage162(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage1029(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage1030(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage1033(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage1034(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage163(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage37(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage55(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage58(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage6(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage143(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onOtherMessage(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage152(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage9(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage140(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }

        @Override public void onMessage211(OldConversationMessage message, CombinedConversationWrapper conversationWrapper, boolean isUnread) {

        }
    };

    /**
     * Adds the message callback for a non-null activity and removes it for null, so messages are
     * staged only while an activity is set.
     */
    public void setActivity(BaseTwoPInviteActivity activity) {
        this.activity = activity;
        if (this.activity == null) {
            IMManageHelper.getInstance().getPrivateMessageListener().removeCallback(messageCallback);
        } else {
            IMManageHelper.getInstance().getPrivateMessageListener().addCallback(messageCallback);
        }
    }

}
