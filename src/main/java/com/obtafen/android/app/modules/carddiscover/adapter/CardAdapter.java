/*
 * Feeds a RecyclerView of discovery cards, binding each CardData to a MyViewHolder and treating
 * position 0 as the active card. Only the card at position 0 gets the like controls, the delayed
 * like reveal and a video download; cards at other positions just have their player view hidden.
 * Progress is reported outward through PlayerListener, which must be set before any card is bound
 * at position 0, because setCurrentCard and showLikeState call it without a null check.
 * firstBoundCard lets delayed work detect that the top card has changed. likeAnimatorSet is reused
 * by every like swap and torn down on each bind.
 */
package com.obtafen.android.app.modules.carddiscover.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.tracker.Tracker;
import com.obtafen.android.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.TxOnlineStatusHelper;
import com.obtafen.android.app.modules.backpack.CallCouponHelper;
import com.obtafen.android.app.modules.carddiscover.data.CardListResponse.CardData;
import com.obtafen.android.app.modules.carddiscover.download.DownloadListner;
import com.obtafen.android.app.modules.carddiscover.download.DownloadManager;
import com.obtafen.android.app.modules.carddiscover.util.ImagePreloadUtil;
import com.obtafen.android.app.modules.carddiscover.view.video.MediaHelper;
import com.obtafen.android.app.modules.carddiscover.view.video.player.CustomPlayerView;
import com.obtafen.android.app.mvp.discover.helper.DiscoverAnimationHelper;
import com.obtafen.android.app.util.NetworkUtil;
import com.obtafen.android.app.util.RandomUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.MyViewHolder> {
    static final Logger logger = LoggerFactory.getLogger(CardAdapter.class);
    Activity activity;
    private Fragment fragment;
    private List<CardData> cards = new ArrayList<>();
    /**
     * Wall-clock time in milliseconds of the last bind at position 0, read through
     * getLastBindTime.
     */
    private long lastBindTime;
    /**
     * Last card passed to setCurrentCard, compared by reference to decide whether onCardSelected
     * fires.
     */
    private CardData currentCard;
    /**
     * Card most recently bound at position 0. Binding the same object at position 0 again is
     * skipped entirely, and showLikeState compares against it so a reveal scheduled for an older
     * top card does nothing.
     */
    private CardData firstBoundCard;
    /**
     * Single set shared by all like swaps, so starting a new swap cancels the previous one;
     * resetLikeAnimation discards it during binding.
     */
    private AnimatorSet likeAnimatorSet;
    /**
     * Created lazily by getAlphaAnimator and reused afterwards.
     */
    private ValueAnimator alphaAnimator;
    /**
     * Passed to DownloadManager.startDownload for each top-card video. Starts at 10 and is
     * replaced by the app config value only when that value is non-zero.
     */
    private int waitingDuration = 10;
    private final int animDuration = 300;
    PlayerListener playerListener;

    public CardAdapter(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        // The config arrives asynchronously, so a top card bound before the callback still uses
        // the default waiting duration; an error leaves the default in place.
        AppInformationHelper.getInstance().getAppConfig(new BaseGetObjectCallback.SimpleCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation obj) {
                if (obj != null && obj.getMomento_download_waiting_duration() != 0)
                    waitingDuration = obj.getMomento_download_waiting_duration();
            }

            @Override
            public void onError(String reason) {
            }
        });
    }

    public void setPlayerListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    /**
     * Appends without touching existing rows and announces only the new range: with 3 cards and 2
     * added, notifyItemRangeInserted(3, 2) reports positions 3 and 4.
     */
    public void addData(List<CardData> data) {
        int positionStart = cards.size();
        this.cards.addAll(data);
        notifyItemRangeInserted(positionStart, data.size());
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Returns the live list itself, so changes made through it send no adapter notifications.
     */
    public List<CardData> getCards() {
        return cards;
    }

    public long getLastBindTime() {
        return lastBindTime;
    }

    /**
     * A position at or past the end yields null rather than an exception.
     */
    public CardData getCard(int position) {
        if (cards == null || cards.size() <= position) return null;
        return cards.get(position);
    }

    /**
     * onCardSelected fires only when a different card object becomes current, so rebinding the
     * same card does not report it twice.
     */
    private void setCurrentCard(CardData card) {
        if (card != currentCard) {
            playerListener.onCardSelected(card);
        }
        this.currentCard = card;
    }

    /**
     * The duration is reapplied on every call. The animation target stays the view passed on the
     * first call, because later calls return the existing animator unchanged.
     */
    private ValueAnimator getAlphaAnimator(View v) {
        if (alphaAnimator == null) {
            alphaAnimator = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);
        }
        alphaAnimator.setDuration(animDuration);
        return alphaAnimator;
    }

    /**
     * Swaps two like views: hideView shrinks and fades out while showView grows and fades in, both
     * in parallel over animDuration (300 ms). The shared set is cancelled before reuse, and
     * listener.onComplete runs only after the swap ends.
     */
    private void playLikeAnimation(View hideView, LottieAnimationView showView, AnimListener listener) {
        if (hideView == null || showView == null) return;
        if (likeAnimatorSet == null) {
            likeAnimatorSet = new AnimatorSet();
        } else {
            likeAnimatorSet.cancel();
        }
        ObjectAnimator hideAnim = ObjectAnimator.ofPropertyValuesHolder(hideView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.0f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f)
        ).setDuration(animDuration);
        ObjectAnimator showAnim = ObjectAnimator.ofPropertyValuesHolder(showView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f)
        ).setDuration(animDuration);
        likeAnimatorSet.play(hideAnim).with(showAnim);
        likeAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The hidden view is made GONE with its scale and alpha restored to 1, so it can
                // be shown again later without leftover transforms. The shown view is left fully
                // visible and its Lottie animation is started.
                if (hideView == null || showView == null) return;
                hideView.setVisibility(View.GONE);
                hideView.setScaleX(1.0f);
                hideView.setScaleY(1.0f);
                hideView.setAlpha(1.0f);
                showView.setScaleY(1.0f);
                showView.setScaleX(1.0f);
                showView.setAlpha(1.0f);
                showView.setVisibility(View.VISIBLE);
                showView.playAnimation();
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        likeAnimatorSet.start();
    }

    /**
     * Runs after the random delay set up in onBindViewHolder. It does nothing if the top card has
     * changed, the player reports inactive, or TxOnlineStatusHelper reports the card's user
     * offline. Otherwise it sets setPcLikeMe(true), which later like taps check before taking the
     * mLikeAllAnim path. If the card is already liked, mLikeOtherAnim turns into mLikeAllAnim and
     * onLikeMeShown follows; if not, the default icon turns into mLikeMeAnim with a tip.
     */
    private void showLikeState(CardData card, MyViewHolder holder) {
        if (firstBoundCard != card) return;
        if (!playerListener.isPlayerActive()) return;
        if (!TxOnlineStatusHelper.getInstance().isOnline(card.getMbxUid())) return;
        card.setPcLikeMe(true);
        if (card.isCardLike()) {
            holder.mLikeDefaultAnim.setVisibility(View.GONE);
            playLikeAnimation(holder.mLikeOtherAnim, holder.mLikeAllAnim, new AnimListener() {
                @Override
                public void onComplete() {
                    if (playerListener != null) {
                        playerListener.onLikeMeShown(card);
                    }
                }
            });
        } else {
            playLikeAnimation(holder.mLikeDefaultAnim, holder.mLikeMeAnim, null);
            holder.mLikeTipsView.setText(R.string.card_like_tips);
        }
    }

    /**
     * Full bind for one row. Every visible field is written on each call, including empty text and
     * cleared flags, because a recycled holder still shows the previous card's values. Position 0
     * also becomes the current card and gets like controls and video.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A null entry leaves the holder as it was.
        if (cards.get(position) == null) {
            return;
        }
        CardData cardData = cards.get(position);
        // Rebinding the same card object at position 0 returns before any reset, so its running
        // animations, click handlers and download are not restarted. This also covers payload
        // updates, which end up here.
        if (position == 0 && firstBoundCard == cardData) {
            return;
        }
        logger.debug("onBindViewHolder   " + position + "   " + cardData.getFirst_name());
        // Only the first picture's full-size URL is loaded. With no pictures the avatar keeps
        // whatever the holder showed before.
        if (cardData.getPicture_list() != null && cardData.getPicture_list().size() > 0) {
            String url = cardData.getPicture_list().get(0).getFullsize();
            RequestOptions options = new RequestOptions().placeholder(2131100362).centerCrop();
            Glide.with(fragment).load(url).apply(options).into(holder.avatarImageView);
        }
        ImagePreloadUtil.preload(cardData.getIcon_mini(), fragment);
        holder.name.setText(cardData.getFirst_name() + ", " + cardData.getAge());
        if (!TextUtils.isEmpty(cardData.getNation())) {
            holder.country.setText(cardData.getNation());
        } else {
            holder.country.setText("");
        }
        if (!TextUtils.isEmpty(cardData.getIntroduction())) {
            holder.information.setText(cardData.getIntroduction());
        } else {
            holder.information.setText("");
        }
        // With a call ticket, the full fee is shown struck through and the discounted fee from
        // applyDiscount appears in the separate coins-free view. Without one, the strike-through
        // flag is cleared with AND-NOT so the other paint flags survive, and a fee of 0 shows no
        // text.
        if (CallCouponHelper.getInstance().hasTicket()) {
            holder.coins.setText(ResourceUtil.getString(R.string.card_coins, cardData.getPrivate_call_fee()));
            holder.coins.setTextColor(ResourceUtil.getColor(2131100732));
            holder.coins.setPaintFlags(holder.coins.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.coinsFreeView.setVisibility(View.VISIBLE);
            holder.coinsFree.setText(ResourceUtil.getString(R.string.card_coins,
                    CallCouponHelper.getInstance().applyDiscount(cardData.getPrivate_call_fee())));
        } else {
            holder.coins.setTextColor(ResourceUtil.getColor(2131100731));
            holder.coins.setPaintFlags(holder.coins.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.coinsFreeView.setVisibility(View.GONE);
            if (cardData.getPrivate_call_fee() != 0) {
                holder.coins.setText(ResourceUtil.getString(R.string.card_coins,
                        cardData.getPrivate_call_fee()));
            } else {
                holder.coins.setText("");
            }
        }

        // The tip is cleared, and the three Lottie views and the default icon are reset to hidden,
        // unscaled and opaque, so no like state carries over from the card this holder showed
        // before.
        holder.mLikeTipsView.setText("");
        holder.mLikeTipsView.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT > 21) {
            holder.mLikeTipsView.setShadowLayer(28, 0, 1, ResourceUtil.getColor(2131100600));
        }
        // The first of these calls also cancels and discards likeAnimatorSet. Its listeners are
        // removed first, so the cancelled swap's end step cannot make views visible again. The
        // next two calls find the set already null.
        resetLikeAnimation(holder.mLikeAllAnim);
        resetLikeAnimation(holder.mLikeOtherAnim);
        resetLikeAnimation(holder.mLikeMeAnim);
        holder.mLikeContentView.setVisibility(View.GONE);
        holder.mLikeContentView.setAlpha(0f);
        holder.mLikeDefaultAnim.setVisibility(View.GONE);
        holder.mLikeDefaultAnim.setAlpha(1f);
        holder.mLikeDefaultAnim.setScaleX(1f);
        holder.mLikeDefaultAnim.setScaleY(1f);
        if (position == 0) {
            firstBoundCard = cardData;

            if (cardData.hasShowLike()) {

                // The like area fades in from alpha 0, but its visibility is still GONE from the
                // reset above. The end listener therefore makes it visible at full alpha and
                // starts the default icon spinning. Old listeners are removed and any running fade
                // is cancelled before the new listener is added, so only this card's listener
                // reacts.
                ValueAnimator anim = getAlphaAnimator(holder.mLikeContentView);
                anim.removeAllListeners();
                anim.cancel();
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener removes itself so the shared animator carries no stale
                        // listener into the next bind.
                        if (animation != null) {
                            animation.removeAllListeners();
                        }
                        if (holder.mLikeContentView.getVisibility() != View.VISIBLE) {
                            holder.mLikeContentView.setVisibility(View.VISIBLE);
                            holder.mLikeContentView.setAlpha(1f);
                            holder.mLikeDefaultAnim.setVisibility(View.VISIBLE);
                            holder.mLikeDefaultAnim.setAlpha(1f);
                            DiscoverAnimationHelper.getInstance().spin(holder.mLikeDefaultAnim);
                        }
                    }
                });
                anim.start();
                // Reveal the like state after a random delay of 1.3 to 3.3 seconds
                int delay = RandomUtil.randomInt(10, 30) * 100 + 300;
                // The card and holder are captured here. showLikeState checks firstBoundCard
                // because the top card may change before the delay ends.
                holder.mLikeMeAnim.postDelayed(() -> {
                    showLikeState(cardData, holder);
                }, delay);
            }
            // Tapping mLikeMeAnim marks the card liked once; later taps return early. Only when
            // setPcLikeMe has been set does it swap to mLikeAllAnim and report onLiked after the
            // swap; otherwise the flag changes with no visual change.
            holder.mLikeMeAnim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.g(view);
                    if (cardData.isCardLike()) return;
                    cardData.setCardLike(true);
                    if (cardData.isPcLikeMe()) {
                        holder.mLikeDefaultAnim.setVisibility(View.GONE);
                        playLikeAnimation(holder.mLikeMeAnim, holder.mLikeAllAnim, new AnimListener() {
                            @Override
                            public void onComplete() {
                                if (playerListener != null) {
                                    playerListener.onLiked(cardData);
                                }
                            }
                        });
                    }
                }
            });
            // Tapping the default icon also likes the card only once. With setPcLikeMe already
            // set, it goes straight to mLikeAllAnim and reports onLiked when the swap ends.
            // Without it, the second tip shows, the icon turns into mLikeOtherAnim and onLiked is
            // reported at once. A later showLikeState then sees isCardLike and turns
            // mLikeOtherAnim into mLikeAllAnim.
            holder.mLikeDefaultAnim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.g(view);
                    if (cardData.isCardLike()) return;
                    cardData.setCardLike(true);
                    if (cardData.isPcLikeMe()) {
                        playLikeAnimation(holder.mLikeDefaultAnim, holder.mLikeAllAnim, new AnimListener() {
                            @Override
                            public void onComplete() {
                                if (playerListener != null) {
                                    playerListener.onLiked(cardData);
                                }
                            }
                        });
                    } else {
                        holder.mLikeTipsView.setText(R.string.card_like_tips_2);
                        playLikeAnimation(holder.mLikeDefaultAnim, holder.mLikeOtherAnim, null);
                        if (playerListener != null) {
                            playerListener.onLiked(cardData);
                        }
                    }
                }
            });
            setCurrentCard(cardData);
            lastBindTime = System.currentTimeMillis();
            // A network type of -1 is treated as offline: the disconnect icon and second tip are
            // shown, the shimmer stops and no download starts.
            if (NetworkUtil.getNetworkType(activity) == -1) {
                holder.conneting.setVisibility(View.GONE);
                holder.disconnect.setVisibility(View.VISIBLE);
                holder.connectTip.setText(activity.getResources().getString(R.string.card_connect_tip_2));
                holder.mShimmerFrameLayout.stopShimmerAnimation();
            } else {
                holder.conneting.setVisibility(View.VISIBLE);
                holder.disconnect.setVisibility(View.INVISIBLE);
                holder.connectTip.setText(activity.getResources().getString(R.string.card_connect_tip));
                holder.mShimmerFrameLayout.setAngle(ShimmerFrameLayout.MaskAngle.CW_0);
                holder.mShimmerFrameLayout.setMaskShape(ShimmerFrameLayout.MaskShape.LINEAR);
                holder.mShimmerFrameLayout.startShimmerAnimation();
                logger.debug(cardData.getFirst_name() + "   " + position);
                DownloadManager downloadManager = DownloadManager.getInstance();
                // Every pending download is cancelled before the new one starts. Each top card's
                // video is saved under the same name, card_video.mp4, in the app's files
                // directory.
                downloadManager.cancelAll();
                downloadManager.startDownload(cardData.getVideo_url(), activity.getFilesDir().toString(), "card_video.mp4", waitingDuration, new DownloadListner() {
                    @Override
                    public void onDownloadComplete(String path) {
                        logger.debug("onFinished   " + path);
                        cardData.setFilePath(path);
                        // Download callbacks are moved to the UI thread before touching views or
                        // the listener.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The path is stored on the card either way, but the video is
                                // handed on only if the shared MediaHelper player is not already
                                // playing.
                                if (!MediaHelper.getPlayer().isPlaying()) {
                                    if (playerListener != null) {
                                        playerListener.onVideoReady(cardData, holder.videoView, path);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onDownloadTimeout(String path) {
                        logger.debug("onDownloadTimeOut");
                        activity.runOnUiThread(() -> {
                            notifyDownloadTimeout(holder);
                        });
                    }

                    @Override
                    public void onDownloadFailed(String path) {
                        logger.debug("onDownloadFailed  " + path);
                        activity.runOnUiThread(() -> {
                            notifyDownloadFailed(holder);
                        });
                    }

                    private void notifyDownloadFailed(MyViewHolder holder) {
                        if (playerListener != null) {
                            playerListener.onDownloadError(holder);
                        }
                    }

                    private void notifyDownloadTimeout(MyViewHolder holder) {
                        if (playerListener != null) {
                            playerListener.onDownloadError(holder);
                        }
                    }
                });
                downloadManager.startTasks(cardData.getVideo_url());
                // The player is set up after the download starts: autoplay on, no looping, sound
                // on, and a fixed size taken from two dimension resources. Focus changes go to
                // onFocusChanged.
                holder.videoView.setPlayerFocusChanged(hasFocus -> onFocusChanged(holder, hasFocus));
                holder.videoView.setResizeMode(4);
                holder.videoView.setAutoPlay(true);
                holder.videoView.setLooping(false);
                holder.videoView.setMute(false);
                int width = (int) activity.getResources().getDimension(2131166153);
                int height = (int) activity.getResources().getDimension(2131166151);
                holder.videoView.setVideoSize(width, height);
            }
        } else {
            // Cards below the top hide their player view, so only position 0 plays video.
            holder.videoView.setVisibility(View.GONE);
        }
    }

    private void onFocusChanged(MyViewHolder holder, boolean hasFocus) {
        logger.debug("hasFocus = " + hasFocus);
        if (playerListener != null) {
            playerListener.onPlayerFocusChanged(holder.videoView, hasFocus);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Forwards to the base class, which calls the two-argument onBindViewHolder. Payload
        // updates such as those from setFirstFreeCall2 therefore get a full bind, still subject to
        // the position-0 early return.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558647, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Removes the card without notifying the RecyclerView. The caller chooses the return type
     * through an unchecked cast. An empty list gives null, while an out-of-range position still
     * throws from List.remove.
     */
    public <T> T removeCard(int pos) {
        if (cards.size() == 0) return null;
        return (T) cards.remove(pos);
    }

    /**
     * Replaces the contents in place, so the list returned by getCards stays the same object, then
     * refreshes every row.
     */
    public void setCards(List<CardData> cards) {
        if (this.cards.size() > 0) {
            this.cards.clear();
        }
        this.cards.addAll(cards);
        this.notifyDataSetChanged();
    }

    /**
     * Sets the flag on every card but notifies only the first two rows, passing the flag as
     * payload. With 5 cards, positions 0 and 1 are refreshed; with 1 card, only position 0.
     */
    public void setFirstFreeCall2(boolean status) {
        if (cards != null && cards.size() > 0) {
            for (int i = 0; i < cards.size(); i++) {
                cards.get(i).setFirstFreeCall(status);
            }
            int count = Math.min(cards.size(), 2);
            notifyItemRangeChanged(0, count, status);
        }
    }


    /**
     * Inner class, so resetView and updateSwipeProgress can reach the adapter's activity for
     * colors. CardAdapter$MyViewHolder_ViewBinding fills its view fields through ButterKnife.bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarImageView;
        public ImageView likeImageView;
        public ImageView dislikeImageView;
        public RelativeLayout backgroud;
        public CustomPlayerView videoView;
        public TextView name;
        public TextView country;
        public TextView coins;
        public TextView coinsFree;
        public View coinsFreeView;
        public TextView information;
        public ImageView disconnect;
        public ImageView conneting;
        ShimmerFrameLayout mShimmerFrameLayout;
        TextView connectTip;
        LottieAnimationView mLikeAllAnim;
        LottieAnimationView mLikeMeAnim;
        LottieAnimationView mLikeOtherAnim;
        ImageView mLikeDefaultAnim;
        TextView mLikeTipsView;
        View mLikeContentView;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Returns a holder to its neutral look: full item alpha, both swipe overlays hidden, the
         * default background color, and the player released and hidden.
         */
        public void resetView() {
            this.itemView.setAlpha(1f);
            dislikeImageView.setAlpha(0f);
            likeImageView.setAlpha(0f);
            backgroud.setBackgroundColor(activity.getResources().getColor(2131100674));
            videoView.release();
            videoView.setVisibility(View.GONE);
        }

        /**
         * Math.abs drops the sign of ratio, and the icons fade in six times faster than the
         * background: ratio 0.1 gives icon alpha 0.6 and background alpha 0.1. Any other mode
         * restores the default color and hides both icons, leaving the background's alpha
         * unchanged.
         */
        public void updateSwipeProgress(int mMode, float ratio) {
            // mode 4 shows the dislike overlay, mode 8 the like overlay
            if (mMode == 4) {
                dislikeImageView.setAlpha(Math.abs(ratio) * 6);
                backgroud.setAlpha(Math.abs(ratio));
                backgroud.setBackgroundColor(activity.getResources().getColor(2131100584));
            } else if (mMode == 8) {
                likeImageView.setAlpha(Math.abs(ratio) * 6);
                backgroud.setAlpha(Math.abs(ratio));
                backgroud.setBackgroundColor(activity.getResources().getColor(2131099932));
            } else {
                backgroud.setBackgroundColor(activity.getResources().getColor(2131100674));
                dislikeImageView.setAlpha(0);
                likeImageView.setAlpha(0);
            }
        }

        /**
         * These video helpers null-check videoView, so they can run even after the binding has
         * been cleared.
         */
        public boolean isVideoPlaying() {
            if (videoView != null) {
                return videoView.isPlaying();
            }
            return false;
        }

        public void pauseVideo() {
            if (videoView != null) {
                videoView.pause();
            }
        }

        public void resumeVideo() {
            if (videoView != null) {
                videoView.resume();
            }
        }

        public void releaseVideo() {
            if (videoView != null) {
                videoView.release();
            }
        }

    }

    /**
     * Cancels and drops the shared like set after removing its listeners, then returns one Lottie
     * view to hidden, frame 0, and unit scale and alpha. A null view still clears the set.
     */
    private void resetLikeAnimation(final LottieAnimationView view) {
        if (likeAnimatorSet != null) {
            likeAnimatorSet.removeAllListeners();
            likeAnimatorSet.cancel();
            likeAnimatorSet = null;
        }
        if (view == null) return;
        view.setVisibility(View.GONE);
        view.cancelAnimation();
        view.setProgress(0f);
        view.setScaleY(1f);
        view.setScaleX(1f);
        view.setAlpha(1f);
    }

    /**
     * Completion hook for playLikeAnimation, run after the swap's end state is applied.
     */
    private interface AnimListener {
        void onComplete();
    }

    /**
     * Callbacks out of the adapter. All but isPlayerActive are notifications. isPlayerActive is a
     * query that showLikeState uses to skip the reveal while it returns false.
     */
    public interface PlayerListener {
        void onCardSelected(CardData data);

        void onVideoReady(CardData data, CustomPlayerView customPlayerView, String path);

        void onLikeMeShown(CardData data);

        void onLiked(CardData data);

        void onPlayerFocusChanged(CustomPlayerView customPlayerView, boolean hasFocus);

        void onDownloadError(MyViewHolder holder);

        boolean isPlayerActive();
    }
}
