/*
 * Binds one NearbyCardUser into a scrollable profile preview card and sends the user's taps back
 * through a Callback. The card shows the user's photos or video, a like button with a Lottie
 * animation, profile details, spoken languages, profile questions and received gifts. bind stores
 * the user, the callback and the like flag in fields, and the click listeners, animator listeners
 * and EventBus handlers read those fields later. The constructor registers the holder on the
 * default EventBus, so like-state and new-message events arrive on the main thread and update
 * whichever user was bound last. Collapsing the sliding panel and pressing the close button both
 * report through onPanelChanged, with true and false respectively.
 */
package com.obtafen.android.app.widget.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.ProfileQuestion;
import com.obtafen.android.app.data.ReceiveGift;
import com.obtafen.android.app.data.comparator.CardGiftComparator;
import com.obtafen.android.app.data.response.LanguageProfileListResponse;
import com.obtafen.android.app.event.LikeStateEventChange;
import com.obtafen.android.app.event.NewConversationMessageEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.LanguageProfileHelper;
import com.obtafen.android.app.mvp.editprofile.adapter.EditProfileQuestionAdapter;
import com.obtafen.android.app.mvp.giftwall.CardGiftAdapter;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.sendGift.model.table.GiftDataHelper;
import com.obtafen.android.app.mvp.setting.ProfileLanguageAdapter;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.AnimationCommonUtils;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.ThreadExecutor;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.video.player.VideoCardView;
import com.obtafen.android.app.view.PreviewCardView;
import com.obtafen.android.app.widget.recycleview.Itemdecoration.FlexboxLayoutManagerDecoration;
import com.obtafen.android.app.widget.swipecard.card.PhotoIndicatorView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreviewCardViewHolder extends RecyclerView.ViewHolder {
    private final View contentView;
    public TextView nameText;
    public PhotoIndicatorView photoIndicator;
    public VideoCardView videoCard;
    public ImageView photoImage;
    public PreviewCardView previewCard;
    LottieAnimationView likeAnimation;
    View likeButton;
    View actionButton;
    View newMessageBadge;
    SlidingUpPanelLayout slidingPanel;
    View closeButton;
    ImageView genderIcon;
    TextView countryText;
    ImageView countryFlag;
    TextView ageText;
    View ageLayout;
    TextView introductionText;
    View introductionLayout;
    View questionsLayout;
    TextView emotionalText;
    View emotionalLayout;
    TextView durationText;
    View durationLayout;
    View questionContainer;
    RecyclerView questionList;
    EditProfileQuestionAdapter questionAdapter;
    TextView createTimeText;
    View timeLayout;
    LinearLayout questionEditLayout;
    View blurLayout;
    RecyclerView languageList;
    ProfileLanguageAdapter languageAdapter;
    ImageView zodiacImage;
    TextView zodiacNameText;
    View zodiacLayout;
    View giftSection;
    RecyclerView giftList;
    View giftWallButton;
    private final CardGiftAdapter giftAdapter;
    /**
     * Shared by every Glide load in loadPhoto: photos are center-cropped with no crossfade, a
     * placeholder shows while loading, and both the source and the transformed images go to the
     * disk cache.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .placeholder(2131099983)
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    TextView uidText;
    TextView appNameText;
    View backgroundView;
    /**
     * Replaced on every bind; null until the first bind, and each listener checks for null before
     * calling it.
     */
    private Callback callback;
    View uidContainer;
    View uidHintView;

    /**
     * The user from the latest bind, read by the touch listener, the click listeners and both
     * EventBus handlers; null before the first bind.
     */
    private NearbyCardUser user;
    /**
     * True once the like animation has played for this user, so later like taps are ignored; the
     * animator end listener reads it after bind so a reused holder settles on the right frame.
     */
    private boolean animationPlayed;

    /**
     * Looks up every child view once, sets up the three lists and the sliding panel, and schedules
     * the background colour animation; user data arrives only later through bind.
     */
    public PreviewCardViewHolder(View itemView) {
        super(itemView);
        // EventBus throws if a subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        languageList = itemView.findViewById(R.id.language_list);
        zodiacImage = itemView.findViewById(R.id.zodiac_image);
        zodiacNameText = itemView.findViewById(R.id.zodiac_name_text);
        zodiacLayout = itemView.findViewById(R.id.zodiac_layout);
        giftList = itemView.findViewById(R.id.gift_list);
        giftWallButton = itemView.findViewById(R.id.gift_wall_button);
        giftSection = itemView.findViewById(R.id.gift_layout);
        emotionalText = itemView.findViewById(R.id.emotional_text);
        emotionalLayout = itemView.findViewById(R.id.emotional_layout);
        durationText = itemView.findViewById(R.id.duration_text);
        durationLayout = itemView.findViewById(R.id.duration_layout);
        createTimeText = itemView.findViewById(R.id.create_time_text);
        timeLayout = itemView.findViewById(R.id.time_layout);
        questionEditLayout = itemView.findViewById(R.id.question_edit_layout);
        blurLayout = itemView.findViewById(R.id.blur_layout);
        backgroundView = itemView.findViewById(R.id.card_background_view);
        closeButton = itemView.findViewById(R.id.close_btn);
        appNameText = itemView.findViewById(R.id.app_name_text);
        uidText = itemView.findViewById(R.id.uid_text);
        uidHintView = itemView.findViewById(R.id.uid_hint_view);
        uidContainer = itemView.findViewById(R.id.uid_container);
        questionList = itemView.findViewById(R.id.question_list);
        questionContainer = itemView.findViewById(R.id.question_container);
        questionsLayout = itemView.findViewById(R.id.questions_layout);
        introductionText = itemView.findViewById(R.id.introduction_text);
        introductionLayout = itemView.findViewById(R.id.introduction_layout);
        ageText = itemView.findViewById(R.id.age_text);
        ageLayout = itemView.findViewById(R.id.age_layout);
        countryText = itemView.findViewById(R.id.country_text);
        countryFlag = itemView.findViewById(R.id.country_flag);
        genderIcon = itemView.findViewById(R.id.gender_icon);
        likeAnimation = itemView.findViewById(R.id.like_anim_view);
        likeButton = itemView.findViewById(R.id.like_button);
        newMessageBadge = itemView.findViewById(R.id.new_message_badge_view);
        actionButton = itemView.findViewById(R.id.action_btn);
        nameText = itemView.findViewById(R.id.name_text);
        photoIndicator = itemView.findViewById(R.id.photo_indicator);
        videoCard = itemView.findViewById(R.id.video_card);
        photoImage = itemView.findViewById(R.id.photo_image);
        previewCard = itemView.findViewById(R.id.preview_card);
        contentView = itemView.findViewById(R.id.content_layout);

        slidingPanel = itemView.findViewById(R.id.sliding_layout);
        // The panel starts fully open so the profile details are visible as soon as the card is
        // shown.
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float v) {
            }

            @Override
            public void onPanelStateChanged(View view, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Both a full collapse and a settle on the anchor point after a drag report
                // onPanelChanged(true); an ANCHORED state reached without a drag, and any other
                // state, is not reported.
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    if (callback != null) {
                        callback.onPanelChanged(true, user);
                    }
                } else if (newState == SlidingUpPanelLayout.PanelState.ANCHORED && previousState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                    if (callback != null) {
                        callback.onPanelChanged(true, user);
                    }
                }
            }
        });
        // The helper tells the panel how far its nested scrolling child has scrolled, so a drag
        // inside the details scrolls the content before it moves the panel.
        NestedScrollableViewHelper helper = new NestedScrollableViewHelper();
        slidingPanel.setScrollableViewHelper(helper);

        // Questions are stacked vertically, while languages further down wrap in a flexbox; both
        // lists use the same 4dp item spacing.
        questionList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        questionAdapter = new EditProfileQuestionAdapter();
        FlexboxLayoutManagerDecoration questionItemDecoration = new FlexboxLayoutManagerDecoration(DensityUtil.dp2px(4.0F));
        questionList.addItemDecoration(questionItemDecoration);
        questionList.setAdapter(questionAdapter);

        // The close button is set to full opacity because onCloseClick hides it by setting alpha
        // to 0.
        closeButton.setAlpha(1);
        giftList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        giftAdapter = new CardGiftAdapter();
        giftList.setAdapter(giftAdapter);
        languageList.setLayoutManager(new FlexboxLayoutManager(itemView.getContext()));
        FlexboxLayoutManagerDecoration languageDecoration = new FlexboxLayoutManagerDecoration(DensityUtil.dp2px(4.0F));
        languageList.addItemDecoration(languageDecoration);
        languageAdapter = new ProfileLanguageAdapter();
        languageList.setAdapter(languageAdapter);
        // The colour animation starts 100ms later, on a different call stack from the constructor,
        // so backgroundView is checked again before use.
        ThreadExecutor.runDelayed(new Runnable() {
            @Override
            public void run() {
                if (backgroundView != null) {
                    AnimationCommonUtils.animateBackgroundColor(backgroundView, 2131100748, 2131099797);
                }
            }
        }, 100L);
        // Close clicks go to onCloseClick, which does nothing until bind has supplied a callback.
        closeButton.setOnClickListener(this::onCloseClick);
    }

    /**
     * Enabling installs a new listener whose photo index starts at 0, matching the loadPhoto(user,
     * 0) call in bind; disabling removes the listener entirely.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setPhotoSwitchEnabled(boolean enabled) {
        if (!enabled) {
            photoImage.setOnTouchListener(null);
        } else {
            // Tapping the right half shows the next photo, the left half the previous one
            photoImage.setOnTouchListener(new View.OnTouchListener() {

                // Index of the photo on screen; it belongs to this listener instance, so each bind
                // starts again at the first photo.
                int index = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The photo changes on finger lift, not on touch down, so a gesture that
                    // becomes a panel drag does not also change the photo.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        int offset;

                        // Integer half width: on a 1080px wide view, a lift at x=600 is past 540
                        // and moves forward, and a lift at x=300 moves back.
                        if (event.getX() > v.getWidth() / 2)
                            offset = 1;
                        else
                            offset = -1;

                        // The index and the image change only when the indicator accepts the new
                        // position, so a tap before the first photo or after the last one does
                        // nothing.
                        if (photoIndicator.select(index + offset)) {
                            index += offset;
                            loadPhoto(user, index);
                        }
                    } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                        // Move events are not consumed, so a parent such as the sliding panel can
                        // take over the drag.
                        return false;
                    }

                    // Consuming ACTION_DOWN (and every other non-move action) is what lets this
                    // view receive the ACTION_UP of the same gesture.
                    return true;
                }
            });
        }
    }

    /**
     * Uses the callback captured when bind set this listener, not the current field; the clicked
     * view is not used.
     */
    private void onActionClicked(Callback callback, View v) {
        if (callback != null) {
            callback.onDetailClick(user);
        }
    }

    /**
     * Chooses what to show for one picture slot: the avatar when the user has no pictures, a still
     * image for a photo, or the mini avatar behind a playing video. Except for the avatar case,
     * index must be a valid position in the picture list.
     */
    private void loadPhoto(NearbyCardUser user, int index) {
        // A user with a null or empty picture list still gets a card image, because slot 0 falls
        // back to the avatar.
        if (index == 0 && (user.getPicList() == null || user.getPicList().size() == 0)) {
            Glide.with(CCApplication.getInstance())
                    .load(user.getAvatar())
                    .apply(requestOptions)
                    .into(photoImage);
        } else {
            NearbyCardUser.NearbyUserPicture nearbyUserPicture = user.getPicList().get(index);
            // A slot without a video URL is a plain photo; the video view is hidden afterwards, so
            // a video from an earlier slot or an earlier bind does not stay on top.
            if (TextUtils.isEmpty(nearbyUserPicture.getVideoUrl())) {
                if (!TextUtils.isEmpty(nearbyUserPicture.getFullsize())) {
                    Glide.with(CCApplication.getInstance())
                            .load(nearbyUserPicture.getFullsize())
                            .apply(requestOptions)
                            .into(photoImage);
                } else {
                    // A photo with no full-size URL can name a local drawable instead; only
                    // positive ids are used as resources.
                    if (nearbyUserPicture.getResource_id() > 0) {
                        photoImage.setImageResource(nearbyUserPicture.getResource_id());
                    } else {
                        Glide.with(CCApplication.getInstance())
                                .load(nearbyUserPicture.getFullsize())
                                .apply(requestOptions)
                                .into(photoImage);
                    }
                }
                videoCard.setVisibility(View.GONE);
            } else {
                // For a video slot the mini avatar fills the image view under the video card,
                // which then gets the URL and is made visible.
                ImageUtils.getInstance().loadImage(photoImage, user.getMiniAvatar());
                videoCard.setVideoUrl(nearbyUserPicture.getVideoUrl());
                videoCard.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills every section of the card from user; the boolean flags choose which optional parts
     * appear. Holders are reused, so every branch that shows a view has a matching branch that
     * hides or resets it, unless noted.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bind(NearbyCardUser user, Callback callback, boolean showDetailArrow, boolean showLike,
                           boolean animationPlayed, boolean showNewMessage, boolean showThreePic, boolean showUid,
                           OldUser currentUser, boolean showTime) {
        this.callback = callback;
        this.user = user;
        this.animationPlayed = animationPlayed;
        // This resets the close button, which onCloseClick may have faded out on the user this
        // holder showed before.
        closeButton.setAlpha(1);

        nameText.setText(user.getFirstName());
        genderIcon.setBackgroundResource(user.getGenderIconSelected());

        actionButton.setVisibility(showDetailArrow ? View.VISIBLE : View.GONE);
        // The listener closes over the callback passed to this call, so a later bind replaces it
        // together with the callback.
        actionButton.setOnClickListener(v -> onActionClicked(callback, v));

        // With the new-message badge showing, the bottom padding grows by 16dp plus one dimension
        // so the content clears the badge; without it, the bottom padding equals the top padding.
        int marginBottom = showNewMessage ? DensityUtil.dp2px(16.0F) + DensityUtil.getDimensionPixelSize(2131166213)
                : DensityUtil.getDimensionPixelSize(2131166214);
        contentView.setPaddingRelative(0, DensityUtil.getDimensionPixelSize(2131166214), 0, marginBottom);
        newMessageBadge.setVisibility(showNewMessage ? View.VISIBLE : View.GONE);
        // Reads the callback field when clicked, so it always reaches the callback from the latest
        // bind.
        newMessageBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreviewCardViewHolder.this.callback != null) {
                    PreviewCardViewHolder.this.callback.onMessageClick(user);
                }
            }
        });

        likeButton.setVisibility(showLike ? View.VISIBLE : View.GONE);
        if (showLike) {
            // Listeners left from an earlier bind are removed first, so an old end listener cannot
            // set the frame for a different user.
            likeAnimation.removeAllAnimatorListeners();
            // If an earlier animation is still running it finishes, and its end listener then
            // jumps to the last frame or the first frame depending on the like flag at that
            // moment.
            if (likeAnimation.isAnimating()) {
                likeAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LottieAnimationView view = likeAnimation;
                        if (view == null) {
                            return;
                        }
                        view.setProgress(PreviewCardViewHolder.this.animationPlayed ? 1 : 0);
                    }
                });
            } else {
                // With no animation running, the view is set straight to the played frame
                // (progress 1) or the initial frame (progress 0).
                likeAnimation.cancelAnimation();
                likeAnimation.setProgress(animationPlayed ? 1 : 0);
            }
        }

        // The listener is set even when the button is hidden, which has no effect because a GONE
        // view receives no clicks.
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user can be liked only once per bind: the flag set below makes later taps
                // return here, and bind restores the flag from its animationPlayed argument.
                if (PreviewCardViewHolder.this.animationPlayed) {
                    return;
                }
                likeAnimation.playAnimation();
                if (PreviewCardViewHolder.this.callback != null) {
                    PreviewCardViewHolder.this.callback.onLikeClick(user);
                }

                PreviewCardViewHolder.this.animationPlayed = true;
            }
        });

        // Shows the first slot at once: the first picture, or the avatar if there are none.
        loadPhoto(user, 0);

        // The indicator appears only with at least two pictures; with zero or one, its count is
        // reset to 0 so a reused holder keeps no old page count.
        if (user.getPicList() != null && user.getPicList().size() > 1) {
            photoIndicator.setVisibility(View.VISIBLE);
            photoIndicator.setCount(user.getPicList().size());
        } else {
            photoIndicator.setVisibility(View.GONE);
            photoIndicator.setCount(0);
        }

        // A new listener is installed on every bind, which also resets its photo index to 0.
        setPhotoSwitchEnabled(true);

        ageText.setText(String.valueOf(user.getAge()));
        ageLayout.setVisibility(View.VISIBLE);
        // A zodiac value of 0 means none, so the section is hidden; the name and image are still
        // assigned.
        zodiacLayout.setVisibility(user.getZodiac() == 0 ? View.GONE : View.VISIBLE);
        zodiacNameText.setText(user.getZodiacName());
        zodiacImage.setImageDrawable(user.getZodiacImg());
        countryFlag.setImageResource(this.user.getCountryFlag());
        // The country or city name arrives through a callback and may come after this method
        // returns, so the text view is checked before it is set.
        user.getCountryOrCity(new BaseGetObjectCallback.SimpleCallback<String>() {
            @Override
            public void onFetched(String name) {
                TextView view = countryText;
                if (view == null) {
                    return;
                }
                view.setText(name);
            }
        });

        // Languages are shown only when the user lists some; the display names come from a fetched
        // language table.
        if (!ListUtil.isEmpty(user.getSpokenLanguages())) {
            languageList.setVisibility(View.VISIBLE);
            LanguageProfileHelper.getInstance().fetchProfileLanguages(new BaseGetObjectCallback<LanguageProfileListResponse>() {
                @Override
                public void onFetched(LanguageProfileListResponse languageProfileListResponse) {
                    if (languageAdapter == null) {
                        return;
                    }
                    List<LanguageProfileListResponse.LanguageData> languageDataList = languageProfileListResponse.getTalentLanguages();
                    List<String> uls = user.getSpokenLanguages();

                    List<String> languages = new ArrayList<>();

                    // Converts the user's language keys to display names, in table order rather
                    // than the user's order. Example: user keys [en, fr] with table [fr→French,
                    // en→English] give [French, English]; keys missing from the table are dropped,
                    // and a key the user lists twice appears twice.
                    for (int i = 0; i < languageDataList.size(); i++) {
                        for (int j = 0; j < uls.size(); j++) {
                            if (uls.get(j).equals(languageDataList.get(i).getKey())) {
                                languages.add(languageDataList.get(i).getLang());
                            }
                        }
                    }
                    languageAdapter.setTags(languages);
                }

                @Override
                public void onError(String error) {
                    if (languageAdapter == null) {
                        return;
                    }
                    // If the table cannot be fetched, the raw language keys are shown instead of
                    // display names.
                    languageAdapter.setTags(user.getSpokenLanguages());
                }
            });
        } else {
            languageList.setVisibility(View.GONE);
        }

        introductionText.setText(this.user.getIntroduction());
        introductionLayout.setVisibility(TextUtils.isEmpty(this.user.getIntroduction()) ? View.GONE : View.VISIBLE);
        introductionText.setVisibility(TextUtils.isEmpty(this.user.getIntroduction()) ? View.GONE : View.VISIBLE);

        List<ProfileQuestion> cardQuestions = this.user.getProfileQuestions();
        if (cardQuestions != null && !cardQuestions.isEmpty()) {
            // Question editing is offered only when the current user is known and has no profile
            // questions of their own.
            boolean allowEdit = currentUser != null && (currentUser.getProfileQuestions() == null
                    || currentUser.getProfileQuestions().isEmpty());
            List<ProfileQuestion> questions = cardQuestions;
            // Only the last three questions are shown: with five questions, subList(2, 5) keeps
            // the ones at positions 2, 3 and 4. The subList is a view backed by the user's list,
            // not a copy.
            if (cardQuestions.size() > 3) {
                questions = cardQuestions.subList(cardQuestions.size() - 3, cardQuestions.size());
            }

            questionAdapter.setQuestions(questions, allowEdit);
            questionsLayout.setVisibility(View.VISIBLE);
            questionContainer.setVisibility(View.VISIBLE);
            questionEditLayout.setVisibility(allowEdit ? View.VISIBLE : View.GONE);
        } else {
            questionsLayout.setVisibility(View.GONE);
            questionContainer.setVisibility(View.GONE);
        }

        // Tapping the blurred area opens the purchase screen with a source tag, but only while the
        // current activity is still valid.
        blurLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = CCApplication.getInstance().getCurrentActivity();
                if (ActivityUtil.isActivityInvalid(activity))
                    return;

                ActivityUtil.startPrimeActivity(activity, "remove_question_blur", true);
            }
        });

        if (showUid) {
            uidText.setText(String.valueOf(this.user.getUid()));
            appNameText.setText(this.user.getAppName());

            // A long press reveals the UID hint and consumes the event.
            uidContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (uidHintView != null) {
                        uidHintView.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
            });
        }

        // Duration and creation time are each shown only when positive, and the time row hides
        // completely when neither has a value or when showTime is false.
        if (showTime) {
            boolean hasTime = user.getDuration() > 0;
            boolean hasCreate = user.getCreateAt() > 0;

            if (hasTime) {
                durationText.setText(TimeUtil.formatDuration(user.getDuration()));
                durationLayout.setVisibility(View.VISIBLE);
            } else {
                durationLayout.setVisibility(View.GONE);
            }

            if (hasCreate) {
                createTimeText.setText(TimeUtil.formatDate(user.getCreateAt(), false));
                createTimeText.setVisibility(View.VISIBLE);
            } else {
                createTimeText.setVisibility(View.GONE);
            }

            if (hasTime || hasCreate) {
                timeLayout.setVisibility(View.VISIBLE);
            } else {
                timeLayout.setVisibility(View.GONE);
            }
        } else {
            timeLayout.setVisibility(View.GONE);
        }
        if (user.hasEmotional()) {
            emotionalText.setText(user.getEmotionalStr());
            emotionalLayout.setVisibility(View.VISIBLE);
            emotionalText.setVisibility(View.VISIBLE);
        } else {
            emotionalLayout.setVisibility(View.GONE);
            emotionalText.setVisibility(View.GONE);
        }

        // Received gifts are resolved against the local gift table; if none can be resolved, the
        // whole gift section is hidden.
        List<ReceiveGift> receiveGiftList = this.user.getReceiveGiftList();
        if (ListUtil.isEmpty(receiveGiftList)) {
            giftSection.setVisibility(View.GONE);
            giftList.setVisibility(View.GONE);
        } else {
            List<Gift> gifts = new ArrayList<>();
            // Null entries and gift ids missing from the table are skipped, so the list shown can
            // be shorter than the list received.
            for (ReceiveGift receiveGift : receiveGiftList) {
                if (receiveGift == null) {
                    continue;
                }
                Gift gift = GiftDataHelper.getInstance().getGiftById(receiveGift.getGiftId());
                if (gift == null) {
                    continue;
                }
                gifts.add(gift);
            }
            if (gifts.isEmpty()) {
                giftSection.setVisibility(View.GONE);
                giftList.setVisibility(View.GONE);
            } else {
                // The card comparator sets the order used when four gifts or fewer are shown.
                Collections.sort(gifts, new CardGiftComparator());

                // With more than four gifts the list is sorted again by price, highest first (o2
                // minus o1), and the first four are kept. Example: prices 10, 50, 30, 20, 40
                // become 50, 40, 30, 20.
                if (gifts.size() > 4) {
                    // Show only the four most expensive gifts
                    Collections.sort(gifts, new Comparator<Gift>() {
                        @Override
                        public int compare(Gift o1, Gift o2) {
                            return o2.getPrice() - o1.getPrice();
                        }
                    });
                    giftAdapter.setGifts(gifts.subList(0, 4));
                } else {
                    giftAdapter.setGifts(gifts);
                }
                giftWallButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeated taps in quick succession are ignored, so the gift wall opens
                        // only once.
                        if (DoubleClickUtil.isDoubleClick()) {
                            return;
                        }
                        if (callback != null) {
                            callback.onGiftWallClick();
                        }
                        // The gift wall opens and the click is counted even when no callback is
                        // set.
                        ActivityUtil.openGiftWall(user);
                        StatisticUtils.event("GIFT_WALL_CLICK").send();
                    }
                });
                giftSection.setVisibility(View.VISIBLE);
                giftList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The close button reports the card as dismissed: it recolours the background, fades itself
     * out, and calls onPanelChanged(false). Without a bound callback the click does nothing.
     */
    public void onCloseClick(View v) {
        if (callback == null) {
            return;
        }

        if (backgroundView != null) {
            backgroundView.setBackgroundColor(ResourceUtil.getColor(2131100748));
        }

        // The button is hidden with alpha rather than visibility; bind and the constructor set it
        // back to 1.
        v.setAlpha(0);
        callback.onPanelChanged(false, user);
    }

    /**
     * Runs on the main thread. It updates only the bound user's like status; the like animation
     * and the like flag are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeStateChange(LikeStateEventChange eventChange) {
        if (eventChange == null || 0 == eventChange.getUid() || null == user) {
            return;
        }

        // The status is written only when the event is for this card's user and differs from the
        // stored value.
        if (eventChange.getUid() == user.getUid() && eventChange.getState() != user.getLikeStatus()) {
            user.setLikeStatus(eventChange.getState());
        }
    }

    /**
     * Runs on the main thread and shows the new-message badge when a message arrives for a
     * conversation linked to this card; zero or negative ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSupMsg(NewConversationMessageEvent event) {
        if (event == null || 0 == event.getConversationId()) {
            return;
        }

        long conversationId = event.getConversationId();
        if (newMessageBadge == null || null == user || conversationId <= 0) {
            return;
        }

        // The badge appears when the conversation id equals the card user's UID or the current
        // user's UID; it is never hidden here, only by the next bind.
        if (conversationId == user.getUid() || conversationId == CurrentUserHelper.getInstance().getCurrentUid()) {
            newMessageBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the card's user actions; bind stores one instance and every listener reads or
     * captures it, so all callbacks run on the main thread in response to view events.
     */
    public interface Callback {
        void onLikeClick(NearbyCardUser user);

        void onGiftWallClick();

        void onMessageClick(NearbyCardUser user);

        void onPanelChanged(boolean shown, NearbyCardUser cardUser);

        void onDetailClick(NearbyCardUser user);
    }

    /**
     * Implements every Callback method as empty except onPanelChanged, so callers can override
     * only the events they need.
     */
    public static class PreviewCardCallbackAdapter implements Callback {

        @Override
        public void onLikeClick(NearbyCardUser user) {

        }

        @Override
        public void onGiftWallClick() {

        }

        @Override
        public void onMessageClick(NearbyCardUser user) {

        }

        @Override
        public void onPanelChanged(boolean shown, NearbyCardUser cardUser) {
            // On any panel change, this adapter instance is unregistered from the default EventBus
            // if it is registered there.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }

        @Override
        public void onDetailClick(NearbyCardUser user) {

        }
    }
}
