/*
 * Drives a strip that asks the user to rate their last match, sliding it in from the left and out
 * to the right. show fills the avatar and prompt and resets the buttons. Like, dislike and report
 * clicks log an event, notify the Listener and queue a close on the shared Handler through
 * CloseRunnable. hide is where the strip closes: if nothing was logged while it was visible, it
 * logs and reports a none rating, then clears pending callbacks and resets the layout.
 * evaluationLogged and match carry state from one show to the next.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obtafen.android.app.data.AbstractUser;
import com.obtafen.android.app.data.LogData;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.helper.MatchCommonParamHelper;
import com.obtafen.android.app.modules.report.Item;
import com.obtafen.android.app.modules.report.Type;
import com.obtafen.android.app.util.DBLogDataUtils;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class LastMatchEvaluateView implements BaseDiscoverView {

    /**
     * These values are passed to onEvaluated; noneType is sent only from hide, when the strip
     * closes without a rating.
     */
    private final int dislikeType = -1;
    private final int noneType = 0;
    private final int likeType = 1;

    /**
     * Milliseconds for both the slide-in and the slide-out animation.
     */
    private final int animDuration = 300;
    CircleImageView mAvatar;
    TextView mDes;
    View mDislikeBtn;
    View mLikeBtn;
    View mDoneIcon;
    View mReportIcon;
    private View rootView;

    private OldMatch match;

    private OldMatchUser matchUser;

    /**
     * When set, a dislike ends the same way as a like, with the done state and a short close,
     * instead of offering the report option.
     */
    private boolean isFinalStage;

    private Listener listener;
    /**
     * Set by logEvaluation and cleared by show. It stops hide from logging a second, none
     * evaluation after an explicit choice.
     */
    private boolean evaluationLogged;

    /**
     * new Handler() binds to the looper of the constructing thread, so this object must be created
     * on the UI thread for the delayed close to touch views.
     */
    private Handler handler;
    private CloseRunnable closeRunnable;

    public LastMatchEvaluateView(View rootView) {
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
        handler = new Handler();
        closeRunnable = new CloseRunnable();
    }

    /**
     * Slides the strip one screen width to the right and calls hide when the animation ends. If
     * the strip is not visible nothing happens, so hide and its none logging are skipped as well.
     */
    private void animateOut() {
        if (rootView == null) return;

        if (rootView.getVisibility() == View.VISIBLE) {
            PropertyValuesHolder hold =
                    PropertyValuesHolder.ofFloat(
                            "translationX", 0, WindowUtil.getScreenWidth());

            ObjectAnimator animator =
                    ObjectAnimator.ofPropertyValuesHolder(rootView, hold);
            animator.addListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            hide();
                        }
                    });
            animator.setDuration(animDuration).start();
        }
    }

    /**
     * Shared end state for a like, and for a dislike in the final stage: only the done icon shows
     * and the strip closes after 500 ms. Any earlier pending close is removed first, so only one
     * is queued.
     */
    private void showDoneAndScheduleClose() {
        mDes.setText(2131952959);
        setButtonsState(false, true, false);
        if (handler != null) {
            handler.removeCallbacks(closeRunnable);
            handler.postDelayed(closeRunnable, 500);
        }
    }

    private class CloseRunnable implements Runnable {
        @Override
        public void run() {
            animateOut();
        }
    }

    /**
     * Besides toggling the four icons, it widens the strip to full width while the rating buttons
     * show and shrinks it to wrap content otherwise. It also resets translationX to 0, so an
     * interrupted slide does not leave the strip offset.
     */
    private void setButtonsState(boolean canEvaluate, boolean done, boolean canReport) {
        // mLikeBtn is null once the bindings are cleared; the other views are bound and cleared
        // together with it.
        if (mLikeBtn == null) return;

        mLikeBtn.setVisibility(canEvaluate ? View.VISIBLE : View.GONE);
        mDislikeBtn.setVisibility(canEvaluate ? View.VISIBLE : View.GONE);
        mDoneIcon.setVisibility(done ? View.VISIBLE : View.GONE);
        mReportIcon.setVisibility(canReport ? View.VISIBLE : View.GONE);

        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.width = canEvaluate ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        rootView.setLayoutParams(params);
        rootView.setTranslationX(0f);
    }

    /**
     * Builds one params map and sends it twice: as a local log row whose text is the map's
     * toString, and through StatisticUtils. A null or empty action leaves out the action key,
     * which is how hide records a close with no choice. For example, a like gives
     * action=click_like, plus duration_time, is_report and whatever buildMatchParams returns.
     */
    private void logEvaluation(String action) {
        StatisticUtils statisticUtils = StatisticUtils.create("MATCH_INFO_EVALUATION");
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(action)) {
            params.put("action", action);
        }
        if (match != null) {
            params.put("duration_time", String.valueOf(match.getDuration()));
            params.put("is_report", String.valueOf(match.getWhetherReportEnd()));
            Map<String, String> extraParams = MatchCommonParamHelper.buildMatchParams(match);
            if (!ListUtil.isEmpty(extraParams)) {
                params.putAll(extraParams);
            }
        }
        DBLogDataUtils.getInstance().insert(new LogData(TimeUtil.currentTimeMillis(), "MATCH_INFO_EVALUATION:" + TimeUtil.formatTime(TimeUtil.currentTimeMillis()), params.toString(), 3));
        statisticUtils.addParams(params).send();
        evaluationLogged = true;
    }

    /**
     * Also reached from the end of animateOut and from destroy. Clearing isFinalStage and removing
     * every callback with a null token means no queued close can fire after the strip is gone.
     */
    public void hide() {
        isFinalStage = false;

        if (rootView == null) return;

        // A strip closed while visible with no logged choice counts as a none rating, both in the
        // log and for the listener.
        if (!evaluationLogged && rootView.getVisibility() == View.VISIBLE) {
            logEvaluation(null);

            if (listener != null) {
                listener.onEvaluated(noneType, match);
            }
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        rootView.setVisibility(View.GONE);

        mDes.setText("");
        // Leaves the buttons ready for the next show, with the strip back at full width.
        setButtonsState(true, false, false);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        hide();
        rootView = null;
    }

    public interface Listener {
        /**
         * 评价回调
         * @param type 0 none, 1 like, -1 dislike
         */
        void onEvaluated(int type, final OldMatch match);

        void onReported(final OldMatch match);
    }

    /**
     * Ignored when match is null or after destroy. A pending close from an earlier match is
     * removed before state is reset, so it cannot slide out the new one.
     */
    public void show(OldMatch match, boolean isFinalStage) {
        if (match == null || rootView == null) return;

        if (handler != null) {
            handler.removeCallbacks(closeRunnable);
        }

        this.evaluationLogged = false;
        this.match = match;
        this.isFinalStage = isFinalStage;

        setButtonsState(true, false, false);

        // The prompt and avatar come from the first match user of the match's room. That user is
        // kept for the dislike text and the report parameters.
        matchUser = match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser();
        String tips = ResourceUtil.getString(2131952237, matchUser.getFirstName());
        mDes.setText(tips);

        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .centerCrop()
                .placeholder(AbstractUser.getDefaultAvatar());
        Glide.with(rootView.getContext())
                .load(matchUser.getMiniAvatar())
                .apply(options)
                .into(mAvatar);

        rootView.setVisibility(View.VISIBLE);

        // Starts one screen width to the left and slides to 0 over animDuration.
        PropertyValuesHolder hold =
                PropertyValuesHolder.ofFloat(
                        "translationX", -WindowUtil.getScreenWidth(), 0);

        ObjectAnimator.ofPropertyValuesHolder(rootView, hold)
                .setDuration(animDuration)
                .start();
    }

    @OnClick
    public void onDislikeClick() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        if (listener == null ||
                match == null ||
                matchUser == null) return;

        logEvaluation("click_dislike");
        listener.onEvaluated(dislikeType, match);
        if (isFinalStage) {
            showDoneAndScheduleClose();
        } else {
            String tips = ResourceUtil.getString(2131951955, matchUser.getFirstName());
            mDes.setText(tips);
            setButtonsState(false, false, true);
            if (handler != null) {
                handler.removeCallbacks(closeRunnable);
                handler.postDelayed(closeRunnable, 3000);
            }
        }
    }

    @OnClick
    public void onLikeClick() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        if (listener == null || match == null) return;

        logEvaluation("click_like");
        listener.onEvaluated(likeType, match);
        showDoneAndScheduleClose();
    }

    @OnClick
    public void onReportClick() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        if (listener == null || match == null || matchUser == null) return;

        listener.onReported(match);
        animateOut();
        ToastUtils.showShort(2131952965);

        Map<String, String> params = new HashMap<>();
        params.put("origin", Type.match_disliked.origin);
        params.put("source", Item.match_disliked.source);
        // with_tp and receiver_gender both depend on getIsPcGirl: when it is true, the gender is
        // sent as pcg instead of the user's own gender.
        params.put("with_tp", String.valueOf(matchUser.getIsPcGirl()));
        params.put("receiver_id", String.valueOf(matchUser.getUid()));
        params.put("receiver_app", matchUser.getAppName());
        params.put("receiver_gender", matchUser.getIsPcGirl() ? "pcg" : matchUser.getGender());
        StatisticUtils.create("REPORT_ACTION")
                .addParams(params)
                .send();
    }
}
