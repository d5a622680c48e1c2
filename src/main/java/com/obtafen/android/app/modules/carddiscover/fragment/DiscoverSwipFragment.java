/*
 * Runs a swipe-card discovery screen: a RecyclerView of video cards moved by CardLayoutManager and
 * ItemTouchHelper, a live camera preview of the user, and analytics for every card shown or
 * swiped. DiscoverSwipePresent loads cards and calls back into showCards, showLoading and
 * onCardAction. The swipe listener and the adapter's PlayerListener send drags, removals, video
 * readiness and likes back into this fragment's helpers. Shared fields link these paths:
 * isViewVisible gates camera, playback and chat opening; loadSuccess, successTime and failTime
 * feed the swipe report; removedCount drives the auto-pass dialog. onViewCreated must build the
 * listener, then the adapter, then the presenter.
 */
package com.obtafen.android.app.modules.carddiscover.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obtafen.android.app.R;
import com.obtafen.android.app.callback.ICallback;
import com.obtafen.android.app.camera.nomal.CameraView;
import com.obtafen.android.app.data.AbstractUser;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.modules.backpack.CallCouponHelper;
import com.obtafen.android.app.modules.backpack.data.CallCouponTicket;
import com.obtafen.android.app.modules.carddiscover.adapter.CardAdapter;
import com.obtafen.android.app.modules.carddiscover.data.CardListResponse;
import com.obtafen.android.app.modules.carddiscover.helper.CardDialogHelper;
import com.obtafen.android.app.modules.carddiscover.helper.LikeUserHelper;
import com.obtafen.android.app.modules.carddiscover.helper.SwipeDialogHelper;
import com.obtafen.android.app.modules.carddiscover.listener.OnSwipeListener;
import com.obtafen.android.app.modules.carddiscover.present.DiscoverSwipeConstract;
import com.obtafen.android.app.modules.carddiscover.present.DiscoverSwipePresent;
import com.obtafen.android.app.modules.carddiscover.view.BothLineProgress;
import com.obtafen.android.app.modules.carddiscover.view.CardItemTouchHelperCallback;
import com.obtafen.android.app.modules.carddiscover.view.CardLayoutManager;
import com.obtafen.android.app.modules.carddiscover.view.TextureVideoViewOutlineProvider;
import com.obtafen.android.app.modules.carddiscover.view.video.player.CustomPlayerView;
import com.obtafen.android.app.modules.carddiscover.view.video.player.IPlayer;
import com.obtafen.android.app.modules.report.BaseReportDialog;
import com.obtafen.android.app.modules.report.CommonReportDialog;
import com.obtafen.android.app.modules.report.Item;
import com.obtafen.android.app.modules.report.Type;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.MainHandlerUtil;
import com.obtafen.android.app.util.NetworkUtil;
import com.obtafen.android.app.util.PermissionUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;
import com.obtafen.android.app.widget.dialog.NewStyleSingleConfirmDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 滑卡首页
 */
public class DiscoverSwipFragment extends MainActivity.AbstractMainFragment implements DiscoverSwipeConstract.MainView, BothLineProgress.OnProgressFinishListener {

    private static final Logger LOG = LoggerFactory.getLogger(DiscoverSwipFragment.class);
    /**
     * 筛选对话框
     */
    private SwipeDialogHelper swipeDialogHelper;
    /**
     * 待执行的播放逻辑
     */
    Runnable pendingPlayerAction;
    /**
     * 个人头像
     */
    @BindView(R.id.my_head_layout)
    CardView headLayout;

    @BindView(R.id.my_head_image)
    CircleImageView headView;
    /**
     * 卡片列表
     */
    @BindView(R.id.card_list)
    RecyclerView recyclerView;
    /**
     * 卡片视频播放进度
     */
    @BindView(R.id.both_line_progress)
    BothLineProgress progressBar;
    /**
     * 搜索按钮
     */
    @BindView(R.id.refresh)
    TextView refresh;
    /**
     * 搜索提示
     */
    @BindView(R.id.search_tips)
    TextView searchTips;
    /**
     * 搜索卡片动画
     */
    @BindView(R.id.searching_animation)
    LottieAnimationView searchingAnimationView;
    /**
     * 举报图标
     */
    @BindView(R.id.card_report_icon)
    ImageView reportImagview;
    /**
     * 卡片的滑动控制器
     */
    CardLayoutManager layoutManager;
    /**
     * 首次动画时显示的手指view
     */
    @BindView(R.id.discover_swipe_touch_view)
    View touchView;
    /**
     * 网络断开时的提示
     */
    @BindView(R.id.swipe_no_net_hint)
    View noNetworkTipView;
    /**
     * Built in initCardAdapter around the adapter. It passes drag and swipe events to
     * swipeListener, so it only receives a listener if initSwipeListener has already run.
     */
    CardItemTouchHelperCallback touchCallback;
    /**
     * 摄像头实例
     */
    private CameraView cameraView;
    /**
     * Created in initPresenterAndHelper during onViewCreated. onStart, onViewDidAppear,
     * refreshCards and onDestroy use it with no null check, so they depend on the view having been
     * created first.
     */
    private DiscoverSwipePresent presenter;
    /**
     * Made visible by startCamera when camera permission is missing, in place of the preview.
     */
    @BindView(R.id.got_permission)
    View mCameraNoPermission;
    @BindView(R.id.swipe_filter_container)
    View mSwipeFilterView;
    /**
     * Dot on the filter entry; hidden once the user opens the filter dialog, and that choice is
     * saved in preferences.
     */
    @BindView(R.id.swipe_filter_dot)
    View mSwipeFilterDot;
    @BindView(R.id.certified_girl_tips)
    View mCertifiedGirlTips;
    @BindView(R.id.swipe_me_video)
    FrameLayout meVideoLayout;
    /**
     * Built in removeCurrentCard after a removal streak. While isShouldShow is true, onVideoReady
     * holds back playback until the user confirms, and removeCurrentCard does not build a second
     * dialog.
     */
    private NewStyleSingleConfirmDialog autoPassDialog;
    /**
     * 卡片适配器
     */
    CardAdapter cardAdapter;
    /**
     * 当前的播放器
     */
    CustomPlayerView currentPlayerView;
    /**
     * 视频加载成功的时间
     */
    private long successTime;
    /**
     * Set true by onVideoReady and false by onDownloadError. Together with successTime and
     * failTime it picks the "result" value in reportSwipeSelect.
     */
    private boolean loadSuccess;

    /**
     * 视频加载失败的时间
     */
    private long failTime;

    /**
     * 连续移除卡片的数量
     */
    private int removedCount;

    /**
     * 处理事件
     */
    Handler handler = new Handler();

    /**
     * Caps the progress bar length. A 25 s video gets a 10000 ms bar; a 6 s video gets 6000 ms.
     */
    private long maxPlaySeconds = 10;

    /**
     * Stays null until initSwipeListener runs. Animation helpers check it before forwarding
     * frames.
     */
    private OnSwipeListener<CardListResponse.CardData> swipeListener = null;

    /**
     * Written only by updateAppearState. Camera resume, the intro animation, delayed chat opening
     * and isPlayerActive all read it.
     */
    private boolean isViewVisible = false;
    /**
     * Removal streak that triggers the auto-pass dialog. With 5, the fifth removal in
     * removeCurrentCard, with no reset in between, shows the dialog and sets removedCount back to
     * 0.
     */
    private int autoPassThreshold = 5;
    /**
     * The check uses exact equality. A prefetch with loadCards(true) fires only when the card
     * count lands exactly on 2, not when it falls past it.
     */
    private int refillThreshold = 2;
    /**
     * Blocks a second openMatchChat while one chat launch is under way. onResume clears it.
     */
    private boolean likeInProgress;
    /**
     * When true, playCardVideo keeps the player in currentPlayerView and does not start it.
     */
    private boolean deferPlayer = false;
    /**
     * When true, onStart asks the presenter to fetch the current user again.
     */
    private boolean needsRefresh = false;
    /**
     * Sent with SWIPE_TAB_ENTER and compared with "swipe_guide" in reportSwipeSelect.
     * onViewDidDisappear clears it.
     */
    private String source;
    /**
     * True until the first onViewDidAppear. That call loads cards through loadCardsInternal, and
     * until then onResumeCards does not resume the camera.
     */
    private boolean firstAppear = true;

    /**
     * Swipes the top card off to the left with code over 300 ms. At the end it removes the card
     * through removeCurrentCard, so that removal counts toward the auto-pass streak and is
     * reported as auto_pass.
     */
    private void animateSwipeOut(CardAdapter.MyViewHolder holder, View currentCardView) {
        if (recyclerView == null || cardAdapter == null || cardAdapter.getItemCount() == 0) {
            return;
        }

        // The fraction 0 to 1 becomes a translation of -fraction × width in applySwipeAnimation.
        // At 0.5 on a 1080 px card, the card sits at -540 px.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(300);
        // A null holder returns before the animator starts, so nothing moves.
        if (holder == null) {
            return;
        }
        valueAnimator.addUpdateListener(animation -> applySwipeAnimation(currentCardView, holder, animation));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal comes first. Then onSwiping with ratio 0 clears the card's swipe
                // overlay, and the translation is reset because RecyclerView reuses item views for
                // other cards.
                removeCurrentCard(holder);
                if (swipeListener != null) {
                    swipeListener.onSwiping(holder, 0, 1, true);
                }
                currentCardView.setTranslationX(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * 更新显示视图的状态
     *
     * @param visible true：显示
     */
    private void updateAppearState(boolean visible) {
        isViewVisible = visible;
        if (visible) {
            // The camera toggles before the null and empty checks, so it follows visibility even
            // when there are no cards.
            startCamera();
        } else {
            stopCamera();
        }

        if (recyclerView == null || progressBar == null) {
            return;
        }


        if (cardAdapter == null || cardAdapter.getItemCount() == 0) {
            return;
        }

        // The top card is taken as child 1 when two or more cards exist and child 0 otherwise.
        // playFirstIntroAnim, playHintAnim, onCardVideoNotUsed and removeTopCardSafely use the
        // same rule.
        int curCardPos = 1;
        if (cardAdapter.getItemCount() <= 1) {
            curCardPos = 0;
        }
        View currentCardView = recyclerView.getChildAt(curCardPos);
        if (currentCardView == null) {
            return;
        }
        CardAdapter.MyViewHolder holder = (CardAdapter.MyViewHolder) recyclerView.getChildViewHolder(currentCardView);
        if (holder == null) {
            return;
        }
        LOG.debug("appearchanged   " + visible);
        if (visible) {
            // Resumes only a stopped video, so a playing one and its progress are not restarted.
            if (!holder.isVideoPlaying()) {
                holder.resumeVideo();
                progressBar.resumeProgress();
            }
        } else {
            if (holder.isVideoPlaying()) {
                holder.pauseVideo();
                progressBar.pauseProgress();
            }
        }
    }

    /**
     * Its result is passed to cardAdapter.setFirstFreeCall2 after the intro hint ends or after
     * showCards.
     */
    private boolean isPreviewOnly() {
        return false;
    }

    /**
     * 上报滑卡结果
     *
     * @param action 1：拒绝，4：like
     */
    private void reportSwipeSelect(int action, CardListResponse.CardData data, Boolean likeFirst) {
        String result;
        if (loadSuccess) {
            result = "success";
        } else {
            result = "failed";
        }

        // Both times are zero only when no load result has arrived since the last report, because
        // this method clears them at its end. The result then becomes "loading".
        if (failTime == 0 && successTime == 0) {
            result = "loading";
        }
        long durationTime = 0;
        if (cardAdapter != null) {
            long lastBindTime = cardAdapter.getLastBindTime();
            long endTime;
            if (result.equals("loading")) {
                endTime = System.currentTimeMillis();
            } else if (loadSuccess) {
                endTime = successTime;
            } else {
                endTime = failTime;
            }

            // Time from the adapter's last bind to the load result, or to now while loading. A
            // bind at 1000 ms and success at 3500 ms gives "2500".
            durationTime = endTime - lastBindTime;
        }

        HashMap<String, String> params = buildSwipeParams(action, data);
        params.put("result", result);
        params.put("duration_time", String.valueOf(durationTime));
        boolean fg = data.isFg();
        String preset_talent = String.valueOf(fg);
        params.put("preset_talent", preset_talent);
        long duration = data.getDuration();
        // Duration is stored on the card by onPlayerProgress. Integer division truncates: 15500 ms
        // is reported as "15".
        if (fg && duration > 0) {
            params.put("momento_time", String.valueOf(duration / 1000));
        }
        boolean firstFreeCall = data.isFirstFreeCall();
        // A first free call is reported with price 0. "times" is "2" when the presenter can load
        // more and "1" otherwise.
        int price = firstFreeCall ? 0 : data.getPrivate_call_fee();
        params.put("price", String.valueOf(price));
        if (firstFreeCall) {
            params.put("times", presenter != null && presenter.canLoadMore() ? "2" : "1");
        }
        params.put("tp_like", String.valueOf(data.isPcLikeMe()));
        params.put("like", String.valueOf(data.isCardLike()));
        // A null likeFirst leaves the key out. true gives "user" and false gives "tp".
        if (likeFirst != null) {
            params.put("like_first", likeFirst ? "user" : "tp");
        }
        params.put("filter_result", String.valueOf(data.isFilter()));
        boolean fromGuide = "swipe_guide".equals(source);
        params.put("source", String.valueOf(fromGuide));
        DwhAnalyticUtil.getInstance().logEventWithParams("SWIPE_SELECT", params);
        AnalyticsUtil.getInstance().logEventWithParams("SWIPE_SELECT", params);
        // Clears the times so the next card starts as "loading" until its own video reports.
        failTime = 0;
        successTime = 0;
    }

    /**
     * Sends SWIPE_SHOW to the DWH tracker only. It carries the same base fields as
     * buildSwipeParams plus the price fields, without action or result, and uses presenter with no
     * null check.
     */
    private void reportSwipeShow(CardListResponse.CardData data) {
        HashMap<String, String> params = new HashMap<>();
        params.put("swipe_with_uid", String.valueOf(data.getId()));
        params.put("swipe_with_country", String.valueOf(data.getNation()));
        params.put("card_times", String.valueOf(presenter.getLoadCount()));
        params.put("momento_condition", TextUtils.isEmpty(data.getFilePath()) ? "loading" : "finish");
        boolean wifiConnected = NetworkUtil.isWifi();
        params.put("network", wifiConnected ? "wifi" : "celluar");
        boolean fg = data.isFg();
        String preset_talent = String.valueOf(fg);
        params.put("preset_talent", preset_talent);
        long duration = data.getDuration();
        if (fg && duration > 0) {
            params.put("momento_time", String.valueOf(duration / 1000));
        }
        boolean firstFreeCall = data.isFirstFreeCall();
        int price = firstFreeCall ? 0 : data.getPrivate_call_fee();
        params.put("price", String.valueOf(price));
        if (firstFreeCall) {
            params.put("times", presenter != null && presenter.canLoadMore() ? "2" : "1");
        }
        DwhAnalyticUtil.getInstance().logEventWithParams("SWIPE_SHOW", params);
    }

    /**
     * 为 true 时，视频播放的逻辑先缓存到 CardDialogHelper
     * @return true
     */
    private boolean needCardDialog() {
        if (CardDialogHelper.getInstance().hasShown()) {
            return false;
        }
        return true;
    }

    /**
     * Fast repeat taps are dropped silently by DoubleClickUtil before the presenter sees them.
     */
    private void performLike(CardListResponse.CardData card, int id, String icon, String firstName, int privateCallFee) {
        if (DoubleClickUtil.isFastClick()) {
            return;
        }

        presenter.notifyCardAction(card, id, icon, firstName, privateCallFee);
    }

    @NonNull
    private HashMap<String, String> buildSwipeParams(int action, CardListResponse.CardData data) {
        HashMap<String, String> params = new HashMap<>();
        params.put("swipe_with_uid", String.valueOf(data.getId()));
        params.put("swipe_with_country", String.valueOf(data.getNation()));
        params.put("card_times", String.valueOf(presenter.getLoadCount()));
        params.put("momento_condition", TextUtils.isEmpty(data.getFilePath()) ? "loading" : "finish");
        boolean wifiConnected = NetworkUtil.isWifi();
        params.put("network", wifiConnected ? "wifi" : "celluar");
        if (action == 4) {
            params.put("action", "like");
        } else if (action == 1) {
            params.put("action", "pass");
        } else {
            params.put("action", "auto_pass");
        }
        return params;
    }

    private void resetState() {
    }

    /**
     * Asks for filter info once, right after the presenter is created in onViewCreated.
     */
    private void startPresenter() {
        if (presenter != null) {
            presenter.fetchFilterInfo();
        }
    }

    /**
     * 卡片列表的滑动事件监听
     */
    private void initSwipeListener() {
        swipeListener = new OnSwipeListener<CardListResponse.CardData>() {
            @Override
            public void onSwiped() {
                hideReportAndTips();
                // Skips a load while one is already running, so repeated swipes do not stack
                // requests.
                if (!presenter.isLoading()) {
                    presenter.loadCards(false);
                }
            }

            @Override
            public void onSwiping(RecyclerView.ViewHolder holder, float ratio, int dir, boolean isCurrentCard) {
                CardAdapter.MyViewHolder viewHolder = (CardAdapter.MyViewHolder) holder;
                viewHolder.updateSwipeProgress(dir, ratio);
                // Any onSwiping call with isCurrentCard false resets the auto-pass streak. This
                // file itself always passes true.
                if (!isCurrentCard) {
                    removedCount = 0;
                }
            }

            @Override
            public void onSwipedClear(RecyclerView.ViewHolder holder, CardListResponse.CardData cardData, int direction) {
                CardAdapter.MyViewHolder viewHolder = (CardAdapter.MyViewHolder) holder;
                viewHolder.resetView();
                progressBar.resetProgress();
                reportSwipeSelect(direction, cardData, null);
                if (direction == 4) {
                    // A null mini icon is sent as an empty string.
                    String icon = cardData.getIcon_mini() != null ? cardData.getIcon_mini() : "";
                    performLike(cardData, cardData.getId(), icon,
                            cardData.getFirst_name(), cardData.getPrivate_call_fee());
                }

                if (cardAdapter.getItemCount() == refillThreshold) {
                    presenter.loadCards(true);
                }
            }
        };

        // Registers this fragment to hear when the progress bar finishes.
        progressBar.setOnBothLineProgressFinishListener(this);
    }

    /**
     * attach must come before onCreate. SwipeDialogHelper is built last because it needs the
     * presenter.
     */
    private void initPresenterAndHelper() {
        presenter = new DiscoverSwipePresent();
        presenter.attach(this, getMainActivityOrNull());
        presenter.onCreate();
        swipeDialogHelper = new SwipeDialogHelper(presenter, this);
    }

    /**
     * 初始化卡片列表
     */
    private void initCardAdapter() {
        // No item animator, so notifyItemRemoved and notifyItemChanged take effect without the
        // default item animations running over the card translations set here.
        recyclerView.setItemAnimator(null);
        cardAdapter = new CardAdapter(getActivity(), this);
        cardAdapter.setPlayerListener(new CardAdapter.PlayerListener() {
            @Override
            public void onLikeMeShown(CardListResponse.CardData card) {
                updateCertifiedTips(false);
                // Hides the certified tips, then asks for the like state. Only state 1 on a card
                // that likes the user reports a like with likeFirst false and opens the chat as
                // "tp". Errors are ignored.
                LikeUserHelper.getInstance().queryLikeState(card.getId(), new ICallback<Integer>() {
                    @Override
                    public void onResult(Integer i) {
                        if (i != null && i == 1 && card.isPcLikeMe()) {
                            reportSwipeSelect(4, card, false);
                            openMatchChat(card, "tp");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });

            }

            @Override
            public void onDownloadError(CardAdapter.MyViewHolder holder) {
                // Records the failure time that reportSwipeSelect uses as the end of the load
                // duration.
                LOG.debug("onDownloadFailed -- " + holder.getLayoutPosition());
                loadSuccess = false;
                failTime = System.currentTimeMillis();
            }

            @Override
            public void onVideoReady(CardListResponse.CardData card, CustomPlayerView playerView, String url) {
                loadSuccess = true;
                boolean needCardDialog = needCardDialog();
                if (needCardDialog) {
                    pendingPlayerAction = () -> playPendingVideo(card, playerView, url);
                    CardDialogHelper.getInstance().setPendingAction(pendingPlayerAction);
                } else {
                    CardDialogHelper.getInstance().clearPendingAction();
                    pendingPlayerAction = null;
                    // Success time is recorded only on the direct path. A parked playback leaves
                    // successTime at 0, so a report before the load result shows "loading".
                    successTime = System.currentTimeMillis();
                    if (autoPassDialog != null && autoPassDialog.isShouldShow()) {
                        autoPassDialog.setListener(new NewStyleBaseConfirmDialog.ListenerAdapter() {
                            @Override
                            public boolean canDismissOnConfirm() {
                                playCardVideo(card, playerView, url);
                                return true;
                            }
                        });
                    } else {
                        playCardVideo(card, playerView, url);
                    }
                }
            }

            private void playPendingVideo(CardListResponse.CardData card, CustomPlayerView playerView, String url) {
                playCardVideo(card, playerView, url);
            }

            @Override
            public boolean isPlayerActive() {
                // Video may run only when this screen is visible and its tab is showing.
                return isViewVisible && isTabShowing();
            }

            @Override
            public void onCardSelected(CardListResponse.CardData data) {
                DiscoverSwipFragment.this.reportSwipeShow(data);
            }

            @Override
            public void onLiked(CardListResponse.CardData data) {
                if (handler != null) {
                    handler.postDelayed(() -> openChatAfterLike(data), 800);
                }
            }

            private void openChatAfterLike(CardListResponse.CardData card) {
                // Checked again when the delay ends, because the user may have left the screen
                // during the 800 ms.
                if (isViewVisible && isTabShowing()) {
                    reportSwipeSelect(4, card, true);
                    openMatchChat(card, "user");
                }
            }

            @Override
            public void onPlayerFocusChanged(CustomPlayerView playerView, boolean partiallyVisible) {
                LOG.debug("onPlayerFocusChanged " + partiallyVisible);
                if (!partiallyVisible) {
                    progressBar.pauseProgress();
                    playerView.pause();
                } else {
                    if (playerView.isPaused()) {
                        playerView.play();
                    }
                    progressBar.resumeProgress();
                }
            }
        });
        recyclerView.setAdapter(cardAdapter);
        // CardLayoutManager takes the ItemTouchHelper, so the helper is built first. It is
        // attached to the RecyclerView after the layout manager is set.
        touchCallback = new CardItemTouchHelperCallback<>(cardAdapter);
        touchCallback.setOnSwipeListener(swipeListener);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchCallback);
        layoutManager = new CardLayoutManager(recyclerView, itemTouchHelper);
        recyclerView.setLayoutManager(layoutManager);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Moves the card left by the animated fraction of its width. The first frame, ratio 0, is
     * reported with UP so the overlay shows no direction; every later frame uses LEFT.
     */
    private void applySwipeAnimation(View currentCardView, CardAdapter.MyViewHolder holder, ValueAnimator animation) {
        float ratio = -animation.getAnimatedFraction();
        currentCardView.setTranslationX(currentCardView.getMeasuredWidth() * ratio);
        if (swipeListener != null) {
            if (ratio != 0) {
                swipeListener.onSwiping(holder, ratio, ItemTouchHelper.LEFT, true);
            } else {
                swipeListener.onSwiping(holder, ratio, ItemTouchHelper.UP, true);
            }
        }
    }

    /**
     * 通话券变化时刷新卡片ui
     *
     * @param ticket 通话券信息
     */
    private void refreshAdapterIfAdded(CallCouponTicket ticket) {
        if (isAdded() && cardAdapter != null) {
            cardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shake to the left: deltaX goes 0 to -0.5 over the first half and back to 0. Translation is
     * width × deltaX / 2, so a 1000 px card peaks at -250 px at fraction 0.5.
     */
    private void applyShakeAnimation(View currentCardView, CardAdapter.MyViewHolder holder, ValueAnimator animation) {
        float deltaX;
        float ratio = animation.getAnimatedFraction();
        float animatedFraction = animation.getAnimatedFraction();
        if (ratio > 0.5f) {
            deltaX = animatedFraction - 1;
        } else {
            deltaX = -animatedFraction;
        }

        currentCardView.setTranslationX(currentCardView.getMeasuredWidth() * deltaX / 2);
        if (swipeListener != null) {
            if (deltaX != 0) {
                swipeListener.onSwiping(holder, deltaX, ItemTouchHelper.LEFT, true);
            } else {
                swipeListener.onSwiping(holder, deltaX, ItemTouchHelper.UP, true);
            }
        }
    }

    /**
     * Mirror of the shake to the right. playHintAnim's animator runs 1 to 0, but the elapsed
     * fraction still rises, so deltaX goes 0, 0.5, 0 and a 1000 px card peaks at +250 px.
     */
    private void applyReturnAnimation(View currentCardView, CardAdapter.MyViewHolder holder, ValueAnimator animation) {
        float deltaX;

        float ratio = animation.getAnimatedFraction();
        if (ratio > 0.5f) {
            deltaX = 1 - animation.getAnimatedFraction();
        } else {
            deltaX = animation.getAnimatedFraction();
        }

        currentCardView.setTranslationX(currentCardView.getMeasuredWidth() * deltaX / 2);
        if (swipeListener != null) {
            if (deltaX != 0) {
                swipeListener.onSwiping(holder, deltaX, ItemTouchHelper.RIGHT, true);
            } else {
                swipeListener.onSwiping(holder, deltaX, ItemTouchHelper.UP, true);
            }
        }
    }

    /**
     * Acts only on player state 3. It restarts the progress from the player's timestamp over
     * min(duration, 10000 ms). A zero duration leaves the bar reset.
     */
    private void onPlayerProgress(CardListResponse.CardData data, IPlayer player, int state) {
        if (state == 3) {
            progressBar.resetProgress();
            long duration = player.getDuration();
            long timestamp = player.getTimeStamp();
            if (duration == 0) {
                return;
            }

            if (data != null) {
                // Stores the duration on the card, where both swipe reports read it for
                // momento_time.
                data.setDuration(duration);
            }
            progressBar.startProgress(timestamp, Math.min(duration, maxPlaySeconds * 1000));
        }
    }

    /**
     * 删除当前卡片
     *
     * @param holder cardview holder
     */
    private void removeCurrentCard(CardAdapter.MyViewHolder holder) {
        LOG.debug("removeCurrentCard   " + removedCount);
        holder.releaseVideo();
        holder.itemView.setOnTouchListener(null);

        if (cardAdapter.getItemCount() > holder.getLayoutPosition() &&
                holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            progressBar.resetProgress();
            int position = holder.getAdapterPosition();
            CardListResponse.CardData removeCard = (CardListResponse.CardData) cardAdapter.removeCard(position);
            cardAdapter.notifyItemRemoved(position);
            // Item 0 is redrawn after the removal so the next card is bound again.
            cardAdapter.notifyItemChanged(0);
            removedCount++;
            if (removedCount >= autoPassThreshold && isViewVisible && isAdded()) {
                // A dialog already waiting to show is kept, and no new one is built; the streak
                // then keeps growing.
                if (autoPassDialog == null || !autoPassDialog.isShouldShow()) {
                    autoPassDialog =
                            new NewStyleSingleConfirmDialog();
                    autoPassDialog.setTexts(ResourceUtil.getString(R.string.discover_swip_auto_pass_dialog_set_texts_2), ResourceUtil.getString(R.string.discover_swip_auto_pass_dialog_set_texts), ResourceUtil.getString(R.string.discover_swip_confirm));
                    autoPassDialog.setCancelableOnTouchOutside(false);
                    autoPassDialog.showDialog(getChildFragmentManager());
                    removedCount = 0;
                    DwhAnalyticUtil.getInstance().logEvent("SWIPE_AUTO_PASS_NOTICE");
                    AnalyticsUtil.getInstance().logEvent("SWIPE_AUTO_PASS_NOTICE");
                }
            }

            reportSwipeSelect(-1, removeCard, null);
        }

        // These count checks run even when the removal above was skipped. An empty list hides the
        // report icon and does a full load instead of a prefetch.
        if (cardAdapter.getItemCount() == refillThreshold) {
            presenter.loadCards(true);
        } else if (cardAdapter.getItemCount() == 0) {
            hideReportAndTips();
            presenter.loadCards(false);
        }
    }

    /**
     * 首次进入时手指动画效果
     */
    private void playFirstIntroAnim() {
        if (recyclerView == null || cardAdapter == null || touchView == null) {
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(1000);
        valueAnimator.setRepeatCount(1);

        int curCardPos = 1;
        if (cardAdapter.getItemCount() <= 1) {
            curCardPos = 0;
        }
        View currentCardView = recyclerView.getChildAt(curCardPos);
        if (currentCardView == null) {
            return;
        }
        CardAdapter.MyViewHolder holder = (CardAdapter.MyViewHolder) recyclerView.getChildViewHolder(currentCardView);
        if (holder == null) {
            return;
        }
        valueAnimator.addUpdateListener(animation -> applyShakeAnimation(currentCardView, holder, animation));
        valueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                touchView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                playHintAnim();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        valueAnimator.start();
    }

    /**
     * After a 500 ms delay it swings the card right twice over 2000 ms. At the end it clears the
     * overlay and translation, hides the finger, applies setFirstFreeCall2 and may show the
     * certified tips.
     */
    private void playHintAnim() {
        if (recyclerView == null || cardAdapter == null || touchView == null) {
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
        valueAnimator.setDuration(1000);
        valueAnimator.setRepeatCount(1);

        int posi = 1;
        if (cardAdapter.getItemCount() <= 1) {
            posi = 0;
        }
        View currentCardView = recyclerView.getChildAt(posi);
        final CardAdapter.MyViewHolder holder = (CardAdapter.MyViewHolder)
                recyclerView.getChildViewHolder(currentCardView);

        valueAnimator.addUpdateListener(animation -> applyReturnAnimation(currentCardView, holder, animation));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (swipeListener != null) {
                    swipeListener.onSwiping(holder, 0, ItemTouchHelper.UP, true);
                }
                currentCardView.setTranslationX(0);
                touchView.setVisibility(View.GONE);
                if (cardAdapter != null) {
                    cardAdapter.setFirstFreeCall2(isPreviewOnly());
                }
                updateCertifiedTips(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setStartDelay(500);
        valueAnimator.start();
    }

    /**
     * 隐藏认证tips
     */
    private final Runnable hideTipsRunnable = new Runnable() {
        @Override
        public void run() {
            updateCertifiedTips(false);
        }
    };

    /**
     * With fromAnim false the tips are always hidden. With true they show only for a loaded user
     * without the new-free-call group, and only once, since the preference flag is cleared.
     */
    private void updateCertifiedTips(boolean fromAnim) {
        if (presenter == null) {
            return;
        }
        OldUser currentUser = presenter.getCurrentUser();
        if (fromAnim && (currentUser == null || currentUser.getGroupNewFreePc())) {
            return;
        }

        boolean visible = SharedPrefUtils.getInstance().getBoolean("CARD_CERTIFIED_GIRL_TIPS", true) && fromAnim;
        if (mCertifiedGirlTips != null && handler != null) {
            mCertifiedGirlTips.setVisibility(visible ? View.VISIBLE : View.GONE);
            // Removes any earlier pending hide, so only one hide is ever queued.
            handler.removeCallbacks(hideTipsRunnable);
            if (visible) {
                handler.postDelayed(hideTipsRunnable, 3000);
                SharedPrefUtils.getInstance().putBoolean("CARD_CERTIFIED_GIRL_TIPS", false);
            }
        }
    }

    /**
     * 展示卡片,隐藏搜索提示
     */
    private void showCardViews() {
        if (searchingAnimationView.getVisibility() == View.VISIBLE) {
            searchingAnimationView.setVisibility(View.GONE);
            searchingAnimationView.pauseAnimation();
        }

        headLayout.setVisibility(View.GONE);
        refresh.setVisibility(View.GONE);
        searchTips.setVisibility(View.GONE);
        reportImagview.setVisibility(View.VISIBLE);

        if (meVideoLayout.getVisibility() != View.VISIBLE) {
            meVideoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示摄像头界面
     * @param view 摄像头
     */
    private void setMeVideoView(View view) {
        if (view == null) {
            return;
        }
        if (view == meVideoLayout.getChildAt(0)) {
            return;
        }
        meVideoLayout.removeAllViews();
        meVideoLayout.setClickable(true);
        meVideoLayout.addView(view, 0, new FrameLayout.LayoutParams(-1, -1));
    }

    private void hideReportAndTips() {
        reportImagview.setVisibility(View.GONE);
        searchTips.setVisibility(View.GONE);
    }

    /**
     * 播放卡片视频
     * @param card 卡片
     * @param file 播放器
     * @param url 链接
     */
    private void playCardVideo(CardListResponse.CardData card, CustomPlayerView file, String url) {
        file.setVisibility(View.VISIBLE);
        file.setSource(url);
        // Each player reports its state to onPlayerProgress together with the card it was started
        // for.
        file.setStateListener((player, state) -> onPlayerProgress(card, player, state));
        // When deferPlayer is set, the player is only remembered and not started. Otherwise it
        // plays only while the tab is showing.
        if (deferPlayer) {
            currentPlayerView = file;
        } else {
            boolean prepared = isTabShowing();
            if (prepared) {
                file.play();
            }
        }
    }

    /**
     * Opens the video call for a card. likeInProgress allows one launch until onResume. likeState
     * is 2 when both sides like each other, 1 when only the other side does, 0 when only the user
     * does, and -1 otherwise.
     */
    private void openMatchChat(CardListResponse.CardData card, String fisrtLike) {
        if (!ActivityUtil.isActivityInvalid(getActivity()) && presenter != null) {
            if (likeInProgress) {
                return;
            }
            likeInProgress = true;
            Bundle bundle = new Bundle();
            // onCardAction passes "", which is not null, so an empty meFirstLike is still stored.
            if (fisrtLike != null) {
                bundle.putString("meFirstLike", fisrtLike);
            }
            if (card.isCardLike() && card.isPcLikeMe()) {
                bundle.putInt("likeState", 2);
            } else if (card.isPcLikeMe()) {
                bundle.putInt("likeState", 1);
            } else if (card.isCardLike()) {
                bundle.putInt("likeState", 0);
            } else {
                bundle.putInt("likeState", -1);
            }

            OldMatchUser matchUser = card.convertMatchUser();
            matchUser.setPcGirlState("approved");
            matchUser.setVideoCallSource("swipe");
            matchUser.setIsFilter(card.isFilter());

            // onViewDidDisappear pauses camera and video before the call starts, but it also
            // clears source, so source is saved and restored around it.
            String tempSource = source;
            onViewDidDisappear();
            source = tempSource;
            ActivityUtil.startVideoCallWithBundle(getMainActivityOrNull(), matchUser, bundle);
        }
    }

    /**
     * 界面回到前台后刷新卡片
     */
    private void onResumeCards() {
        if (!firstAppear && cameraView != null && isViewVisible) {
            cameraView.onResume();
        }

        if (isViewVisible && cardAdapter != null && !cardAdapter.getCards().isEmpty()) {
            checkFirstIntro();
        }
    }

    /*************************View API*************************/
    @Override
    public void onCardVideoNotUsed() {
        try {
            if (cardAdapter == null || cardAdapter.getItemCount() == 0) {
                return;
            }

            int curCardPos = 1;
            if (cardAdapter.getItemCount() <= 1) {
                curCardPos = 0;
            }
            View currentCardView = recyclerView.getChildAt(curCardPos);
            CardAdapter.MyViewHolder holder = (CardAdapter.MyViewHolder) recyclerView.getChildViewHolder(currentCardView);
            animateSwipeOut(holder, currentCardView);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void showLoading(boolean recommend) {
        if (cardAdapter == null || cardAdapter.getItemCount() <= 0) {
            refresh.setVisibility(View.VISIBLE);
            searchTips.setVisibility(View.VISIBLE);
            headLayout.setVisibility(View.VISIBLE);
            reportImagview.setVisibility(View.GONE);
            if (searchingAnimationView.getVisibility() != View.VISIBLE) {
                searchingAnimationView.setVisibility(View.VISIBLE);
                searchingAnimationView.playAnimation();
            }
            if (recommend) {
                searchTips.setText(ResourceUtil.getString(R.string.discover_swip_search_tips_2));
            } else {
                searchTips.setText(ResourceUtil.getString(R.string.discover_swip_search_tips));
            }
            meVideoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoCards() {
        LOG.debug("onOpenCameraSuccess =====");
    }

    @Override
    public void showCards(List<CardListResponse.CardData> cardDataList, boolean isFirstLoad, boolean needReplace) {
        resetState();
        if (cardDataList != null && (cardDataList.size() != 0 || isFirstLoad)) {
            if (needReplace) {
                cardAdapter.setCards(cardDataList);
                if (progressBar != null) {
                    progressBar.resetProgress();
                }
            } else {
                cardAdapter.addData(cardDataList);
            }
            // While the intro plays, setFirstFreeCall2 waits for playHintAnim to finish.
            boolean firstIntro = checkFirstIntro();
            if (!firstIntro) {
                cardAdapter.setFirstFreeCall2(isPreviewOnly());
            }
            showCardViews();
        } else {
            showLoading(true);
        }
    }

    /**
     * Removes the top card at once with no animation, through the same removal path as a
     * swipe-out. Exceptions are ignored.
     */
    public void removeTopCardSafely() {
        try {
            int curCardPos = 1;
            if (cardAdapter.getItemCount() <= 1) {
                curCardPos = 0;
            }

            View currentCardView = recyclerView.getChildAt(curCardPos);
            CardAdapter.MyViewHolder holder = (CardAdapter.MyViewHolder) recyclerView.getChildViewHolder(currentCardView);
            removeCurrentCard(holder);
        } catch (Exception e) {
            // ignore.
        }
    }

    /**
     * 启动摄像头
     */
    public void startCamera() {
        LOG.debug("camera start:{}", cameraView == null);
        if (!PermissionUtil.hasCameraPermission()) {
            mCameraNoPermission.setVisibility(View.VISIBLE);
            return;
        }
        if (cameraView == null) {
            cameraView = new CameraView(getMainActivityOrNull());
            cameraView.setCameraTag("DiscoverSwipFragment");
            cameraView.setOutlineProvider(new TextureVideoViewOutlineProvider(getResources().getDimension(2131165277)));
            cameraView.setClipToOutline(true);
        }
        cameraView.onResume();
        setMeVideoView(cameraView);
    }

    @Override
    public void onNetworkChanged(int netWorkType) {
        // Negative network types mean the connection is lost.
        if (netWorkType < 0) {  // 断网
            noNetworkTipView.setVisibility(View.VISIBLE);
        } else {
            noNetworkTipView.setVisibility(View.GONE);
        }
    }

    /**
     * 停止摄像头
     */
    public void stopCamera() {
        LOG.debug("camera stop:{}", cameraView == null);
        if (cameraView != null) {
            cameraView.onPause();
        }
    }

    /**
     * 首次进入时设置手指动画和认证妹子tips
     * @return 是否播放首次动画
     */
    protected boolean checkFirstIntro() {
        boolean firstIntroOnce = SharedPrefUtils.getInstance().getBoolean("CARD_INTROTUCE_FIRST", true);
        boolean playFirstAnimOrNot = firstIntroOnce && isViewVisible;
        if (playFirstAnimOrNot) {
            MainHandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isViewVisible) {
                        LOG.debug("playFirstAnimOrNot = {}", playFirstAnimOrNot);
                        playFirstIntroAnim();
                        SharedPrefUtils.getInstance().putBoolean("CARD_INTROTUCE_FIRST", false);
                    }
                }
            }, 200);
        }
        updateCertifiedTips(!playFirstAnimOrNot);
        return playFirstAnimOrNot;
    }

    @Override
    public void setFilterEnabled(boolean enabled) {
        if (enabled) {
            return;
        }
        mSwipeFilterView.setVisibility(View.VISIBLE);
        boolean filterDot = SharedPrefUtils.getInstance().readBoolean("IS_SHOW_SWIPE_FILTER_DOT");
        mSwipeFilterDot.setVisibility(filterDot ? View.GONE : View.VISIBLE);
    }

    @Override
    public List<CardListResponse.CardData> getCards() {
        // Returns null before the adapter exists.
        if (cardAdapter == null) {
            return null;
        }
        return cardAdapter.getCards();
    }

    @Override
    public void onCardAction(int action, Boolean load, CardListResponse.CardData card,
                             String id, String avatar, int price) {
        // Checks that the activity and presenter still exist before opening the chat.
        if (getActivity() == null) {
            return;
        }
        // 防止请求API时finish
        if (presenter == null) {
            return;
        }

        openMatchChat(card, "");
    }

    /**
     * Asks the presenter to handle an empty card list; onStart calls this once the main activity
     * has finished initializing.
     */
    public void refreshCards() {
        presenter.notifyEmpty();
    }

    private long lastBackPressTime = -1;

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms close the activity. A press at t and another at t+1500
        // finishes it; one at t+2500 only shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            if (getMainActivityOrNull() != null && !ActivityUtil.isActivityInvalid(getMainActivityOrNull())) {
                getMainActivityOrNull().finish();
            }
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showShort(ResourceUtil.getString(R.string.discover_swip_toast));
        }
    }

    /*************************Activity API*************************/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tied to the fragment's lifecycle, so ticket updates stop after destroy. They redraw
        // cards only while the fragment is added.
        CallCouponHelper.getInstance().getTicketData().observe(this, t -> refreshAdapterIfAdded(t));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131558633, container, false);
        // Bound views become usable only after this, which is why all setup waits for
        // onViewCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Drops pending delayed chat openings and tip hiding. Nulling the handler makes later
            // postDelayed checks skip.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();

        presenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.swipe_filter_container})
    public void onFilterClick() {
        // Debounced. Opening the filter dialog also hides the dot and saves that it was seen.
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        swipeDialogHelper.getFilterDialog().showDialog(getChildFragmentManager());

        mSwipeFilterDot.setVisibility(View.GONE);
        SharedPrefUtils.getInstance().putBoolean("IS_SHOW_SWIPE_FILTER_DOT", true);
    }

    @Override
    public void onPause() {
        // Releases the camera while the fragment is paused; onResumeCards resumes it if still
        // visible.
        if (cameraView != null) {
            cameraView.onPause();
        }
        LOG.debug("onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.debug("onResume");
        onResumeCards();
        // The chat guard is cleared here, after the user returns from a call.
        likeInProgress = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Before the main activity has finished initializing, the presenter is told to handle an
        // empty list only when camera permission is granted.
        if (getMainActivityOrNull().isInitFinished()) {
            refreshCards();
        } else {
            if (PermissionUtil.hasCameraPermission()) {
                presenter.notifyEmpty();
            }
        }
        if (needsRefresh) {
            presenter.fetchCurrentUser();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the listener must exist before initCardAdapter wires it into the touch
        // callback, and the presenter comes last.
        initSwipeListener();
        initCardAdapter();
        initPresenterAndHelper();
        startPresenter();
    }

    @OnClick({R.id.refresh})
    public void refreshAgain() {
        // Hides the retry button and does a full, non-prefetch load.
        if (presenter != null) {
            refresh.setVisibility(View.GONE);
            presenter.loadCards(false);
        }
    }

    @OnClick({R.id.card_report_icon})
    public void report() {
        // Reports adapter item 0. A selected report item removes the top card without animation.
        if (cardAdapter == null || cardAdapter.getItemCount() == 0) {
            return;
        }

        CommonReportDialog dialog = new CommonReportDialog();
        dialog.setType(Type.talent_swipe);
        dialog.setItems(Item.getProfileItems());
        dialog.setTargetUid(cardAdapter.getCard(0).getId());
        dialog.setUser(cardAdapter.getCard(0).convertMatchUser().getNearbyUser());
        dialog.setListener(new BaseReportDialog.SimpleListener() {
            @Override
            public void onReportResult(Item item, boolean selected) {
                if (selected) {
                    removeTopCardSafely();
                }
            }
        });
        dialog.showDialog(getChildFragmentManager());
    }

    @Override
    public void showCurrentUser(OldUser user) {
        // Skipped once the fragment has no context. Glide center-crops the avatar into the head
        // view and shows the default avatar while loading.
        if (getContext() != null) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(AbstractUser.getDefaultAvatar())
                    .dontAnimate();
            Glide.with(getContext())
                    .load(user.getMiniAvatar())
                    .apply(options)
                    .into(headView);
        }
    }

    @Override
    public void onViewDidAppear() {
        super.onViewDidAppear();
        LOG.debug("onViewDidAppear");
        // Only the first appearance loads cards here. Later appearances only resume the camera and
        // video and restart the presenter.
        if (firstAppear) {
            presenter.loadCardsInternal(false, true);
        }
        firstAppear = false;
        updateAppearState(true);
        presenter.onStart();
        StatisticUtils sui = StatisticUtils.create("SWIPE_TAB_ENTER");
        if (!TextUtils.isEmpty(source)) {
            sui.put("source", source);
        }
        sui.send();
    }

    @Override
    public void onViewDidDisappear() {
        // Pauses camera and video and clears source, so the next tab-enter event carries a source
        // only if one is set again.
        super.onViewDidDisappear();
        updateAppearState(false);
        source = "";
    }
}
