/*
 * Feeds a RecyclerView with chat messages by mapping each OldConversationMessage to one of many
 * row layouts, based on its msgType, sender and flags, and then filling that row through a
 * dedicated ViewHolder. getItemViewType picks the view type and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder then passes the shared message list, the position and a
 * spacing style from getSpacingType to that holder's bind method. Most holders finish with one of
 * the static margin helpers, which decide whether a time label shows and how far the row sits from
 * its neighbours. User actions leave through the single Listener, while updateMessage,
 * updateLikeStatus and dispatchTranslation change attached holders directly instead of redrawing
 * the whole list.
 */
package com.obtafen.android.app.mvp.chatmessage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.EmojiGameInfo;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.HollaTeamFeedbackItem;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.UserChatDecorator;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.data.parameter.AddFriendMessageParameter;
import com.obtafen.android.app.data.parameter.ConversationGiftMessageParameter;
import com.obtafen.android.app.data.parameter.EventTemplateParameter;
import com.obtafen.android.app.data.parameter.HollaTeamCheckboxTextMessageParameter;
import com.obtafen.android.app.data.parameter.HollaTeamGenderVerifyMessageParameter;
import com.obtafen.android.app.data.parameter.HollaTeamRewardMessageParameter;
import com.obtafen.android.app.data.parameter.MediaChatParameter;
import com.obtafen.android.app.data.parameter.MediaMessageParameter;
import com.obtafen.android.app.data.parameter.RichTextMessageParameter;
import com.obtafen.android.app.data.parameter.TeamMatchFilterBanParameter;
import com.obtafen.android.app.data.parameter.TextChatMessageParameter;
import com.obtafen.android.app.data.request.SubmitAnswerRequest;
import com.obtafen.android.app.helper.MatchBanBean;
import com.obtafen.android.app.mvp.emojisticker.EmojiStickerHelper;
import com.obtafen.android.app.mvp.emojisticker.RoomEmojiHelper;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.sendGift.model.table.GiftDataHelper;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.util.imageloader.glide.BlurTransformation;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.view.DefaultBtnTextView;
import com.obtafen.android.app.widget.BetterLinkMovementMethod;
import com.obtafen.android.app.widget.MessageAudioPlayerLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import com.obtafen.android.app.util.drawable.NinePatchDrawableUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Declared on the raw RecyclerView.Adapter type, so every holder reaches onBindViewHolder as a
 * plain ViewHolder and is dispatched by instanceof checks rather than by view type. Adapter
 * positions are indexes into messages, and getItemCount, getItemViewType and every bind read that
 * same list.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter {

    private static final Logger logger = LoggerFactory.getLogger(ChatMessageAdapter.class);

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     * TYPE_UNREADABLE_MESSAGE and TYPE_UPDATE_MESSAGE have no case of their own there, so both
     * fall through to the default branch and get an UpdateMessageViewHolder.
     */
    private static final int TYPE_UNREADABLE_MESSAGE = 0;
    private static final int TYPE_SEND_MESSAGE = 1;
    private static final int TYPE_RECEIVE_MESSAGE = 2;
    private static final int TYPE_ACCEPT_FRIEND = 3;
    private static final int TYPE_UPDATE_MESSAGE = 4;
    private static final int TYPE_REWARD_MESSAGE = 5;
    private static final int TYPE_GENDER_VERIFY_MESSAGE = 6;
    private static final int TYPE_REDIRECT_MESSAGE = 7;
    private static final int TYPE_SEND_GIFT_MESSAGE = 8;
    private static final int TYPE_RECEIVE_GIFT_MESSAGE = 9;
    private static final int TYPE_THUMB_JUMP_MESSAGE = 13;
    private static final int TYPE_IMAGE_JUMP_MESSAGE = 14;
    private static final int TYPE_HTML_TEXT_MESSAGE = 15;
    private static final int TYPE_CHECKBOX_MESSAGE = 16;
    private static final int TYPE_EVENT_TEMPLATE_MESSAGE = 17;
    private static final int TYPE_MATCH_FILTER_ADD_FRIEND = 18;
    private static final int TYPE_MATCH_FILTER_RECOVER_CONVO = 19;
    private static final int TYPE_MATCH_FILTER_UNLOCK_CONVO = 20;
    private static final int TYPE_MEDIA_MESSAGE = 21;
    private static final int TYPE_SUPER_CONV_FRIEND = 22;
    private static final int TYPE_BAN_MESSAGE_MESSAGE = 23;
    private static final int TYPE_ASK_GIFT = 24;

    /**
     * Spacing codes from getSpacingType: LAST for position 0, TOGETHER when the row has the same
     * view type as the row above, and TOP when the type changes. They reach the margin helpers as
     * the style argument, and bindDefaultMargins always passes LAST.
     */
    private static final int MESSAGE_STYLE_LAST = 10;
    private static final int MESSAGE_STYLE_TOGETHER = 11;
    private static final int MESSAGE_STYLE_TOP = 12;

    /**
     * Row kinds for the messageStyle argument of applyMessageMargins. SEND, RECEIVE and UPDATE
     * make it replace any positive top margin with the text or audio gap, while DEFAULT keeps the
     * margin worked out from the time label and the previous message.
     */
    private static final int MESSAGE_STYLE_DEFAULT = 0;
    private static final int MESSAGE_STYLE_SEND = 1;
    private static final int MESSAGE_STYLE_RECEIVE = 2;
    private static final int MESSAGE_STYLE_UPDATE = 4;

    /**
     * Static, so it is shared by every adapter instance. setPlayUnlockAnimation raises it, and the
     * next TextMatchUnlcokConvoViewHolder constructed anywhere attaches the unlock animation and
     * lowers the flag again, so one raise animates at most one newly created row.
     */
    private static boolean playUnlockAnimation = false;
    /**
     * Decorators set through setParam. While this is null, onBindViewHolder skips applyDecorator
     * and rows keep the colours their own bind set.
     */
    private Param messageParam;
    /**
     * Last wrapper given to addMessage or setMessages. Accept-friend, add-friend, super-friend and
     * recover rows read it while binding. The recover row reads its relation user's gender
     * directly, so the wrapper and its relation user must both be set before such a row is bound.
     */
    private CombinedConversationWrapper conversationWrapper;
    /**
     * Single receiver for all row actions. Holders capture it in click listeners at bind time, so
     * a replaced listener reaches a row only when that row is bound again.
     */
    private Listener listener;
    /**
     * When true, text rows shrink and recolour the body text and show stored translations.
     * setTranslationEnabled redraws every row after changing it.
     */
    private boolean translationEnabled;
    /**
     * Map from media id to an unlocked media URL, read by
     * ReceiveMessageViewHolder.bindImageMessage. Each receive holder keeps the map reference it
     * was handed in onCreateViewHolder. Replacing the map with setMediaUrlMap therefore reaches
     * only holders created afterwards, while entries put into the same map object are seen by all
     * holders.
     */
    private HashMap<String, String> mediaUrlMap;
    /**
     * Passed to ReceiveMessageViewHolder.bind; a user whose isChina() is true gets placeholder
     * text in place of media content.
     */
    private OldUser currentUser;
    /**
     * Rows in display order, where a message's index is its adapter position. addMessage re-sorts
     * the whole list, setMessages inserts at the front without sorting, and updateMessage replaces
     * an entry in place.
     */
    private List<OldConversationMessage> messages = new ArrayList<>();

    /**
     * Holds one decorator for the current user's rows and one for the other side's rows;
     * onBindViewHolder hands them to applyDecorator on send and receive holders.
     */
    public static class Param {
        UserChatDecorator sendDecorator;
        UserChatDecorator receiveDecorator;

        public Param(UserChatDecorator sendDecorator, UserChatDecorator receiveDecorator) {
            this.sendDecorator = sendDecorator;
            this.receiveDecorator = receiveDecorator;
        }
    }

    /**
     * Row for incoming text, emoji sticker, image, video, audio and question messages. bind
     * chooses one content area through setContentState and fills it, then sets the body text,
     * translation and margins. The media path in bindMediaMessage can end the bind early.
     */
    public static class ReceiveMessageViewHolder extends RecyclerView.ViewHolder {
        /**
         * The constructor always replaces this with the adapter's map, so bindImageMessage never
         * reads the empty map created here.
         */
        HashMap<String, String> mediaUrlMap = new HashMap<>();
        /**
         * Used for media that can be shown: centre crop and no crossfade, so a recycled row swaps
         * images without animating.
         */
        private RequestOptions thumbnailOptions = new RequestOptions().centerCrop().dontAnimate();
        /**
         * Used while locked media types 3 and 4 have no entry in mediaUrlMap, so only a blurred
         * thumbnail appears.
         */
        private final RequestOptions blurOptions =
                new RequestOptions().centerCrop().transform(new BlurTransformation(4, 3)).dontAnimate();
        TextView questionText;
        LinearLayout answerContainer;
        TextView questionTitleText;
        FrameLayout mediaFrame;
        MessageAudioPlayerLayout audioPlayer;
        View pcCallView;
        View translationPlaceholder;
        ImageView emojiView;
        View textContainer;
        ImageView videoErrorIcon;
        ProgressBar loadingProgress;
        ImageView playIcon;
        ImageView mediaImage;
        View imageContainer;
        View translateButton;
        View translationLoading;
        TextView translationText;
        View translationBackground;
        TextView bodyText;
        TextView timeText;
        View messageLayout;
        View contentLayout;

        public ReceiveMessageViewHolder(View view, HashMap<String, String> mediaUrlMap) {
            super(view);
            // All views are looked up once here, and bind and its helpers only toggle and fill
            // them. Each bind must therefore set every view it relies on, or a recycled row keeps
            // the state of the message it showed before.
            questionText = view.findViewById(2131364356);
            answerContainer = view.findViewById(2131363259);
            questionTitleText = view.findViewById(2131364357);
            mediaFrame = view.findViewById(2131362706);
            audioPlayer = view.findViewById(2131362326);
            pcCallView = view.findViewById(2131362896);
            translationPlaceholder = view.findViewById(2131363152);
            emojiView = view.findViewById(2131364397);
            textContainer = view.findViewById(2131363151);
            videoErrorIcon = view.findViewById(2131363063);
            loadingProgress = view.findViewById(2131363518);
            playIcon = view.findViewById(2131362988);
            mediaImage = view.findViewById(2131362987);
            imageContainer = view.findViewById(2131362703);
            translateButton = view.findViewById(2131362897);
            translationLoading = view.findViewById(2131363346);
            translationText = view.findViewById(2131364401);
            translationBackground = view.findViewById(2131362457);
            bodyText = view.findViewById(2131364396);
            timeText = view.findViewById(2131364400);
            messageLayout = view.findViewById(2131363274);
            contentLayout = view.findViewById(com.obtafen.android.R.id.ll_content);
            this.mediaUrlMap = mediaUrlMap;
        }

        /**
         * Builds one answer row: full width, 26 dp tall, 10 dp of space above, centred text. The
         * SubmitAnswerRequest goes into the view tag, which is how the single shared click
         * listener in bindQuestionMessage tells the answers apart.
         */
        private TextView createAnswerButton(Context context, SubmitAnswerRequest item, View.OnClickListener onClickListener) {
            TextView btn = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(26));
            params.topMargin = DensityUtil.dpToPx(10);
            params.gravity = Gravity.CENTER;
            btn.setLayoutParams(params);
            btn.setBackgroundResource(2131100856);
            btn.setTextColor(ResourceUtil.getColor(2131099777));
            btn.setTextSize(14);
            btn.setText(item.getMsg());
            btn.setTag(item);
            btn.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            btn.setOnClickListener(onClickListener);

            return btn;
        }

        /**
         * True for MediaChatParameter types 1 to 4, which bindImageMessage draws. bindMediaMessage
         * routes type 5 to the audio player and type 6 to the question block.
         */
        private boolean isMediaType(int msgType) {
            return msgType == 3 || msgType == 4 || msgType == 1 || msgType == 2;
        }

        /**
         * Static helper for image-area taps. A tap that DoubleClickUtil reports as a fast repeat
         * is dropped before onMediaClick.
         */
        private static void onMessageClick(Listener listener, OldConversationMessage message, View view) {
            if (DoubleClickUtil.isFastDoubleClick()) {
                return;
            }

            if (listener != null) {
                listener.onMediaClick(message);
            }
        }

        /**
         * Passes this holder's own audio player and the bound position, so the listener can drive
         * the exact row that started or stopped playing.
         */
        private void notifyAudioPlay(Listener listener, OldConversationMessage message, int position, boolean isPlay) {
            if (listener != null) {
                listener.onAudioPlay(message, isPlay, audioPlayer, position);
            }
        }

        /**
         * Reads the tapped answer from the view tag, swaps the answer buttons for the plain
         * question text, then calls onAnswerSubmit. The views change before the listener runs, so
         * the row already looks answered even if the call fails. Any exception is logged at debug
         * level and sent to Crashlytics instead of reaching the click dispatcher.
         */
        private void onAnswerSelected(MediaChatParameter parameter, Listener listener, OldConversationMessage message, View view) {
            if (view instanceof TextView) {
                try {
                    SubmitAnswerRequest request = (SubmitAnswerRequest) ((TextView) view).getTag();
                    answerContainer.setVisibility(View.GONE);
                    questionText.setVisibility(View.VISIBLE);
                    questionText.setText(parameter.getQuestion());
                    listener.onAnswerSubmit(message, request);
                } catch (Exception e) {
                    logger.debug("message question " + e.getLocalizedMessage());
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }

        // Returns true when the whole item has been bound and the caller should stop.
        private boolean bindMediaMessage(List<OldConversationMessage> messages, int position, int style, OldUser currentUser, OldConversationMessage item, String parameter, Listener listener) {
            // Unparsable JSON yields null and returns true, so bind stops without setting the body
            // text, translation or margins for this row.
            MediaChatParameter mediaParam = GsonConverter.fromJson(parameter, MediaChatParameter.class);
            if (mediaParam == null) {
                return true;
            }
            // Stores the parsed object on the message, so the unlock and URL changes
            // bindImageMessage makes to it are carried by the message as well.
            item.setMediaChatParameter(mediaParam);
            // Users whose isChina() is true get no media. The text area shows a placeholder string
            // chosen by type (1 or 3, 2 or 4, or 5), or the question itself for type 6.
            // Translation is hidden and margins are applied here because returning true skips the
            // shared steps in bind. Other type values leave the body text unchanged.
            if (currentUser != null && currentUser.isChina()) {
                setContentState(0);
                if (mediaParam.getMessageType() == 1 || mediaParam.getMessageType() == 3) {
                    bodyText.setText(ResourceUtil.getString(2131953016));
                } else if (mediaParam.getMessageType() == 2 || mediaParam.getMessageType() == 4) {
                    bodyText.setText(ResourceUtil.getString(2131953017));
                } else if (mediaParam.getMessageType() == 5) {
                    bodyText.setText(ResourceUtil.getString(2131952793));
                } else if (mediaParam.getMessageType() == 6) {
                    bodyText.setText(mediaParam.getQuestion());
                }
                translationBackground.setVisibility(View.GONE);
                translationText.setVisibility(View.GONE);
                ChatMessageAdapter.applyMessageMargins(contentLayout, timeText, messages, position, style, MESSAGE_STYLE_RECEIVE);
                return true;
            }
            // Types outside 1 to 6 call no content helper, so the content areas stay as they were.
            // Returning false lets bind go on to fill the body text, translation and margins.
            if (isMediaType(mediaParam.getMessageType())) {
                bindImageMessage(item, mediaParam);
            } else if (mediaParam.getMessageType() == 5) {
                bindAudioMessage(item, listener, mediaParam, position);
            } else if (mediaParam.getMessageType() == 6) {
                bindQuestionMessage(item, listener, mediaParam);
            }

            return false;
        }

        /**
         * Shows the audio area only. The duration is truncated to int for the player and the read
         * flag comes from multimediaRead(). The play callback closes over position, so onAudioPlay
         * reports which row changed.
         */
        private void bindAudioMessage(OldConversationMessage item, Listener listener, MediaChatParameter mediaParam, int position) {
            setContentState(3);
            audioPlayer.setAudioData(mediaParam.getAudioUrl(), (int) mediaParam.getDuration(), item.multimediaRead(), isPlay -> notifyAudioPlay(listener, item, position, isPlay));
        }

        // 0: text, 1: image/video, 2: emoji, 3: audio, 4: question
        private void setContentState(int state) {
            // Every case writes all five areas, so switching a recycled row from one kind to
            // another never leaves two areas visible. Any value other than 1 to 4 selects the text
            // area.
            switch (state) {
                case 1:
                    audioPlayer.setVisibility(View.GONE);
                    mediaFrame.setVisibility(View.GONE);
                    textContainer.setVisibility(View.GONE);
                    imageContainer.setVisibility(View.VISIBLE);
                    emojiView.setVisibility(View.GONE);
                    break;
                case 2:
                    audioPlayer.setVisibility(View.GONE);
                    mediaFrame.setVisibility(View.GONE);
                    textContainer.setVisibility(View.GONE);
                    imageContainer.setVisibility(View.GONE);
                    emojiView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    audioPlayer.setVisibility(View.VISIBLE);
                    mediaFrame.setVisibility(View.GONE);
                    textContainer.setVisibility(View.GONE);
                    imageContainer.setVisibility(View.GONE);
                    emojiView.setVisibility(View.GONE);
                    break;
                case 4:
                    audioPlayer.setVisibility(View.GONE);
                    mediaFrame.setVisibility(View.VISIBLE);
                    textContainer.setVisibility(View.GONE);
                    imageContainer.setVisibility(View.GONE);
                    emojiView.setVisibility(View.GONE);
                    break;
                default:
                    audioPlayer.setVisibility(View.GONE);
                    mediaFrame.setVisibility(View.GONE);
                    textContainer.setVisibility(View.VISIBLE);
                    imageContainer.setVisibility(View.GONE);
                    emojiView.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * The box defaults to 100 by 160 dp when the source size is unknown. Otherwise the longer
         * side is set to one fixed dimension, the other side is scaled with integer arithmetic,
         * and the result is raised to a minimum dimension. Example with a 300 px long side: a 1200
         * by 600 source gives width 300 and height 600 * 300 / 1200 = 150. Equal sides take the
         * portrait branch.
         */
        private void bindImageMessage(OldConversationMessage message, MediaChatParameter parameter) {
            int imgWid = DensityUtil.dpToPx(100);
            int imgHei = DensityUtil.dpToPx(160);
            if (parameter.getWidth() > 0 && parameter.getHeight() > 0) {
                if (parameter.getWidth() > parameter.getHeight()) {
                    imgWid = DensityUtil.getDimensionPixelSize(2131165372);
                    imgHei = parameter.getHeight() * imgWid / parameter.getWidth();
                    if (imgHei < DensityUtil.getDimensionPixelSize(2131165373)) {
                        imgHei = DensityUtil.getDimensionPixelSize(2131165373);
                    }
                } else {
                    imgHei = DensityUtil.getDimensionPixelSize(2131165372);
                    imgWid = parameter.getWidth() * imgHei / parameter.getHeight();
                    if (imgWid < DensityUtil.getDimensionPixelSize(2131165373)) {
                        imgWid = DensityUtil.getDimensionPixelSize(2131165373);
                    }
                }
            }

            // The box is sized before loading, so the row keeps its final size while Glide
            // fetches. The error, play and progress views are cleared here, and each branch below
            // shows only what its type needs.
            MarginUtil.setSize(imageContainer, imgWid, imgHei);
            setContentState(1);
            videoErrorIcon.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);

            // An id with a URL in mediaUrlMap marks the media as unlocked. A missing id or an
            // absent entry leaves it locked.
            String mediaUrl;
            if (!TextUtils.isEmpty(parameter.getId())) {
                mediaUrl = mediaUrlMap.get(parameter.getId());
            } else {
                mediaUrl = null;
            }

            // Type 3 image. When unlocked, the parameter is rewritten so its unlock flag,
            // full-size URL and thumbnail all point at the mapped URL; because the message holds
            // this same object, later taps open the unlocked image. When locked, the thumbnail is
            // shown blurred.
            if (parameter.getMessageType() == 3) {
                if (TextUtils.isEmpty(mediaUrl)) {
                    Glide.with(mediaImage.getContext())
                            .load(parameter.getThumbnail())
                            .apply(blurOptions)
                            .into(mediaImage);
                } else {
                    parameter.setUnlock(true);
                    parameter.setFullSize(mediaUrl);
                    parameter.setThumbnail(mediaUrl);
                    Glide.with(mediaImage.getContext())
                            .load(parameter.getThumbnail())
                            .apply(thumbnailOptions)
                            .into(mediaImage);
                }
            } else if (parameter.getMessageType() == 1) {
                // Type 1 image: the thumbnail is shown as is, with no lock check.
                Glide.with(mediaImage.getContext())
                        .load(parameter.getThumbnail())
                        .apply(thumbnailOptions)
                        .into(mediaImage);
            } else if (parameter.getMessageType() == 2) {
                // Type 2 video: Glide loads the video URL itself into the image view, with the
                // progress view up until the request ends. On success the play icon shows and
                // setCanPlay(true) marks the message playable; on failure the error icon shows.
                // Both callbacks return false, so Glide still delivers the result or error to the
                // target.
                loadingProgress.setVisibility(View.VISIBLE);
                Glide.with(mediaImage.getContext())
                        .load(parameter.getVideoUrl())
                        .apply(thumbnailOptions)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                loadingProgress.setVisibility(View.GONE);
                                playIcon.setVisibility(View.VISIBLE);
                                message.setCanPlay(true);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                loadingProgress.setVisibility(View.GONE);
                                videoErrorIcon.setVisibility(View.VISIBLE);
                                return false;
                            }
                        })
                        .into(mediaImage);
            } else if (parameter.getMessageType() == 4) {
                // Type 4 video: when locked, a blurred thumbnail shows with no play icon. When
                // unlocked, the video URL is switched to the mapped one and the play icon shows.
                if (TextUtils.isEmpty(mediaUrl)) {
                    Glide.with(mediaImage.getContext())
                            .load(parameter.getThumbnail())
                            .apply(blurOptions)
                            .into(mediaImage);
                    playIcon.setVisibility(View.GONE);
                } else {
                    parameter.setUnlock(true);
                    parameter.setVideoUrl(mediaUrl);
                    Glide.with(mediaImage.getContext())
                            .load(parameter.getThumbnail())
                            .apply(thumbnailOptions)
                            .into(mediaImage);
                    playIcon.setVisibility(View.VISIBLE);
                }
            }

            // Only types 2 and 4 may keep a play icon. For type 2 the icon appears later from the
            // load callback, not from this block.
            if (parameter.getMessageType() != 2 && parameter.getMessageType() != 4) {
                playIcon.setVisibility(View.GONE);
            }
        }

        /**
         * A read question shows only its text. An unread one rebuilds its answer buttons on every
         * bind, so answers never pile up on a recycled row.
         */
        private void bindQuestionMessage(OldConversationMessage message, Listener listener, MediaChatParameter mediaParam) {
            setContentState(4);
            boolean multimediaRead = message.multimediaRead();
            if (multimediaRead) {
                answerContainer.setVisibility(View.GONE);
                questionText.setVisibility(View.VISIBLE);
                questionText.setText(mediaParam.getQuestion());
            } else {
                answerContainer.setVisibility(View.VISIBLE);
                questionText.setVisibility(View.GONE);
                // Answers arrive as a JSON array of strings. A null or empty result returns before
                // the container is cleared, so no new buttons are added.
                List<String> answers = (List<String>) GsonConverter.fromJsonType(mediaParam.getAnswer(), new TypeToken<List<String>>() {
                }.getType());
                if (answers == null || answers.isEmpty()) {
                    return;
                }
                // The title view is a child of answerContainer, so removeAllViews detaches it too;
                // adding it back first keeps it above the buttons.
                answerContainer.removeAllViews();
                answerContainer.addView(questionTitleText);
                questionTitleText.setText(mediaParam.getQuestion());
                // One listener serves every button, and onAnswerSelected finds the chosen answer
                // through the tapped view's tag.
                View.OnClickListener onClickListener = v -> onAnswerSelected(mediaParam, listener, message, v);
                // Each answer's list index becomes the option index of its request, next to the
                // agent id and route index. Example: answers Yes and No give two buttons whose
                // requests carry 0 and 1.
                for (int i = 0; i < answers.size(); i++) {
                    SubmitAnswerRequest item = new SubmitAnswerRequest(null, mediaParam.getAgentId()
                            , mediaParam.getRouteIndex(), i, null, answers.get(i));
                    TextView btn = createAnswerButton(itemView.getContext(), item, onClickListener);
                    answerContainer.addView(btn);
                }
            }
        }

        public void bind(List<OldConversationMessage> messages, int position, int style,
                         boolean translationEnabled, Listener listener, OldUser currentUser) {
            OldConversationMessage item = messages.get(position);
            String parameter = item.getParameter();

            // Set on every bind, whatever the message kind, so a recycled row drops the marker
            // left by a previous message.
            pcCallView.setVisibility(item.isPcCallMessage() ? View.VISIBLE : View.GONE);
            // msgType 76 with a parameter takes the media path. Other messages, and a 76 with no
            // parameter, take the text and emoji path below.
            if (item.getMsgType() == 76 && !TextUtils.isEmpty(parameter)) {
                if (bindMediaMessage(messages, position, style, currentUser, item, parameter, listener)) {
                    return;
                }
            } else {
                if (TextUtils.isEmpty(parameter)) {
                    setContentState(0);
                } else {
                    // When invalidEmoji() is true, the emoji id is resolved through
                    // RoomEmojiHelper if isRoomEmoji() is true and through EmojiStickerHelper
                    // otherwise. A null parse or a false result takes the plain text branch.
                    TextChatMessageParameter params = GsonConverter.fromJson(parameter, TextChatMessageParameter.class);
                    if (params != null && params.invalidEmoji()) {
                        if (params.isRoomEmoji()) {
                            RoomEmojiHelper.getInstance().requestSticker(params.getEmojiId(), new RoomEmojiHelper.Callback() {
                                @Override
                                public void onSuccess(EmojiSticker emojiSticker) {
                                    // When the sticker has an emoji list, the entry at its
                                    // selected index supplies the animation URL in place of the
                                    // sticker's own. An empty URL or an error falls back to the
                                    // text area; otherwise the image is loaded and the emoji area
                                    // shown.
                                    String imgUrl = emojiSticker.getAnimationUrl();
                                    if (emojiSticker.getMEmojiList() != null) {
                                        imgUrl = ((EmojiGameInfo) emojiSticker.getMEmojiList().get(emojiSticker.getSelectIndex())).getAnimationUrl();
                                    }
                                    if (TextUtils.isEmpty(imgUrl)) {
                                        setContentState(0);
                                    } else {
                                        ImageUtils.getInstance().loadImage(emojiView, imgUrl);
                                        setContentState(2);
                                    }
                                }

                                @Override
                                public void onError(String msg) {
                                    setContentState(0);
                                }
                            });
                        } else {
                            EmojiStickerHelper.getInstance().getEmojiSticker(params.getEmojiId(), new EmojiStickerHelper.GetEmojiStickerCallback() {
                                @Override
                                public void onSuccess(EmojiSticker emojiSticker) {
                                    // Same URL rule and fallbacks as the room emoji callback
                                    // above.
                                    String imgUrl = emojiSticker.getAnimationUrl();
                                    if (emojiSticker.getMEmojiList() != null) {
                                        imgUrl = ((EmojiGameInfo) emojiSticker.getMEmojiList().get(emojiSticker.getSelectIndex())).getAnimationUrl();
                                    }
                                    if (TextUtils.isEmpty(imgUrl)) {
                                        setContentState(0);
                                    } else {
                                        ImageUtils.getInstance().loadImage(emojiView, imgUrl);
                                        setContentState(2);
                                    }
                                }

                                @Override
                                public void onError(String msg) {
                                    setContentState(0);
                                }
                            });
                        }
                    } else {
                        setContentState(0);
                    }
                }
            }

            // Body styling depends only on translationEnabled: 12 sp and one colour with
            // translation on, 14 sp and another colour with it off. The text is set on every path,
            // even when the visible area is an image, emoji or audio player.
            bodyText.setTextColor(ResourceUtil.getColor(translationEnabled ? 2131099793 : 2131099770));
            bodyText.setTextSize(translationEnabled ? 12 : 14);
            bodyText.setText(item.getBody());
            // Links are added before the text is made selectable.
            SpannableUtil.addLinks(bodyText);
            bodyText.setTextIsSelectable(true);
            // Cleared on each bind, so a recycled row never keeps a loading spinner or placeholder
            // from a translation still running for another message.
            translationLoading.setVisibility(View.GONE);
            translationPlaceholder.setVisibility(View.GONE);

            String translation = item.getTranslateText();
            // A stored translation shows only while translation is on. Otherwise the whole
            // translation block is hidden, even when text exists.
            if (!TextUtils.isEmpty(translation) && translationEnabled) {
                showTranslation(translation);
            } else {
                translationBackground.setVisibility(View.GONE);
                translationText.setVisibility(View.GONE);
            }
            // RECEIVE lets the margin helper use the audio gap for type 5 media and the text gap
            // for everything else.
            ChatMessageAdapter.applyMessageMargins(contentLayout, timeText, messages, position, style, MESSAGE_STYLE_RECEIVE);
            // Reports isSend false; the send holder passes true.
            translateButton.setOnClickListener(v -> {
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onTranslateClick(item, false);
                }
            });
            // Set for every message kind, but the image area is only visible in the image and
            // video state.
            imageContainer.setOnClickListener(v -> onMessageClick(listener, item, v));
        }

        /**
         * Runs after bind in onBindViewHolder, so a parsed colour here overrides the one bind set.
         * Empty fields keep bind's look, and a colour string that Color.parseColor rejects is
         * logged and skipped. The translation background takes the same colour as the text.
         */
        public void applyDecorator(UserChatDecorator decorator) {
            if (decorator != null) {
                // Bubble background
                if (!TextUtils.isEmpty(decorator.getMsgBgUrl())) {
                    NinePatchDrawableUtils.INSTANCE.loadBackground(textContainer, decorator.getMsgBgUrl());
                }
                // Text color
                if (!TextUtils.isEmpty(decorator.getMsgTextColor())) {
                    try {
                        int color = Color.parseColor(decorator.getMsgTextColor());
                        bodyText.setTextColor(color);
                        translationText.setTextColor(color);
                        translationBackground.setBackgroundColor(color);
                    } catch (Exception e) {
                        logger.error("_decratorItem.getTextColor() parse error", e);
                    }
                }
            }
        }

        /**
         * Used by bind for stored text and by dispatchTranslation when a request ends. An empty
         * result shows the placeholder in place of text, and the block stays visible either way.
         */
        public void showTranslation(String translation) {
            if (translationLoading == null) {
                return;
            }
            translationLoading.setVisibility(View.GONE);
            translationBackground.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(translation)) {
                translationPlaceholder.setVisibility(View.VISIBLE);
                translationText.setVisibility(View.GONE);
            } else {
                translationPlaceholder.setVisibility(View.GONE);
                translationText.setText(translation);
                translationText.setTextIsSelectable(true);
                translationText.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Shown by dispatchTranslation when a request starts; showTranslation later replaces the
         * spinner.
         */
        public void showTranslationLoading() {
            if (translationLoading == null) {
                return;
            }
            translationBackground.setVisibility(View.VISIBLE);
            translationLoading.setVisibility(View.VISIBLE);
            translationPlaceholder.setVisibility(View.GONE);
            translationText.setVisibility(View.GONE);
        }

    }

    /**
     * Row for the current user's own text and emoji messages, with the sending spinner and retry
     * button driven by the message's send status.
     */
    public static class SendMessageViewHolder extends RecyclerView.ViewHolder {
        View successIcon;
        View readIcon;
        View pcCallView;
        View retryButton;
        View sendingIndicator;
        View maskLayout;
        View translationPlaceholder;
        View translateButton;
        View translationLoading;
        TextView translationText;
        View translateContainer;
        ImageView emojiView;
        TextView timeText;
        TextView messageText;
        View textContainer;
        RelativeLayout contentLayout;

        public SendMessageViewHolder(View view) {
            super(view);
            successIcon = view.findViewById(2131363018);
            readIcon = view.findViewById(2131363019);
            pcCallView = view.findViewById(2131362900);
            retryButton = view.findViewById(2131363016);
            sendingIndicator = view.findViewById(2131363361);
            maskLayout = view.findViewById(2131363661);
            translationPlaceholder = view.findViewById(2131363155);
            translateButton = view.findViewById(2131362901);
            translationLoading = view.findViewById(2131363346);
            translationText = view.findViewById(2131364417);
            translateContainer = view.findViewById(2131362458);
            emojiView = view.findViewById(2131364414);
            timeText = view.findViewById(2131364416);
            messageText = view.findViewById(2131364413);
            textContainer = view.findViewById(2131363154);
            contentLayout = view.findViewById(2131363658);
        }

        /**
         * Chooses the text bubble or the emoji image, then maps the send status. Status 1 shows
         * the spinner. Status 2 shows retry, wired to onResendClick with the sticker, which is
         * null for text. Any other value hides both. The success and read icons are hidden on
         * every call.
         */
        private void updateSendStatus(boolean isEmojiNull, OldConversationMessage emojiObj, EmojiSticker emojiSticker, Listener listener) {
            if (textContainer == null) {
                return;
            }
            textContainer.setVisibility(isEmojiNull ? View.VISIBLE : View.GONE);
            emojiView.setVisibility(isEmojiNull ? View.GONE : View.VISIBLE);

            successIcon.setVisibility(View.GONE);
            readIcon.setVisibility(View.GONE);
            int sendStatus = emojiObj.getSendStatus();
            switch (sendStatus) {
                case 1:
                    sendingIndicator.setVisibility(View.VISIBLE);
                    retryButton.setVisibility(View.GONE);
                    break;
                case 2:
                    sendingIndicator.setVisibility(View.GONE);
                    retryButton.setVisibility(View.VISIBLE);
                    retryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null)
                                listener.onResendClick(emojiObj, emojiSticker);
                        }
                    });
                    break;

                default:
                    sendingIndicator.setVisibility(View.GONE);
                    retryButton.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Text and the pc-call marker are set first. bindEmoji then decides between text and emoji
         * and sets the send status, possibly after a sticker lookup.
         */
        public void bind(List<OldConversationMessage> messages, int position, int style, boolean translationEnabled, Listener listener) {
            OldConversationMessage item = messages.get(position);

            messageText.setText(item.getBody());
            messageText.setTextIsSelectable(true);
            pcCallView.setVisibility(item.isPcCallMessage() ? View.VISIBLE : View.GONE);

            bindEmoji(item, listener);

            // Reset on each bind, so a recycled row does not keep another message's translation
            // spinner or placeholder.
            translationLoading.setVisibility(View.GONE);
            translationPlaceholder.setVisibility(View.GONE);
            String translation = item.getTranslateText();
            if (!TextUtils.isEmpty(translation) && translationEnabled) {
                showTranslation(translation);
            } else {
                translateContainer.setVisibility(View.GONE);
                translationText.setVisibility(View.GONE);
            }

            // SEND restores the standard text gap whenever the time and system-message rules leave
            // a positive top margin.
            ChatMessageAdapter.applyMessageMargins(contentLayout, timeText, messages, position, style, MESSAGE_STYLE_SEND);
            // Reports isSend true, unlike the receive row.
            translateButton.setOnClickListener(v -> {
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }

                if (listener != null) {
                    listener.onTranslateClick(item, true);
                }
            });
        }

        /**
         * Same rules as the receive row's decorator, except the bubble background is loaded onto
         * the message text view itself.
         */
        public void applyDecorator(UserChatDecorator decorator) {
            if (decorator != null) {
                // Bubble background
                if (!TextUtils.isEmpty(decorator.getMsgBgUrl())) {
                    NinePatchDrawableUtils.INSTANCE.loadBackground(messageText, decorator.getMsgBgUrl());
                }
                // Text color
                if (!TextUtils.isEmpty(decorator.getMsgTextColor())) {
                    try {
                        int color = Color.parseColor(decorator.getMsgTextColor());
                        messageText.setTextColor(color);
                        translationText.setTextColor(color);
                        translateContainer.setBackgroundColor(color);
                    } catch (Exception e) {
                        logger.error("_decratorItem.getTextColor() parse error", e);
                    }
                }
            }
        }

        /**
         * Public because updateMessage calls it to refresh a visible row's send status without a
         * full rebind. Every branch ends in updateSendStatus, so the status views are refreshed
         * whether the message is text, a resolved sticker or a failed lookup. A null message is
         * ignored.
         */
        public void bindEmoji(OldConversationMessage emojiObj, Listener listener) {
            if (emojiObj == null) {
                return;
            }
            String parameter = emojiObj.getParameter();
            if (TextUtils.isEmpty(parameter)) {
                updateSendStatus(true, emojiObj, null, listener);
            } else {
                TextChatMessageParameter param = GsonConverter.fromJson(parameter, TextChatMessageParameter.class);
                if (param != null && param.invalidEmoji()) {
                    if (param.isRoomEmoji()) {
                        RoomEmojiHelper.getInstance().requestSticker(param.getEmojiId(), new RoomEmojiHelper.Callback() {
                            @Override
                            public void onSuccess(EmojiSticker emojiSticker) {
                                // A sticker with an emoji list uses the animation URL at its
                                // selected index. An empty URL or a lookup error shows the message
                                // as text.
                                String imgUrl = emojiSticker.getAnimationUrl();
                                if (emojiSticker.getMEmojiList() != null) {
                                    imgUrl = ((EmojiGameInfo) emojiSticker.getMEmojiList().get(emojiSticker.getSelectIndex())).getAnimationUrl();
                                }
                                if (TextUtils.isEmpty(imgUrl)) {
                                    updateSendStatus(true, emojiObj, null, listener);
                                } else {
                                    ImageUtils.getInstance().loadImage(emojiView, imgUrl);
                                    updateSendStatus(false, emojiObj, emojiSticker, listener);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                updateSendStatus(true, emojiObj, null, listener);
                            }
                        });
                    } else {
                        EmojiStickerHelper.getInstance().getEmojiSticker(param.getEmojiId(), new EmojiStickerHelper.GetEmojiStickerCallback() {
                            @Override
                            public void onSuccess(EmojiSticker emojiSticker) {
                                // Same rule as the room emoji branch, resolved through
                                // EmojiStickerHelper.
                                String imgUrl = emojiSticker.getAnimationUrl();
                                if (emojiSticker.getMEmojiList() != null) {
                                    imgUrl = ((EmojiGameInfo) emojiSticker.getMEmojiList().get(emojiSticker.getSelectIndex())).getAnimationUrl();
                                }
                                if (TextUtils.isEmpty(imgUrl)) {
                                    updateSendStatus(true, emojiObj, null, listener);
                                } else {
                                    ImageUtils.getInstance().loadImage(emojiView, imgUrl);
                                    updateSendStatus(false, emojiObj, emojiSticker, listener);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                updateSendStatus(true, emojiObj, null, listener);
                            }
                        });
                    }
                } else {
                    updateSendStatus(true, emojiObj, null, listener);
                }
            }
        }

        /**
         * Same as the receive row's showTranslation, applied to this row's translation container.
         */
        public void showTranslation(String translation) {
            if (translationLoading == null) {
                return;
            }
            translationLoading.setVisibility(View.GONE);
            translateContainer.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(translation)) {
                translationPlaceholder.setVisibility(View.VISIBLE);
                translationText.setVisibility(View.GONE);
            } else {
                translationPlaceholder.setVisibility(View.GONE);
                translationText.setText(translation);
                translationText.setTextIsSelectable(true);
                translationText.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Called from dispatchTranslation when a request starts; later replaced by
         * showTranslation.
         */
        public void showTranslationLoading() {
            if (translationLoading == null) {
                return;
            }
            translateContainer.setVisibility(View.VISIBLE);
            translationLoading.setVisibility(View.VISIBLE);
            translationPlaceholder.setVisibility(View.GONE);
            translationText.setVisibility(View.GONE);
        }
    }

    /**
     * Row for every message that getItemViewType marks as a system message.
     */
    public static class AcceptFriendViewHolder extends RecyclerView.ViewHolder {
        TextView statusText;
        View protectTip;

        public AcceptFriendViewHolder(View view) {
            super(view);
            statusText = view.findViewById(2131364368);
            protectTip = view.findViewById(2131364395);
        }

        public void bind(OldConversationMessage item, CombinedConversationWrapper conversationWrapper) {
            // msgType 1029 and 1030 are hidden by setting the root and both children to GONE.
            // Other system messages show their body and, when the wrapper asks for it, the protect
            // tip.
            if (item.getMsgType() == 1029 || item.getMsgType() == 1030) {
                itemView.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                protectTip.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(item.getBody());
                statusText.setTextColor(ResourceUtil.getColor(2131099969));
                // The wrapper must be non-null here, because onBindViewHolder passes the adapter's
                // field through unchecked.
                protectTip.setVisibility(conversationWrapper.needShowProtectTip() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Card with an optional title, an HTML body and a button that sends the parsed parameter to
     * onRedirectClick.
     */
    public static class RedirectMessageViewHolder extends RecyclerView.ViewHolder {
        View titleLayout;
        TextView buttonText;
        TextView bodyText;
        TextView titleText;
        TextView timeText;
        View contentLayout;

        public RedirectMessageViewHolder(View view) {
            super(view);
            titleLayout = view.findViewById(2131364659);
            buttonText = view.findViewById(2131364403);
            bodyText = view.findViewById(2131364402);
            titleText = view.findViewById(2131364405);
            timeText = view.findViewById(2131364404);
            contentLayout = view.findViewById(2131363276);
        }

        public void bind(List<OldConversationMessage> messages, int position, Listener listener) {
            OldConversationMessage item = messages.get(position);
            RichTextMessageParameter parameter = GsonConverter.fromJson(item.getParameter(), RichTextMessageParameter.class);
            // From Android N the overload with flags is used in compact mode; older releases use
            // the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bodyText.setText(Html.fromHtml(parameter.getBody(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                bodyText.setText(Html.fromHtml(parameter.getBody()));
            }

            // Links are added to the parsed HTML text, then the movement method makes them
            // tappable.
            SpannableUtil.addLinks(bodyText);
            SpannableUtil.setLinkMovementMethod(bodyText);

            titleText.setText(parameter.getTitle());
            String title = parameter.getTitle();
            titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            // An empty title hides both the text and its layout.
            titleLayout.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            buttonText.setText(parameter.getBtnTitle());

            // Redirect cards use the default margins: LAST style and no send or receive spacing.
            ChatMessageAdapter.bindDefaultMargins(contentLayout, timeText, messages, position);

            buttonText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fast repeat taps are dropped before the redirect fires.
                    if (DoubleClickUtil.isFastDoubleClick()) {
                        return;
                    }

                    if (listener != null) {
                        listener.onRedirectClick(parameter);
                    }
                }
            });
        }
    }

    /**
     * Card whose whole container opens the redirect; it shows an HTML body, a title and a
     * thumbnail.
     */
    public static class ThumbJumpMessageViewHolder extends RecyclerView.ViewHolder {
        View container;
        ImageView thumbImage;
        TextView bodyText;
        TextView titleText;
        TextView timeText;

        public ThumbJumpMessageViewHolder(View view) {
            super(view);
            container = view.findViewById(2131363273);
            thumbImage = view.findViewById(2131363014);
            bodyText = view.findViewById(2131364392);
            titleText = view.findViewById(2131364394);
            timeText = view.findViewById(2131364393);
        }

        public void bind(List<OldConversationMessage> messages, int position, Listener listener) {
            OldConversationMessage item = messages.get(position);
            RichTextMessageParameter parameter = GsonConverter.fromJson(item.getParameter(), RichTextMessageParameter.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bodyText.setText(Html.fromHtml(parameter.getBody(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                bodyText.setText(Html.fromHtml(parameter.getBody()));
            }
            SpannableUtil.addLinks(bodyText);
            SpannableUtil.setLinkMovementMethod(bodyText);
            titleText.setText(parameter.getTitle());
            // Loaded with the application context, so the request is tied to the application
            // rather than to the screen's lifecycle.
            Glide.with(CCApplication.getInstance()).load(parameter.getImageUrl()).dontAnimate().into(thumbImage);

            ChatMessageAdapter.bindDefaultMargins(container, timeText, messages, position);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtil.isFastDoubleClick()) {
                        return;
                    }

                    if (listener != null) {
                        listener.onRedirectClick(parameter);
                    }
                }
            });
        }
    }

    /**
     * Redirect card with a wide image and an optional button. Title and body are only set when
     * non-empty, and hidden otherwise.
     */
    public static class ImageJumpMessageViewHolder extends RecyclerView.ViewHolder {
        View bodyContainer;
        View titleContainer;
        TextView bodyText;
        TextView buttonText;
        View buttonContainer;
        ImageView jumpImage;
        TextView titleText;
        TextView timeText;

        public ImageJumpMessageViewHolder(View view) {
            super(view);
            bodyContainer = view.findViewById(2131364629);
            titleContainer = view.findViewById(2131364630);
            bodyText = view.findViewById(2131364387);
            buttonText = view.findViewById(2131364386);
            buttonContainer = view.findViewById(2131363271);
            jumpImage = view.findViewById(2131364388);
            titleText = view.findViewById(2131364390);
            timeText = view.findViewById(2131364389);
        }

        public void bind(List<OldConversationMessage> messages, int position, Listener listener) {
            OldConversationMessage item = messages.get(position);
            RichTextMessageParameter parameter = GsonConverter.fromJson(item.getParameter(), RichTextMessageParameter.class);
            String title = parameter.getTitle();
            if (!TextUtils.isEmpty(title)) {
                // A literal backslash followed by n in the title becomes a real line break.
                title = title.replace("\\n", "\n");
                titleText.setText(title);
                titleText.setVisibility(View.VISIBLE);
                titleContainer.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.GONE);
                titleContainer.setVisibility(View.GONE);
            }
            String body = parameter.getBody();
            if (!TextUtils.isEmpty(body)) {
                bodyText.setText(body);
                bodyText.setVisibility(View.VISIBLE);
                bodyContainer.setVisibility(View.VISIBLE);
            } else {
                bodyText.setVisibility(View.GONE);
                bodyContainer.setVisibility(View.GONE);
            }

            // Links are processed even on a text view that was hidden above.
            SpannableUtil.addLinks(titleText);
            SpannableUtil.addLinks(bodyText);
            SpannableUtil.setLinkMovementMethod(titleText);
            SpannableUtil.setLinkMovementMethod(bodyText);

            // Width fills the screen minus two of each margin dimension, and height keeps a 324 by
            // 180 frame with integer division. Example, if the dimensions were 40 and 20 px on a
            // 1080 px screen: 1080 - 80 - 40 = 960 wide and 960 * 180 / 324 = 533 high.
            int picWidth = WindowUtil.getScreenWidth() - DensityUtil.getDimensionPixelSize(2131165377) * 2 - DensityUtil.getDimensionPixelSize(2131165376) * 2;
            int picHeight = picWidth * 180 / 324;
            MarginUtil.setSize(jumpImage, picWidth, picHeight);
            Glide.with(CCApplication.getInstance()).load(parameter.getImageUrl()).dontAnimate().into(jumpImage);

            String btnTitle = parameter.getBtnTitle();
            buttonText.setText(btnTitle);
            // An empty button title hides the text, but the button container keeps its click.
            buttonText.setVisibility(TextUtils.isEmpty(btnTitle) ? View.GONE : View.VISIBLE);
            ChatMessageAdapter.bindDefaultMargins(buttonContainer, timeText, messages, position);

            buttonContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtil.isFastDoubleClick()) {
                        return;
                    }

                    if (listener != null) {
                        listener.onRedirectClick(parameter);
                    }
                }
            });
        }
    }

    /**
     * Row describing a friend request from a text match, worded by who sent it.
     */
    public static class TextMatchAddFriendMessageViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView messageText;

        public TextMatchAddFriendMessageViewHolder(@NonNull View v) {
            super(v);
            container = v.findViewById(2131363122);
            messageText = v.findViewById(2131363981);
        }

        public void bind(List<OldConversationMessage> messages, int position, CombinedConversationWrapper conversationWrapper) {
            // Without a wrapper the row keeps whatever text it had, since no name can be
            // formatted.
            if (conversationWrapper == null) {
                return;
            }

            OldConversationMessage item = messages.get(position);
            long currentUserId = item.getCurrentUserId();
            AddFriendMessageParameter addFriendParameter = GsonConverter.fromJson(item.getParameter(), AddFriendMessageParameter.class);
            // A sendUid of 0 in the parameter means the message's own sender is used instead.
            long sendUid = addFriendParameter.getSendUid() == 0 ? item.getSenderUid() : addFriendParameter.getSendUid();
            String text;
            // A mutual request shows the other user's name plus the message time. Otherwise the
            // current user as sender gets a fixed string, and the other side gets a string with
            // the other user's name.
            if (addFriendParameter.isMutual()) {
                text = ResourceUtil.getFormatString(2131952106, conversationWrapper.getRelationUser().getAvailableName()) + " " + TimeUtil.formatMessageTime(item.getCreateAt());
            } else if (currentUserId == sendUid) {
                text = ResourceUtil.getString(2131952112);
            } else {
                text = ResourceUtil.getFormatString(2131952111, conversationWrapper.getRelationUser().getAvailableName());
            }
            messageText.setText(text);
            // No time label is passed, so only the margins change.
            ChatMessageAdapter.bindDefaultMargins(container, null, messages, position);
        }
    }

    public static class TextMatchRecoverConvoViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView messageText;

        public TextMatchRecoverConvoViewHolder(@NonNull View v) {
            super(v);
            container = v.findViewById(2131363264);
            messageText = v.findViewById(2131364367);
        }

        /**
         * When the current user sent it, the text depends on the match user's gender, F or M; any
         * other value leaves the text unset in this bind. Messages from the other side show their
         * body.
         */
        public void bind(List<OldConversationMessage> messages, int position, String matchUserGender) {
            OldConversationMessage item = messages.get(position);
            long currentUserId = item.getCurrentUserId();
            long senderUid = item.getSenderUid();
            if (senderUid == currentUserId) {
                if ("F".equals(matchUserGender)) {
                    messageText.setText(2131953693);
                } else if ("M".equals(matchUserGender)) {
                    messageText.setText(2131953694);
                }
            } else {
                messageText.setText(item.getBody());
            }
            ChatMessageAdapter.bindDefaultMargins(container, null, messages, position);
        }
    }

    /**
     * Row with no per-message content; binding only changes the margins.
     */
    public static class TextMatchUnlcokConvoViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout contentLayout;

        public TextMatchUnlcokConvoViewHolder(@NonNull View v) {
            super(v);
            contentLayout = v.findViewById(2131363695);
            // The flag is consumed at creation rather than at bind, so a recycled holder never
            // replays the animation. setAnimation attaches the animation to the layout, which
            // plays it once the view is drawn.
            if (playUnlockAnimation) {
                contentLayout.setAnimation(AnimationUtils.loadAnimation(v.getContext(), 2130772015));
                playUnlockAnimation = false;
            }
        }

        public void bind(List<OldConversationMessage> messages, int position) {
            ChatMessageAdapter.bindDefaultMargins(contentLayout, null, messages, position);
        }
    }

    public static class CheckboxMessageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Option tapped since the last bind. It stays null until the user taps one and is reset on
         * every bind.
         */
        private HollaTeamFeedbackItem selectedItem;
        DefaultBtnTextView submitButton;
        RadioGroup optionGroup;
        View contentLayout;
        TextView descText;
        TextView titleText;
        TextView timeText;

        public CheckboxMessageViewHolder(View view) {
            super(view);
            submitButton = view.findViewById(2131364374);
            optionGroup = view.findViewById(2131363609);
            contentLayout = view.findViewById(2131363266);
            descText = view.findViewById(2131364373);
            titleText = view.findViewById(2131364376);
            timeText = view.findViewById(2131364375);
        }

        public void bind(List<OldConversationMessage> messages, int position, Listener listener) {
            OldConversationMessage item = messages.get(position);
            logger.debug("setMessageInfo :{}", item);
            HollaTeamCheckboxTextMessageParameter parameter = GsonConverter.fromJson(item.getParameter(), HollaTeamCheckboxTextMessageParameter.class);
            titleText.setText(parameter.getTitle());
            descText.setText(parameter.getDesc());

            List<HollaTeamFeedbackItem> options = parameter.getOptionList();
            // A reused row drops the previous bind's choice and listener before its options change.
            selectedItem = null;
            optionGroup.setOnCheckedChangeListener(null);
            optionGroup.removeAllViews();
            boolean isChecked = false;
            for (int i = 0; i < options.size(); i++) {
                HollaTeamFeedbackItem option = options.get(i);
                RadioButton radio = new RadioButton(CCApplication.getInstance());
                // Ids start at 1 so they map back to the option index in the change listener
                radio.setId(i + 1);
                radio.setText(option.getLabel());
                radio.setTextSize(16);
                radio.setTextColor(ResourceUtil.getColor(2131099970));
                radio.setGravity(Gravity.CENTER_VERTICAL);
                radio.setButtonDrawable(null);
                radio.setCompoundDrawablesWithIntrinsicBounds(
                        ResourceUtil.getDrawable(2131232646), null, null, null);
                radio.setCompoundDrawablePadding(DensityUtil.dpToPx(8));

                // An option whose value equals the stored feedback marks the question as answered.
                if (option.getValue().equals(item.getFeedbackSelected())) {
                    isChecked = true;
                    radio.setChecked(true);
                } else {
                    radio.setChecked(false);
                }

                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = DensityUtil.dpToPx(8);
                params.bottomMargin = DensityUtil.dpToPx(8);
                optionGroup.addView(radio, params);
            }
            // Once an answer is stored, every option is disabled so the answer cannot be changed.
            for (int i = 0; i < optionGroup.getChildCount(); i++) {
                optionGroup.getChildAt(i).setEnabled(!isChecked);
            }
            // The button text differs between answered and unanswered questions.
            submitButton.setText(ResourceUtil.getString(isChecked ? 2131953449 : 2131953435));
            // Attached after the radios exist, so a radio checked while building does not set
            // selectedItem or rewrite the button text.
            optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Radio ids are the option index plus one, so checkedId 3 picks
                    // options.get(2).
                    selectedItem = options.get(checkedId - 1);
                    submitButton.setText(ResourceUtil.getString(2131953448));
                }
            });
            ChatMessageAdapter.bindDefaultMargins(contentLayout, timeText, messages, position);

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    // Needs a listener and a tapped option; an already answered question has no
                    // selection, so a tap does nothing. Before reporting, the button is made
                    // unclickable and relabelled and every option is disabled, so this row cannot
                    // submit again until it is rebound.
                    if (listener != null && selectedItem != null) {
                        submitButton.setClickable(false);
                        submitButton.setText(ResourceUtil.getString(2131953449));
                        for (int i = 0; i < optionGroup.getChildCount(); i++) {
                            optionGroup.getChildAt(i).setEnabled(false);
                        }
                        listener.onFeedbackSubmit(selectedItem, parameter.getqSign());
                    }
                }
            });
        }
    }

    /**
     * Card asking for gender verification, with a button whose look follows the message's verify
     * status.
     */
    public static class GenderVerifyViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView actionButton;
        View actionContainer;
        TextView titleText;
        TextView bodyText;
        View contentLayout;

        public GenderVerifyViewHolder(View view) {
            super(view);
            timeText = view.findViewById(2131364409);
            actionButton = view.findViewById(2131364378);
            actionContainer = view.findViewById(2131363268);
            titleText = view.findViewById(2131364379);
            bodyText = view.findViewById(2131364377);
            contentLayout = view.findViewById(2131363267);
        }

        public void bind(List<OldConversationMessage> messages, int position, Listener listener) {
            OldConversationMessage item = messages.get(position);
            String message = item.getParameter();
            // The title is set only when a parameter exists; otherwise the title from the previous
            // bind stays.
            if (!TextUtils.isEmpty(message)) {
                HollaTeamGenderVerifyMessageParameter params = GsonConverter.fromJson(message, HollaTeamGenderVerifyMessageParameter.class);
                titleText.setText(params.getTitle());
            }
            bodyText.setText(item.getBody());
            ChatMessageAdapter.bindDefaultMargins(contentLayout, timeText, messages, position);
            logger.debug("GenderVerifyViewHolder :{}", item.getGenderVerifyStatus());
            // Status 0 is the only clickable state and passes the message to onVerifyClick.
            // Statuses 1, 2 and 3 each get their own label, half alpha and no click. Other values
            // change nothing on the button.
            switch (item.getGenderVerifyStatus()) {
                case 0:
                    actionButton.setText(2131953252);
                    actionContainer.setAlpha(1f);
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onVerifyClick(item);
                            }
                        }
                    });
                    break;
                case 1:
                    actionButton.setText(2131953333);
                    actionContainer.setAlpha(0.5f);
                    actionButton.setOnClickListener(null);
                    break;
                case 2:
                    actionButton.setText(2131953505);
                    actionContainer.setAlpha(0.5f);
                    actionButton.setOnClickListener(null);
                    break;
                case 3:
                    actionButton.setText(2131951894);
                    actionContainer.setAlpha(0.5f);
                    actionButton.setOnClickListener(null);
                    break;
            }
        }
    }

    /**
     * Row that renders an HTML body and sends every tapped link to onLinkClick.
     */
    public static class HtmlTextMessageViewHolder extends RecyclerView.ViewHolder {
        TextView bodyText;
        TextView timeText;
        View contentLayout;

        public HtmlTextMessageViewHolder(View view) {
            super(view);
            bodyText = view.findViewById(2131364396);
            timeText = view.findViewById(2131364400);
            contentLayout = view.findViewById(2131363274);
        }

        public void bind(List<OldConversationMessage> messages, int position, Listener listener) {
            OldConversationMessage item = messages.get(position);
            RichTextMessageParameter parameter = GsonConverter.fromJson(item.getParameter(), RichTextMessageParameter.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bodyText.setText(Html.fromHtml(parameter.getBody(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                bodyText.setText(Html.fromHtml(parameter.getBody()));
            }
            // The link callback returns true even when no listener is set.
            bodyText.setMovementMethod(BetterLinkMovementMethod.newInstance().setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                @Override
                public boolean onClick(TextView textView, String url) {
                    if (listener != null) {
                        listener.onLinkClick(url);
                    }
                    return true;
                }
            }
            ));

            ChatMessageAdapter.bindDefaultMargins(contentLayout, timeText, messages, position);
        }
    }

    /**
     * The current user's gift row: body text, gift image, and a tap that reports the gift id with
     * isSend true.
     */
    public static class SendGiftViewHolder extends RecyclerView.ViewHolder {
        ImageView giftImage;
        TextView timeText;
        TextView bodyText;
        RelativeLayout contentLayout;

        public SendGiftViewHolder(View view) {
            super(view);
            this.giftImage = view.findViewById(2131363011);
            this.timeText = view.findViewById(2131364416);
            this.bodyText = view.findViewById(2131364415);
            this.contentLayout = view.findViewById(2131363659);
        }

        public void bind(List<OldConversationMessage> messages, int position, int style, Listener listener) {
            OldConversationMessage item = messages.get(position);
            bodyText.setText(item.getBody());
            ConversationGiftMessageParameter parameter;
            // The image and its click are set up only when the message has a parameter.
            if (!TextUtils.isEmpty(item.getParameter())) {
                parameter = GsonConverter.fromJson(item.getParameter(), ConversationGiftMessageParameter.class);
                Glide.with(CCApplication.getInstance()).load(parameter.getImg()).dontAnimate().into(giftImage);
                giftImage.setVisibility(View.VISIBLE);
                final String giftId = parameter.getGiftId();
                giftImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty gift id keeps taps from reaching the listener.
                        if (listener != null && !TextUtils.isEmpty(giftId)) {
                            listener.onGiftSelected(giftId, true);
                        }
                    }
                });
            }
            // Gift rows pass their spacing style but keep the DEFAULT message style.
            ChatMessageAdapter.bindMarginsWithStyle(contentLayout, timeText, messages, position, style);
        }
    }

    /**
     * Row with a like button whose label, colour and background follow the other user's
     * LikeStatus.
     */
    public static class SuperConvFriendViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView likeButton;

        public SuperConvFriendViewHolder(@NonNull View v) {
            super(v);
            container = v.findViewById(2131363302);
            likeButton = v.findViewById(2131364486);
        }

        /**
         * multiLike and liked share one colour pair and differ only in label. Any other status,
         * including null or empty, gets a third label with its own colours. A tap moves empty to
         * liked and liked to multiLike, redrawing the button before onLikeClick so the change
         * shows at once; taps in other states do nothing. updateLikeStatus also calls this for
         * attached rows.
         */
        public void bindLikeStatus(LikeStatus likeStatus, CombinedConversationWrapper conversationWrapper, Listener listener) {
            if (likeButton != null && conversationWrapper != null) {
                int buttonTextColor = 2131100693;
                int buttonBackGround = 2131100847;
                int buttonText;
                if (LikeStatus.multiLike.equals(likeStatus)) {
                    buttonText = 2131952114;
                } else if (LikeStatus.liked.equals(likeStatus)) {
                    buttonText = 2131953437;
                } else {
                    buttonText = 2131952107;
                    buttonTextColor = 2131100847;
                    buttonBackGround = 2131232634;
                }

                likeButton.setTextColor(ResourceUtil.getColor(buttonTextColor));
                likeButton.setText(buttonText);
                likeButton.setBackgroundResource(buttonBackGround);
                likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null) {
                            return;
                        }
                        if (LikeStatus.empty.equals(likeStatus)) {
                            bindLikeStatus(LikeStatus.liked, conversationWrapper, listener);
                            listener.onLikeClick();
                        } else if (LikeStatus.liked.equals(likeStatus)) {
                            bindLikeStatus(LikeStatus.multiLike, conversationWrapper, listener);
                            listener.onLikeClick();
                        }
                    }
                });
            }
        }

        /**
         * The status comes from the conversation's user. A missing wrapper, conversation or user
         * leaves the row unbound, margins included.
         */
        public void bind(List<OldConversationMessage> messages, int position, CombinedConversationWrapper conversationWrapper, Listener listener) {
            if (conversationWrapper == null || conversationWrapper.getConversation() == null
                    || conversationWrapper.getConversation().getUser() == null) {
                return;
            }
            LikeStatus likeStatus = conversationWrapper.getConversation().getUser().getLikeStatus();
            bindLikeStatus(likeStatus, conversationWrapper, listener);
            ChatMessageAdapter.bindDefaultMargins(container, null, messages, position);
        }
    }

    /**
     * Card asking for a gift, filled in with the price and icon once GiftDataHelper returns the
     * gift.
     */
    public static class AskGiftViewHolder extends RecyclerView.ViewHolder {
        TextView giftButton;
        TextView priceText;
        ImageView iconImage;
        TextView titleText;
        TextView timeText;
        View contentLayout;

        public AskGiftViewHolder(View view) {
            super(view);
            giftButton = view.findViewById(2131364371);
            priceText = view.findViewById(2131364370);
            iconImage = view.findViewById(2131363010);
            titleText = view.findViewById(2131364369);
            timeText = view.findViewById(2131364372);
            contentLayout = view.findViewById(2131363265);
        }

        public void bind(List<OldConversationMessage> messages, int position, int style, Listener listener) {
            OldConversationMessage item = messages.get(position);
            titleText.setText(ResourceUtil.getString(2131953247));

            ConversationGiftMessageParameter parameter;
            if (!TextUtils.isEmpty(item.getParameter())) {
                parameter = GsonConverter.fromJson(item.getParameter(), ConversationGiftMessageParameter.class);
                final String giftId = parameter.getGiftId();
                // Only a numeric gift id is looked up; otherwise the price, icon and click are not
                // set.
                if (StringUtil.isNumeric(giftId)) {
                    GiftDataHelper.getInstance().getGiftItem(Integer.parseInt(giftId), item.getMessageId(), new GiftDataHelper.GetGiftItemCallback() {
                        @Override
                        public void onGiftItemLoaded(Gift giftItem, String messageId) {
                            // The message id travels with the request and is checked on return, so
                            // a result that does not match this item is dropped.
                            if (giftItem == null || !item.getMessageId().equals(messageId)) {
                                return;
                            }
                            priceText.setText(String.valueOf(giftItem.getPrice()));
                            // Any exception from Glide is swallowed, and the price stays shown.
                            try {
                                Glide.with(CCApplication.getInstance()).load(giftItem.getIcon()).into(iconImage);
                            } catch (Exception e) {
                            }

                            giftButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listener != null && giftItem != null) {
                                        listener.onGiftClick(giftItem);
                                    }
                                }
                            });
                        }

                        // On error the card gets no price, icon or click from this bind.
                        @Override
                        public void onError(String error) {

                        }
                    });
                }
            }
            ChatMessageAdapter.bindMarginsWithStyle(contentLayout, timeText, messages, position, style);
        }
    }

    /**
     * Incoming gift row. It works like the send gift row but reports isSend false and loads the
     * image without disabling the animation.
     */
    public static class ReceiveGiftViewHolder extends RecyclerView.ViewHolder {
        ImageView giftImage;
        TextView bodyText;
        TextView timeText;
        View contentLayout;

        public ReceiveGiftViewHolder(View view) {
            super(view);
            this.giftImage = view.findViewById(2131363017);
            bodyText = view.findViewById(2131364398);
            timeText = view.findViewById(2131364399);
            contentLayout = view.findViewById(2131363275);
        }

        public void bind(List<OldConversationMessage> messages, int position, int style, Listener listener) {
            OldConversationMessage item = messages.get(position);
            bodyText.setText(item.getBody());
            ConversationGiftMessageParameter parameter;
            if (!TextUtils.isEmpty(item.getParameter())) {
                parameter = GsonConverter.fromJson(item.getParameter(), ConversationGiftMessageParameter.class);
                Glide.with(CCApplication.getInstance()).load(parameter.getImg()).into(giftImage);
                final String giftId = parameter.getGiftId();
                giftImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null && !TextUtils.isEmpty(giftId)) {
                            listener.onGiftSelected(giftId, false);
                        }
                    }
                });
            }
            ChatMessageAdapter.bindMarginsWithStyle(contentLayout, timeText, messages, position, style);
        }
    }

    /**
     * Reward card with a title, an HTML body, a count and a claim area that dims once the reward
     * is claimed.
     */
    public static class RewardMessageViewHolder extends RecyclerView.ViewHolder {
        private String rewardType;
        View titleView;
        View titleLayout;
        ImageView rewardIcon;
        View completedOverlay;
        View rewardContainer;
        TextView countText;
        TextView bodyText;
        TextView titleText;
        TextView timeText;
        View contentLayout;

        public RewardMessageViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(2131363279);
            this.titleLayout = view.findViewById(2131364660);
            this.rewardIcon = view.findViewById(2131363015);
            this.completedOverlay = view.findViewById(2131364406);
            this.rewardContainer = view.findViewById(2131363277);
            this.countText = view.findViewById(2131364408);
            this.bodyText = view.findViewById(2131364407);
            this.titleText = view.findViewById(2131364410);
            this.timeText = view.findViewById(2131364409);
            this.contentLayout = view.findViewById(2131363278);
        }

        public void bind(List<OldConversationMessage> messages, int position, Listener listener) {

            final OldConversationMessage item = messages.get(position);
            // Everything runs inside one try, so a parse or view failure is logged and stops the
            // bind before the margins and click are set.
            try {
                rewardType = "";
                // msgType 55 gets one icon. Any other type gets the other icon, and
                // getItemViewType only sends 57 here besides 55.
                if (item.getMsgType() == 55) {
                    rewardIcon.setImageResource(2131232006);
                    rewardType = "gems";
                } else {
                    rewardIcon.setImageResource(2131232079);
                    rewardType = "points";
                }
                HollaTeamRewardMessageParameter parameter = GsonConverter.fromJson(item.getParameter(), HollaTeamRewardMessageParameter.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    bodyText.setText(Html.fromHtml(parameter.getBody(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    bodyText.setText(Html.fromHtml(parameter.getBody()));
                }
                String title = parameter.getTitle();
                titleText.setText(title);
                titleLayout.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
                titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
                SpannableUtil.addLinks(bodyText);
                SpannableUtil.setLinkMovementMethod(bodyText);

                countText.setText(String.valueOf(parameter.getCount()));
                // A completed reward shows the overlay, a different background and half alpha on
                // the count and icon; an open one gets full alpha.
                if (item.getIsRewardComplete()) {
                    completedOverlay.setVisibility(View.VISIBLE);
                    rewardContainer.setBackgroundResource(2131231535);
                    countText.setAlpha(0.5f);
                    rewardIcon.setAlpha(0.5f);
                } else {
                    completedOverlay.setVisibility(View.GONE);
                    rewardContainer.setBackgroundResource(2131231529);
                    countText.setAlpha(1f);
                    rewardIcon.setAlpha(1f);
                }
                rewardContainer.setVisibility(View.VISIBLE);
                ChatMessageAdapter.bindDefaultMargins(contentLayout, timeText, messages, position);

                rewardContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DoubleClickUtil.isFastDoubleClick()) {
                            return;
                        }

                        // A tap dims the row straight away, then hands the parameter to
                        // onRewardClick.
                        if (completedOverlay != null) {
                            completedOverlay.setVisibility(View.VISIBLE);
                            rewardContainer.setBackgroundResource(2131231535);
                            countText.setAlpha(0.5f);
                            rewardIcon.setAlpha(0.5f);
                        }
                        if (listener != null) {
                            listener.onRewardClick(parameter);
                        }
                    }
                });
            } catch (Exception e) {
                logger.error("chat message reward error:{}", e.toString());
            }
        }
    }

    /**
     * Event card with an optional title, body, date range and image, plus an action button whose
     * state follows the reclaim status.
     */
    public static class EventTemplateMessageViewHolder extends RecyclerView.ViewHolder {
        View reclaimBadge;
        TextView buttonText;
        View actionButton;
        ImageView eventImage;
        TextView bodyText;
        View titleContainer;
        TextView dateRangeText;
        TextView titleText;
        View contentContainer;
        TextView timeText;

        public EventTemplateMessageViewHolder(View view) {
            super(view);
            this.reclaimBadge = view.findViewById(2131363012);
            this.buttonText = view.findViewById(2131364380);
            this.actionButton = view.findViewById(2131363269);
            this.eventImage = view.findViewById(2131364382);
            this.bodyText = view.findViewById(2131364381);
            this.titleContainer = view.findViewById(2131364620);
            this.dateRangeText = view.findViewById(2131364383);
            this.titleText = view.findViewById(2131364385);
            this.contentContainer = view.findViewById(2131363270);
            this.timeText = view.findViewById(2131364384);
        }

        /**
         * Sets the button look and its click. A status 1 (claimed) button has no click.
         */
        private void applyReclaimState(EventTemplateParameter parameter, Listener listener) {
            switch (parameter.getReclaimStatus()) {
                // Status 1 shows the badge and drops any click, so a claimed reward is not fired
                // again.
                case 1:
                    actionButton.setBackgroundResource(2131231535);
                    actionButton.setAlpha(1f);
                    reclaimBadge.setVisibility(View.VISIBLE);
                    actionButton.setOnClickListener(null);
                    break;
                // Status 2: dimmed button and no badge, and a tap only shows a toast.
                case 2:
                    actionButton.setBackgroundResource(2131231509);
                    actionButton.setAlpha(0.5f);
                    reclaimBadge.setVisibility(View.GONE);
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (DoubleClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            ToastUtils.showShort(2131952341);
                        }
                    });
                    break;
                // Any other status gets the full look and a click that acts only for jump or
                // reward events. A reward event is marked status 1 and redrawn before
                // onEventClick, so the button turns to the claimed look at once. The change lives
                // on this parsed object only; the next bind parses the message JSON again.
                default:
                    actionButton.setBackgroundResource(2131231529);
                    actionButton.setAlpha(1f);
                    reclaimBadge.setVisibility(View.GONE);
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!DoubleClickUtil.isFastDoubleClick() && listener != null && (parameter.isJumpType() || parameter.isRewardType())) {
                                if (parameter.isRewardType()) {
                                    parameter.setReclaimStatus(1);
                                    applyReclaimState(parameter, listener);
                                }
                                listener.onEventClick(parameter);
                            }
                        }
                    });
                    break;
            }
        }

        public void bind(List<OldConversationMessage> messages, int position, Listener listener) {
            OldConversationMessage item = messages.get(position);
            EventTemplateParameter parameter = GsonConverter.fromJson(item.getParameter(), EventTemplateParameter.class);
            // An unparsable parameter returns before any view or margin is set.
            if (parameter == null) {
                return;
            }
            titleText.setText(parameter.getTitle());
            titleText.setVisibility(TextUtils.isEmpty(parameter.getTitle()) ? View.GONE : View.VISIBLE);
            titleContainer.setVisibility(TextUtils.isEmpty(parameter.getTitle()) ? View.GONE : View.VISIBLE);

            if (TextUtils.isEmpty(parameter.getBody())) {
                bodyText.setVisibility(View.GONE);
            } else {
                bodyText.setVisibility(View.VISIBLE);
                bodyText.setText(parameter.getBody());
                SpannableUtil.addLinks(bodyText);
                SpannableUtil.setLinkMovementMethod(bodyText);
                // Replaces the movement method set on the line above, so tapped links go to
                // onLinkClick.
                bodyText.setMovementMethod(BetterLinkMovementMethod.newInstance().setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                    @Override
                    public boolean onClick(TextView textView, String url) {
                        if (listener != null) {
                            listener.onLinkClick(url);
                        }
                        return true;
                    }
                }
                ));
            }
            // The range shows only when both times are positive.
            if (parameter.getStartAt() > 0 && parameter.getEndAt() > 0) {
                String dateText = TimeUtil.formatDate(parameter.getStartAt()) + " ~ " + TimeUtil.formatDate(parameter.getEndAt());
                dateRangeText.setText(dateText);
                dateRangeText.setVisibility(View.VISIBLE);
            } else {
                dateRangeText.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(parameter.getImageUrl())) {
                eventImage.setVisibility(View.GONE);
            } else {
                // Same sizing as the image jump card: screen width minus margins, in a 324 by 180
                // proportion.
                int picWidth = WindowUtil.getScreenWidth() - DensityUtil.getDimensionPixelSize(2131165377) * 2 - DensityUtil.getDimensionPixelSize(2131165376) * 2;
                int picHeight = picWidth * 180 / 324;
                MarginUtil.setSize(eventImage, picWidth, picHeight);
                Glide.with(CCApplication.getInstance()).load(parameter.getImageUrl()).dontAnimate().into(eventImage);
                eventImage.setVisibility(View.VISIBLE);
            }

            String btnTitle = parameter.getBtnTitle();
            // With no button title the action button is hidden entirely and no click state is
            // applied.
            if (TextUtils.isEmpty(btnTitle)) {
                actionButton.setVisibility(View.GONE);
            } else {
                buttonText.setText(btnTitle);
                SpannableUtil.addLinks(buttonText);
                SpannableUtil.setLinkMovementMethod(buttonText);
                // Cleared first, so a recycled button never keeps the previous card's click.
                actionButton.setOnClickListener(null);
                applyReclaimState(parameter, listener);
                actionButton.setVisibility(View.VISIBLE);
            }

            ChatMessageAdapter.bindDefaultMargins(contentContainer, timeText, messages, position);
        }
    }

    /**
     * Fallback row for every type not matched in getItemViewType, unreadable messages included. A
     * tap anywhere on it calls onUpdateClick.
     */
    public static class UpdateMessageViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView bodyText;
        View contentLayout;

        public UpdateMessageViewHolder(View view) {
            super(view);
            timeText = view.findViewById(2131364419);
            bodyText = view.findViewById(2131364418);
            contentLayout = view.findViewById(2131363280);
        }

        public void bind(List<OldConversationMessage> messages, int position, int style, Listener listener) {
            OldConversationMessage item = messages.get(position);
            // msgType 39 and 52 are hidden by setting the root to GONE. The others show their body
            // with UPDATE spacing.
            if (item.getMsgType() == 39 || item.getMsgType() == 52) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                bodyText.setText(item.getBody());
                ChatMessageAdapter.applyMessageMargins(contentLayout, timeText, messages, position, style, MESSAGE_STYLE_UPDATE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onUpdateClick();
                        }
                    }
                });
            }
        }
    }

    /**
     * Ban notice row. onCreateViewHolder inflates the event template's layout for it, so its ids
     * match those of EventTemplateMessageViewHolder.
     */
    public static class TeamMatchBanViewHolder extends RecyclerView.ViewHolder {
        View badgeView;
        TextView actionText;
        View actionButton;
        ImageView banImage;
        TextView bodyText;
        View titleContainer;
        TextView countdownText;
        TextView titleText;
        View contentContainer;
        TextView timeText;

        public TeamMatchBanViewHolder(@NonNull View v) {
            super(v);
            badgeView = v.findViewById(2131363012);
            actionText = v.findViewById(2131364380);
            actionButton = v.findViewById(2131363269);
            banImage = v.findViewById(2131364382);
            bodyText = v.findViewById(2131364381);
            titleContainer = v.findViewById(2131364620);
            countdownText = v.findViewById(2131364383);
            titleText = v.findViewById(2131364385);
            contentContainer = v.findViewById(2131363270);
            timeText = v.findViewById(2131364384);
        }

        /**
         * Final look for the button: the given label, a fixed background, full alpha and no click.
         * Used for expired, pending and unknown states.
         */
        private void showBanStatus(int stringRes) {
            if (actionButton == null || actionText == null) {
                return;
            }
            actionText.setText(ResourceUtil.getString(stringRes));
            actionButton.setBackgroundResource(2131231535);
            actionButton.setAlpha(1f);
            actionButton.setOnClickListener(null);
        }

        /**
         * Logs an appeal click with the ban's status text and reason; a null bean logs nothing.
         */
        private void reportAppeal(MatchBanBean matchBanBean) {
            if (matchBanBean == null) {
                return;
            }
            StatisticUtils.event("UNBAN_APPEAL_CLICK")
                    .addParam("appeal_ban_status", matchBanBean.getPunishStatusText())
                    .addParam("appeal_ban_reason", matchBanBean.getPunishReason())
                    .track();
        }

        public void bind(List<OldConversationMessage> messages, int position, Listener listener) {
            final OldConversationMessage item = messages.get(position);
            if (item == null) {
                return;
            }
            TeamMatchFilterBanParameter parameter = item.getMatchBanBean();
            // The body fills the title only when non-empty; otherwise the title view keeps its
            // previous text and visibility.
            if (!TextUtils.isEmpty(item.getBody())) {
                titleText.setText(item.getBody());
                titleText.setVisibility(View.VISIBLE);
            }
            // The countdown is always hidden and the action button always shown.
            countdownText.setVisibility(View.GONE);

            actionButton.setVisibility(View.VISIBLE);

            // Missing ban data and an expired ban show the same label as an unknown appeal status.
            if (parameter == null || parameter.getMatchBanBean() == null) {
                showBanStatus(2131953336);
            } else {
                if (parameter.isExpired()) {
                    showBanStatus(2131953336);
                } else {
                    // Appeal status 0 gives a live button, statuses 1 and 3 share one label, and
                    // any other value falls to the default label.
                    switch (parameter.getMatchBanBean().getAppealStatus()) {
                        case 0:
                            actionText.setText(ResourceUtil.getString(2131953252));
                            actionButton.setBackgroundResource(2131231529);
                            actionButton.setAlpha(1f);
                            actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // With a listener set, the tap reports the appeal, sets status
                                    // 1 on the bean, redraws the button as in case 1 and logs the
                                    // click, so the button stops responding at once.
                                    if (listener != null) {
                                        listener.onBanAppealClick();
                                        parameter.getMatchBanBean().setAppealStatus(1);
                                        showBanStatus(2131953253);
                                        reportAppeal(parameter.getMatchBanBean());
                                    }
                                }
                            });
                            break;
                        case 1:
                        case 3:
                            showBanStatus(2131953253);
                            break;
                        default:
                            showBanStatus(2131953336);
                    }
                }
            }

            ChatMessageAdapter.bindDefaultMargins(contentContainer, timeText, messages, position);

        }
    }

    /**
     * Row for media messages from either side. One image box is sized from the first media entry,
     * and for the current user's own messages it also shows upload status and a shrinking overlay.
     */
    public static class MediaMessageViewHolder extends RecyclerView.ViewHolder {
        private ValueAnimator progressAnimator;
        // Remembered so that rebinding with an unchanged status does not replay the progress animation.
        // Binding another message sets it to -1, so that message's status views are always set.
        private int lastSendStatus = 0;
        /**
         * Compared by reference in bind, to tell a new message from a rebind of the same one.
         */
        private OldConversationMessage boundItem;
        /**
         * Full-colour decoding, Integer.MIN_VALUE as the override size (Glide's
         * Target.SIZE_ORIGINAL, meaning the source size), and disk caching of both source and
         * result.
         */
        private RequestOptions imageOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .override(Integer.MIN_VALUE)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        View sentIcon;
        View readIcon;
        View imageLoading;
        View progressOverlay;
        ImageView mediaImage;
        View bubbleContainer;
        TextView timeText;
        View retryButton;
        View statusLayout;
        View contentLayout;

        public MediaMessageViewHolder(View view) {
            super(view);
            this.sentIcon = view.findViewById(2131363018);
            this.readIcon = view.findViewById(2131363019);
            this.imageLoading = view.findViewById(2131363360);
            this.progressOverlay = view.findViewById(2131364658);
            this.mediaImage = view.findViewById(2131363013);
            this.bubbleContainer = view.findViewById(2131363272);
            this.timeText = view.findViewById(2131364391);
            this.retryButton = view.findViewById(2131363016);
            this.statusLayout = view.findViewById(2131363361);
            this.contentLayout = view.findViewById(2131363661);
        }

        public void bind(List<OldConversationMessage> messages, int position, Listener listener) {
            OldConversationMessage item = messages.get(position);
            // A null item or a missing parameter returns before anything is set.
            if (item == null || TextUtils.isEmpty(item.getParameter())) {
                return;
            }

            Type type = new TypeToken<List<MediaMessageParameter>>() {
            }.getType();
            // The parameter is a JSON array, and only its first entry is shown.
            List<MediaMessageParameter> parameters = (List<MediaMessageParameter>) GsonConverter.fromJsonType(item.getParameter(), type);
            if (ListUtil.isEmpty(parameters)) {
                return;
            }

            MediaMessageParameter parameter = parameters.get(0);
            // A zero width or height returns early, because the sizing below divides by both.
            if (parameter == null || parameter.getWidth() == 0 || parameter.getHeight() == 0) {
                return;
            }
            int imgWid;
            int imgHei;
            // Same sizing as the receive row's images, but without the default box. Example with a
            // 300 px long side: a 600 by 900 source gives height 300 and width 600 * 300 / 900 =
            // 200.
            if (parameter.getWidth() > parameter.getHeight()) {
                imgWid = DensityUtil.getDimensionPixelSize(2131165372);
                imgHei = parameter.getHeight() * imgWid / parameter.getWidth();
                if (imgHei < DensityUtil.getDimensionPixelSize(2131165373)) {
                    imgHei = DensityUtil.getDimensionPixelSize(2131165373);
                }
            } else {
                imgHei = DensityUtil.getDimensionPixelSize(2131165372);
                imgWid = parameter.getWidth() * imgHei / parameter.getHeight();
                if (imgWid < DensityUtil.getDimensionPixelSize(2131165373)) {
                    imgWid = DensityUtil.getDimensionPixelSize(2131165373);
                }
            }
            // The display size is written back and the parameter stored on the message;
            // updateMessage later reads this height for the overlay.
            parameter.setWidth(imgWid);
            parameter.setHeight(imgHei);
            item.setMediaMessageParameter(parameter);
            MarginUtil.setSize(mediaImage, imgWid, imgHei);
            MarginUtil.setSize(progressOverlay, imgWid, imgHei);
            // The thumbnail is preferred, and the full URL is loaded when there is none.
            String url = TextUtils.isEmpty(parameter.getThumbnail()) ? parameter.getFullUrl() : parameter.getThumbnail();
            Glide.with(CCApplication.getInstance())
                    .load(url)
                    .apply(imageOptions)
                    .placeholder(2131099986)
                    .into(new ImageViewTarget<Drawable>(mediaImage) {
                        @Override
                        public void onLoadStarted(@Nullable Drawable drawable) {
                            super.onLoadStarted(drawable);
                            // The loading view only appears for messages from the other side.
                            if (item.getSenderUid() != item.getCurrentUserId()) {
                                if (imageLoading != null) {
                                    imageLoading.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable drawable) {
                            super.onLoadFailed(drawable);
                            if (imageLoading != null) {
                                imageLoading.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            super.onResourceReady(resource, transition);
                            if (imageLoading != null && mediaImage != null) {
                                imageLoading.setVisibility(View.GONE);
                                mediaImage.setImageDrawable(resource);
                            }
                        }

                        // Left empty, so the loaded drawable reaches the view only through the
                        // setImageDrawable call in onResourceReady.
                        @Override
                        protected void setResource(@Nullable Drawable placeholder) {
                        }
                    });

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bubbleContainer.getLayoutParams();
            if (item != boundItem) {
                boundItem = item;
                lastSendStatus = -1;
            }
            // Own messages align to the end and get status handling. Messages from the other side
            // align to the start, with any running animation cancelled and the overlay and status
            // area hidden, since a recycled holder may have shown them.
            if (item.getSenderUid() == item.getCurrentUserId()) {
                updateSendStatus(item, imgHei, listener);
                params.gravity = Gravity.END;
            } else {
                params.gravity = Gravity.START;
                if (progressAnimator != null) {
                    progressAnimator.cancel();
                }
                progressOverlay.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
            }
            bubbleContainer.setLayoutParams(params);
            bubbleContainer.setVisibility(View.VISIBLE);

            ChatMessageAdapter.bindDefaultMargins(bubbleContainer, timeText, messages, position);

            // The tap hands the image view itself to onImageClick, along with the message.
            mediaImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtil.isFastDoubleClick()) {
                        return;
                    }

                    if (listener != null) {
                        listener.onImageClick(mediaImage, item);
                    }
                }
            });
        }

        /**
         * Shared by bind and updateMessage; the height is the overlay's starting size.
         */
        public void updateSendStatus(OldConversationMessage item, int imageHeight, Listener listener) {
            logger.debug("showSendStatusContent :{}, old:{}", item.getSendStatus(), lastSendStatus);
            if (statusLayout == null) {
                return;
            }
            sentIcon.setVisibility(View.GONE);
            readIcon.setVisibility(View.GONE);
            // Returns when the status is unchanged since the last call for the same message on this
            // holder, so rebinding during an upload does not restart the shrinking overlay. The
            // sent and read icons above are still hidden on every call.
            if (item.getSendStatus() == lastSendStatus) {
                return;
            }
            lastSendStatus = item.getSendStatus();
            switch (lastSendStatus) {
                // Status 1: the overlay's height animates from the image height down to a quarter
                // of it over one second with deceleration. Example: 400 px shrinks to 100 px.
                case 1:
                    statusLayout.setVisibility(View.VISIBLE);
                    retryButton.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    progressOverlay.setVisibility(View.VISIBLE);
                    int max = imageHeight;
                    int targetMax = (int) (max * 0.25);
                    progressAnimator = ValueAnimator.ofInt(max, targetMax);
                    progressAnimator.setDuration(1000);
                    progressAnimator.setInterpolator(new DecelerateInterpolator());
                    progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            if (progressOverlay == null) {
                                return;
                            }
                            ViewGroup.LayoutParams params = progressOverlay.getLayoutParams();
                            params.height = (int) valueAnimator.getAnimatedValue();
                            progressOverlay.setLayoutParams(params);
                        }
                    });
                    progressAnimator.start();
                    break;
                // Status 2: the animation stops, the overlay returns to full height, and retry is
                // wired to onResendClick with no sticker.
                case 2:
                    statusLayout.setVisibility(View.GONE);
                    retryButton.setVisibility(View.VISIBLE);
                    if (progressAnimator != null) {
                        progressAnimator.cancel();
                    }
                    retryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null)
                                listener.onResendClick(item, null);
                        }
                    });
                    contentLayout.setVisibility(View.VISIBLE);
                    MarginUtil.setHeight(progressOverlay, imageHeight);
                    progressOverlay.setVisibility(View.VISIBLE);
                    break;
                // Any other status hides the status area, the retry button, the overlay and its
                // container.
                default:
                    statusLayout.setVisibility(View.GONE);
                    retryButton.setVisibility(View.GONE);
                    progressOverlay.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * All user actions leave the adapter through these callbacks; most call sites check for a null
     * listener first.
     */
    public interface Listener {
        void onTranslateClick(OldConversationMessage message, boolean isSend);

        void onEventClick(EventTemplateParameter parameter);

        void onResendClick(OldConversationMessage message, EmojiSticker emojiSticker);

        void onFeedbackSubmit(HollaTeamFeedbackItem item, String qSign);

        void onLinkClick(String url);

        void onMediaClick(OldConversationMessage message);

        void onImageClick(View view, OldConversationMessage message);

        void onAnswerSubmit(OldConversationMessage message, SubmitAnswerRequest request);

        void onGiftClick(Gift gift);

        void onLikeClick();

        void onRewardClick(HollaTeamRewardMessageParameter parameter);

        void onVerifyClick(OldConversationMessage message);

        void onRedirectClick(RichTextMessageParameter parameter);

        void onUpdateClick();

        void onBanAppealClick();

        void onAudioPlay(OldConversationMessage message, boolean isPlay, MessageAudioPlayerLayout audioPlayer, int position);

        void onGiftSelected(String giftId, boolean isSend);
    }

    /**
     * For cards: LAST style and DEFAULT messageStyle, so only the time and system-message rules
     * shape the top margin.
     */
    public static void bindDefaultMargins(View view, TextView timeText, List<OldConversationMessage> messages, int position) {
        applyMessageMargins(view, timeText, messages, position, MESSAGE_STYLE_LAST, MESSAGE_STYLE_DEFAULT);
    }

    /**
     * For gift rows: keeps the caller's spacing style with the DEFAULT messageStyle.
     */
    public static void bindMarginsWithStyle(View view, TextView timeText, List<OldConversationMessage> messages, int position, int style) {
        applyMessageMargins(view, timeText, messages, position, style, MESSAGE_STYLE_DEFAULT);
    }

    /**
     * Sets the time label and the view's margins from this message and the one above it. The
     * position must be valid for the list; a null view or list returns early.
     */
    public static void applyMessageMargins(View view, TextView timeText, List<OldConversationMessage> messages, int position, int style, int messageStyle) {
        if (view == null || messages == null) {
            return;
        }
        OldConversationMessage message = messages.get(position);
        OldConversationMessage previous = null;
        if (timeText != null) {
            // Minutes are truncated before subtracting, so the test compares minute counts rather
            // than exact gaps. Example: 10:00:59 then 10:06:00 gives 6 and shows the time;
            // 10:00:00 then 10:05:59 gives 5 and hides it. The first row never shows a time.
            if (position != 0) {
                previous = messages.get(position - 1);
                // Show the time when more than five minutes passed since the previous message
                if (message.getCreateAt() / 1000L / 60L - previous.getCreateAt() / 1000L / 60L > 5L) {
                    timeText.setText(TimeUtil.formatMessageTime(message.getCreateAt()));
                    timeText.setVisibility(View.VISIBLE);
                } else {
                    timeText.setVisibility(View.GONE);
                }
            } else {
                timeText.setVisibility(View.GONE);
            }
        }
        // Standard top margin, dropped to zero when the time label is showing.
        int topMargin = DensityUtil.getDimensionPixelSize(2131165378);
        int timeTopMargin = DensityUtil.getDimensionPixelSize(2131165384);
        if (timeText != null && timeText.getVisibility() == View.VISIBLE) {
            topMargin = 0;
        }
        // previous is set only when a time label was passed, so rows bound without one skip this
        // rule. After a system message, a hidden one leaves a fixed gap and a shown one leaves
        // none, and the time label loses its top margin.
        if (previous != null && previous.isSystemMessage()) {
            if (previous.isSystemNotShowMessage()) {
                topMargin = DensityUtil.getDimensionPixelSize(2131165379);
            } else {
                topMargin = 0;
            }
            timeTopMargin = 0;
        }
        MarginUtil.setMargins(timeText, 0, timeTopMargin, 0, DensityUtil.getDimensionPixelSize(2131165384));
        MediaChatParameter parameter;
        // Parses the media parameter again, but only for msgType 76 with a parameter; audio is
        // MediaChatParameter type 5.
        boolean isAudio = !TextUtils.isEmpty(message.getParameter()) && message.getMsgType() == 76
                && (parameter = GsonConverter.fromJson(message.getParameter(), MediaChatParameter.class)) != null
                && parameter.getMessageType() == 5;
        int startMargin = DensityUtil.getDimensionPixelSize(2131165377);
        int endMargin = DensityUtil.getDimensionPixelSize(2131165377);
        // For send, receive and update rows, any positive top margin, including the gap after a
        // hidden system message, becomes 6 dp for audio or the standard gap otherwise. A zero
        // margin stays zero.
        if ((messageStyle == MESSAGE_STYLE_SEND || messageStyle == MESSAGE_STYLE_RECEIVE || messageStyle == MESSAGE_STYLE_UPDATE) && topMargin > 0) {
            if (isAudio) {
                topMargin = DensityUtil.dpToPx(6.0F);
            } else {
                topMargin = DensityUtil.getDimensionPixelSize(2131165378);
            }
        }
        // Start and end use one dimension, and only the last row gets a bottom margin.
        MarginUtil.setLayoutMargins(view, startMargin, topMargin, endMargin,
                position == messages.size() - 1 ? DensityUtil.getDimensionPixelSize(2131165380) : 0);
    }

    /**
     * Returns the live list, so changes made through it affect binding without a redraw being
     * requested.
     */
    public List<OldConversationMessage> getMessages() {
        return messages;
    }

    /**
     * Needs a non-null message. remove then add goes by equals, so an equal message is replaced
     * rather than duplicated. The list is sorted in the reverse of compareTo and then fully
     * redrawn; a sort failure is recorded to Crashlytics and the redraw still happens.
     */
    public void addMessage(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        if (message == null) {
            return;
        }
        this.conversationWrapper = conversationWrapper;
        messages.remove(message);
        messages.add(message);

        try {
            Collections.sort(this.messages, new Comparator<OldConversationMessage>() {
                @Override
                public int compare(OldConversationMessage o1, OldConversationMessage o2) {
                    return o1.compareTo(o2) * -1;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            for (OldConversationMessage conversationMessage : this.messages) {
                conversationMessage.getCreateAt();
            }
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        notifyDataSetChanged();
    }

    /**
     * Writes the static flag, so it affects the next unlock row created by any adapter.
     */
    public void setPlayUnlockAnimation(boolean playUnlockAnimation) {
        ChatMessageAdapter.playUnlockAnimation = playUnlockAnimation;
    }

    /**
     * Inserts the batch ahead of the existing rows without sorting, so the batch must already be
     * in display order and belong before them; clearOld empties the list first. Also stores the
     * wrapper, translation flag and user for later binds.
     */
    public void setMessages(List<OldConversationMessage> messages, CombinedConversationWrapper conversationWrapper, boolean clearOld, boolean translationEnabled, OldUser currentUser, AppConfigInformation appConfigInformation) {
        this.conversationWrapper = conversationWrapper;
        this.translationEnabled = translationEnabled;
        this.currentUser = currentUser;
        if (clearOld) {
            this.messages.clear();
        }
        this.messages.addAll(0, messages);
        notifyDataSetChanged();
    }

    /**
     * Finds the message by equals, stores the new object in its place, and refreshes only an
     * attached holder, looked up at position index + 1 as updateLikeStatus and dispatchTranslation
     * also do. Other rows pick up the change at their next bind.
     */
    public synchronized void updateMessage(OldConversationMessage message, RecyclerView rv) {
        if (message == null || rv == null) {
            return;
        }
        int index = messages.indexOf(message);
        if (index < 0) {
            return;
        }
        messages.set(index, message);
        int type = getItemViewType(index);

        RecyclerView.ViewHolder viewHolder = rv.findViewHolderForAdapterPosition(index + 1);
        if (viewHolder == null) {
            return;
        }
        // Send rows rerun bindEmoji for their status. Media rows rerun updateSendStatus with the
        // height stored by MediaMessageViewHolder.bind, and return if that bind has not run yet.
        if (type == TYPE_SEND_MESSAGE && viewHolder instanceof SendMessageViewHolder) {
            ((SendMessageViewHolder) viewHolder).bindEmoji(message, listener);
        } else if (type == TYPE_MEDIA_MESSAGE && viewHolder instanceof MediaMessageViewHolder) {
            MediaMessageViewHolder mediaViewHolder = (MediaMessageViewHolder) viewHolder;
            if (message.getMediaMessageParameter() == null) {
                return;
            }
            mediaViewHolder.updateSendStatus(message, message.getMediaMessageParameter().getHeight(), listener);
        }
    }

    /**
     * Checks run in a fixed order and the first match wins: readability, then the system flag,
     * then msgType, then isMediaMessage, then the rest. Example: a system message with msgType 55
     * becomes TYPE_ACCEPT_FRIEND, not a reward. A sender equal to the current user splits text and
     * gift types into send and receive rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (!messages.get(position).getIsReadableMessage()) {
            return TYPE_UNREADABLE_MESSAGE;
        }
        int rawType = messages.get(position).getMsgType();
        boolean isGlobal = messages.get(position).getGlobal();
        if (messages.get(position).isSystemMessage()) {
            return TYPE_ACCEPT_FRIEND;
        }
        if (rawType == 55 || rawType == 57) {
            return TYPE_REWARD_MESSAGE;
        }
        if (rawType == 65) {
            return TYPE_REDIRECT_MESSAGE;
        }
        if (rawType == 66) {
            return TYPE_THUMB_JUMP_MESSAGE;
        }
        if (rawType == 67 || rawType == 94) {
            return TYPE_IMAGE_JUMP_MESSAGE;
        }
        if (rawType == 71) {
            return TYPE_CHECKBOX_MESSAGE;
        }
        if (rawType == 70) {
            return TYPE_HTML_TEXT_MESSAGE;
        }
        if (rawType == 58) {
            return TYPE_GENDER_VERIFY_MESSAGE;
        }
        if (rawType == 1 || rawType == 6 || rawType == 7 || rawType == 8 || rawType == 1026
                || rawType == 1023 || rawType == 1025 || rawType == 1024 || rawType == 1033 || rawType == 76
                || rawType == 9) {
            if (messages.get(position).getSenderUid() == messages.get(position).getCurrentUserId()) {
                return TYPE_SEND_MESSAGE;
            }
            return TYPE_RECEIVE_MESSAGE;
        }
        if (rawType == 1034 || rawType == 10003) {
            if (messages.get(position).getSenderUid() == messages.get(position).getCurrentUserId()) {
                return TYPE_SEND_GIFT_MESSAGE;
            }
            return TYPE_RECEIVE_GIFT_MESSAGE;
        }
        if (rawType == 131) {
            return TYPE_EVENT_TEMPLATE_MESSAGE;
        }
        if (rawType == 140 || rawType == 163) {
            return TYPE_MATCH_FILTER_ADD_FRIEND;
        }
        if (rawType == 143) {
            return TYPE_MATCH_FILTER_RECOVER_CONVO;
        }
        if (rawType == 152) {
            return TYPE_MATCH_FILTER_UNLOCK_CONVO;
        }
        // Placed after the match-filter types, so a message with one of those types never reaches
        // this check.
        if (messages.get(position).isMediaMessage()) {
            return TYPE_MEDIA_MESSAGE;
        }
        if (rawType == 162) {
            return TYPE_SUPER_CONV_FRIEND;
        }
        if (rawType == 190) {
            return TYPE_BAN_MESSAGE_MESSAGE;
        }
        // msgType 10002 is an ordinary send or receive row when global, and an ask-gift card
        // otherwise.
        if (rawType == 10002) {
            if (isGlobal) {
                if (messages.get(position).getSenderUid() == messages.get(position).getCurrentUserId()) {
                    return TYPE_SEND_MESSAGE;
                }
                return TYPE_RECEIVE_MESSAGE;
            }
            return TYPE_ASK_GIFT;
        }
        // Anything unmatched, unknown types included, uses the update row.
        return TYPE_UPDATE_MESSAGE;
    }

    /**
     * Compares the view types of this row and the row above. Example: two received texts in a row
     * give TOGETHER, and a received text after a sent one gives TOP.
     */
    private int getSpacingType(int i) {
        if (i == 0) {
            return MESSAGE_STYLE_LAST;
        }
        int type = getItemViewType(i);
        int lastType = getItemViewType(i - 1);
        if (type == lastType) {
            return MESSAGE_STYLE_TOGETHER;
        } else {
            return MESSAGE_STYLE_TOP;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unreadable and update types share the default layout, and receive holders get the
        // adapter's current mediaUrlMap.
        switch (viewType) {
            case TYPE_SEND_MESSAGE:
                return new SendMessageViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(2131558837, parent, false));
            case TYPE_RECEIVE_MESSAGE:
                return new ReceiveMessageViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(2131558832, parent, false), mediaUrlMap);
            case TYPE_ACCEPT_FRIEND:
                return new AcceptFriendViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(2131558827, parent, false));
            case TYPE_REWARD_MESSAGE:
                return new RewardMessageViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(2131558836, parent, false));
            case TYPE_GENDER_VERIFY_MESSAGE:
                return new GenderVerifyViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(2131558828, parent, false));
            case TYPE_REDIRECT_MESSAGE:
                return new RedirectMessageViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(2131558835, parent, false));
            case TYPE_SEND_GIFT_MESSAGE:
                return new SendGiftViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(2131558838, parent, false));
            case TYPE_RECEIVE_GIFT_MESSAGE:
                return new ReceiveGiftViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(2131558833, parent, false));
            case TYPE_THUMB_JUMP_MESSAGE:
                return new ThumbJumpMessageViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(2131558839, parent, false));
            case TYPE_IMAGE_JUMP_MESSAGE:
                return new ImageJumpMessageViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(2131558830, parent, false));
            case TYPE_HTML_TEXT_MESSAGE:
                return new HtmlTextMessageViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(2131558829, parent, false));
            case TYPE_CHECKBOX_MESSAGE:
                return new CheckboxMessageViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(2131558825, parent, false));
            case TYPE_EVENT_TEMPLATE_MESSAGE:
                return new EventTemplateMessageViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(2131558826, parent, false));
            case TYPE_MATCH_FILTER_ADD_FRIEND:
                return new TextMatchAddFriendMessageViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(2131558823, parent, false));
            case TYPE_MATCH_FILTER_RECOVER_CONVO:
                return new TextMatchRecoverConvoViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(2131558834, parent, false));
            case TYPE_MATCH_FILTER_UNLOCK_CONVO:
                return new TextMatchUnlcokConvoViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(2131558840, parent, false));
            case TYPE_MEDIA_MESSAGE:
                return new MediaMessageViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(2131558831, parent, false));
            case TYPE_SUPER_CONV_FRIEND:
                return new SuperConvFriendViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(2131558843, parent, false));
            case TYPE_BAN_MESSAGE_MESSAGE:
                // Same layout as the event template card.
                return new TeamMatchBanViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(2131558826, parent, false));
            case TYPE_ASK_GIFT:
                return new AskGiftViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(2131558824, parent, false));
            default:
                return new UpdateMessageViewHolder(LayoutInflater.from(
                        parent.getContext()).inflate(2131558841, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int style = getSpacingType(position);
        // Handled in its own if statement. The else-if chain below tests other holder classes, so
        // a send holder matches nothing there.
        if (holder instanceof SendMessageViewHolder) {
            ((SendMessageViewHolder) holder).bind(messages, position, style, translationEnabled, listener);
            // Decorators run after bind, so their colours win.
            if (messageParam != null) {
                ((SendMessageViewHolder) holder).applyDecorator(messageParam.sendDecorator);
            }
        }
        // One holder class per branch, each given the fields it reads, such as style for gift,
        // update and receive rows or the wrapper for friend rows.
        if (holder instanceof SendGiftViewHolder) {
            ((SendGiftViewHolder) holder).bind(messages, position, style, listener);
        } else if (holder instanceof ReceiveMessageViewHolder) {
            ((ReceiveMessageViewHolder) holder).bind(this.messages, position, style, translationEnabled, listener, currentUser);
            if (messageParam != null) {
                ((ReceiveMessageViewHolder) holder).applyDecorator(messageParam.receiveDecorator);
            }
        } else if (holder instanceof ReceiveGiftViewHolder) {
            ((ReceiveGiftViewHolder) holder).bind(messages, position, style, listener);
        } else if (holder instanceof AcceptFriendViewHolder) {
            ((AcceptFriendViewHolder) holder).bind(messages.get(position), conversationWrapper);
        } else if (holder instanceof RewardMessageViewHolder) {
            ((RewardMessageViewHolder) holder).bind(messages, position, listener);
        } else if (holder instanceof RedirectMessageViewHolder) {
            ((RedirectMessageViewHolder) holder).bind(messages, position, listener);
        } else if (holder instanceof ThumbJumpMessageViewHolder) {
            ((ThumbJumpMessageViewHolder) holder).bind(messages, position, listener);
        } else if (holder instanceof ImageJumpMessageViewHolder) {
            ((ImageJumpMessageViewHolder) holder).bind(messages, position, listener);
        } else if (holder instanceof CheckboxMessageViewHolder) {
            ((CheckboxMessageViewHolder) holder).bind(messages, position, listener);
        } else if (holder instanceof HtmlTextMessageViewHolder) {
            ((HtmlTextMessageViewHolder) holder).bind(messages, position, listener);
        } else if (holder instanceof GenderVerifyViewHolder) {
            ((GenderVerifyViewHolder) holder).bind(messages, position, listener);
        } else if (holder instanceof UpdateMessageViewHolder) {
            ((UpdateMessageViewHolder) holder).bind(messages, position, style, listener);
        } else if (holder instanceof EventTemplateMessageViewHolder) {
            ((EventTemplateMessageViewHolder) holder).bind(messages, position, listener);
        } else if (holder instanceof TextMatchAddFriendMessageViewHolder) {
            ((TextMatchAddFriendMessageViewHolder) holder).bind(messages, position, conversationWrapper);
        } else if (holder instanceof TextMatchRecoverConvoViewHolder) {
            ((TextMatchRecoverConvoViewHolder) holder).bind(messages, position, conversationWrapper.getRelationUser().getGender());
        } else if (holder instanceof TextMatchUnlcokConvoViewHolder) {
            ((TextMatchUnlcokConvoViewHolder) holder).bind(messages, position);
        } else if (holder instanceof MediaMessageViewHolder) {
            ((MediaMessageViewHolder) holder).bind(messages, position, listener);
        } else if (holder instanceof SuperConvFriendViewHolder) {
            ((SuperConvFriendViewHolder) holder).bind(messages, position, conversationWrapper, listener);
        } else if (holder instanceof TeamMatchBanViewHolder) {
            ((TeamMatchBanViewHolder) holder).bind(messages, position, listener);
        } else if (holder instanceof AskGiftViewHolder) {
            ((AskGiftViewHolder) holder).bind(messages, position, style, listener);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Walks every message and, for each super-friend row with an attached holder, redraws its like
     * button with the given status and wrapper. indexOf returns the first equal message, so equal
     * duplicates map to one position.
     */
    public void updateLikeStatus(LikeStatus likeStatus, CombinedConversationWrapper wrapper, RecyclerView rv) {
        if (rv == null) {
            return;
        }
        for (OldConversationMessage item : messages) {
            if (item == null) {
                continue;
            }
            int index = messages.indexOf(item);
            if (index < 0 || TYPE_SUPER_CONV_FRIEND != getItemViewType(index)) {
                continue;
            }
            RecyclerView.ViewHolder viewHolder = rv.findViewHolderForAdapterPosition(index + 1);
            if (viewHolder == null) {
                continue;
            }
            SuperConvFriendViewHolder likeView = (SuperConvFriendViewHolder) viewHolder;
            likeView.bindLikeStatus(likeStatus, wrapper, listener);
        }
    }

    /**
     * No redraw follows, so bound rows keep the listener they captured until they are rebound.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * No redraw follows; image rows read the map on their next bind.
     */
    public void setMediaUrlMap(HashMap<String, String> mediaUrl) {
        mediaUrlMap = mediaUrl;
    }

    /**
     * Redraws every row so body size, colour and translation visibility follow the new flag.
     */
    public void setTranslationEnabled(boolean enabled) {
        this.translationEnabled = enabled;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row so the new decorators are applied.
     */
    public void setParam(Param messageParam) {
        this.messageParam = messageParam;
        notifyDataSetChanged();
    }

    /**
     * Shows finished translations on the attached rows of the given messages.
     */
    public void dispatchTranslationEnd(List<OldConversationMessage> messages, RecyclerView rv) {
        dispatchTranslation(messages, rv, false);
    }

    /**
     * Shows the loading state on the attached rows of the given messages.
     */
    public void dispatchTranslationStart(List<OldConversationMessage> messages, RecyclerView rv) {
        dispatchTranslation(messages, rv, true);
    }

    /**
     * Synchronized, like updateMessage. Only send and receive text rows change.
     */
    private synchronized void dispatchTranslation(List<OldConversationMessage> messages, RecyclerView rv, boolean isStart) {
        if (messages == null || messages.isEmpty() || rv == null) {
            return;
        }

        boolean isLatestTranslated = false;
        for (OldConversationMessage message : messages) {
            if (message == null) {
                continue;
            }
            // Located by equals in the adapter's list; messages not found there are skipped.
            int index = this.messages.indexOf(message);
            if (index < 0) {
                continue;
            }

            // Whether the translated message is the last one in the list
            if (index == this.messages.size() - 1 && !TextUtils.isEmpty(message.getTranslateText())) {
                // Set whenever the last row now has translation text, even if its holder is not
                // attached.
                isLatestTranslated = true;
            }

            int type = getItemViewType(index);
            RecyclerView.ViewHolder viewHolder = rv.findViewHolderForAdapterPosition(index + 1);
            if (viewHolder == null) {
                continue;
            }
            if (type == TYPE_SEND_MESSAGE) {
                if (viewHolder instanceof SendMessageViewHolder) {
                    SendMessageViewHolder sendMessageViewHolder = (SendMessageViewHolder) viewHolder;
                    // Start shows the spinner. End shows the text, or the placeholder when the
                    // translation came back empty.
                    if (isStart) {
                        sendMessageViewHolder.showTranslationLoading();
                    } else {
                        sendMessageViewHolder.showTranslation(message.getTranslateText());
                    }
                }
            } else if (type == TYPE_RECEIVE_MESSAGE) {
                if (viewHolder instanceof ReceiveMessageViewHolder) {
                    ReceiveMessageViewHolder receiveMessageViewHolder = (ReceiveMessageViewHolder) viewHolder;
                    if (isStart) {
                        receiveMessageViewHolder.showTranslationLoading();
                    } else {
                        receiveMessageViewHolder.showTranslation(message.getTranslateText());
                    }
                }
            }
        }
        logger.debug("dispatchTranslation:{}, isStart:{}", isLatestTranslated, isStart);
        // Posted so the scroll runs after the changed rows lay out, bringing the newly translated
        // last message into view.
        if (isLatestTranslated) {
            rv.post(new Runnable() {
                @Override
                public void run() {
                    if (rv == null) {
                        return;
                    }
                    rv.scrollToPosition(getItemCount());
                }
            });
        }
    }
}
