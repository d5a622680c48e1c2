/*
 * Presents a guide prompt for a matched user. show pauses the presenter, loads a blurred avatar
 * and the fee texts, striking the fee through and adding a discounted subtitle when a call coupon
 * is held, and starts a countdown that hides the prompt when it runs out. A tap on the animation
 * view confirms through the Listener. A tap on the second icon refuses: it hides the prompt,
 * reports a click event and updates a per-user daily refusal counter in shared preferences. Every
 * hide goes through hideView; dismiss and destroy also resume the presenter that show paused.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.modules.backpack.CallCouponHelper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.imageloader.glide.BlurTransformation;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.databinding.StubDiscoverPcGuideBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class PcGuideView implements BaseDiscoverView {
    private final StubDiscoverPcGuideBinding binding;
    private View rootView;
    /**
     * At most one countdown is kept; show cancels the previous timer before replacing it.
     */
    private CountDownTimer countDownTimer;
    private AppConstant.EnterSource enterSource;
    private boolean showing;
    /**
     * Set by show and kept after hiding; confirm passes it to the listener.
     */
    private OldMatchUser matchUser;
    private Listener listener;
    private DiscoverContract.Presenter presenter;

    public PcGuideView(View view) {
        this.rootView = view;
        this.binding = StubDiscoverPcGuideBinding.bind(view);
        this.binding.animationView.setOnClickListener(this::onConfirmClick);
        this.binding.secondIcon.setOnClickListener(this::onCancelClick);
    }

    private void onConfirmClick(View view) {
        this.confirm();
    }

    private void onCancelClick(View view) {
        this.refuse();
    }

    /**
     * The source parameter is omitted when no enter source has been set, while result is always
     * sent.
     */
    private void trackClick(String result) {
        HashMap<String, String> params = new HashMap<>();
        if (enterSource != null) {
            params.put("source", enterSource.getTag());
        }
        params.put("result", result);
        StatisticUtils.event("PC_GUIDE_CLICK")
                .params(params)
                .report();
    }

    @Override
    public void destroy() {
        this.dismiss();
    }

    public void hide() {
        dismiss();
    }

    public void dismiss() {
        if (presenter != null) {
            presenter.onResume();
        }
        this.hideView(false, true);
    }

    /**
     * skipCallback cancels the countdown; dismissRightNow suppresses onHidden. If confirm gets
     * success true, it calls hideView(true, true): the timer is cancelled and onHidden is not
     * called. If success is false, it calls hideView(false, false): onHidden fires and the timer
     * keeps running, so its onFinish later calls hideView again.
     */
    public void hideView(boolean dismissRightNow, boolean skipCallback) {
        this.showing = false;
        this.rootView.setVisibility(View.GONE);
        this.setTopMargin(0);
        if (skipCallback && this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }

        if (!dismissRightNow && this.listener != null) {
            this.listener.onHidden();
        }
    }

    public boolean isShowing() {
        return this.showing;
    }

    /**
     * Does nothing unless the listener, match user and enter source are all set; a second tap
     * caught by DoubleClickUtil is ignored.
     */
    public void confirm() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        if (this.listener != null && this.matchUser != null && this.enterSource != null) {
            boolean success = this.listener.onConfirm(this.matchUser, this.enterSource);
            this.hideView(success, success);
        }
    }

    public void refuse() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        hideView(false, true);
        trackClick("cancel");
        // Refusals are counted per day; the counter restarts on a new day
        long currentUid = CurrentUserHelper.getInstance().getCurrentUid();
        // Both keys end with the current uid, so each account keeps its own counter and day.
        int refuseCount = SharedPrefUtils.getInstance().getInt("PC_GUIDE_REFUSE" + currentUid, 0);
        String loadDay = SharedPrefUtils.getInstance().getString("PC_GUIDE_LOAD_DAY" + currentUid, "");
        // When the stored day is not today, the count restarts at 0 and the current time is saved.
        // The first refusal of a new day is therefore stored as 0, and a later one the same day
        // raises it to 1, then 2.
        if (TimeUtil.isSameDay(loadDay)) {
            refuseCount++;
        } else {
            refuseCount = 0;
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            String time = df.format(new Date());
            SharedPrefUtils.getInstance().putString("PC_GUIDE_LOAD_DAY" + currentUid, time);
        }
        SharedPrefUtils.getInstance().putInt("PC_GUIDE_REFUSE" + currentUid, refuseCount);
    }

    public void setTopMargin(int margin) {
        MarginUtil.setMargins(rootView, 0, margin, 0, 0);
    }

    public void setEnterSource(AppConstant.EnterSource enterSource) {
        this.enterSource = enterSource;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPresenter(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * matchUser must be non-null, because its avatar, name and fee are read unconditionally.
     */
    public void show(OldMatchUser matchUser) {
        if (presenter != null) {
            presenter.onPause();
        }
        this.showing = true;
        this.matchUser = matchUser;

        RequestOptions options = new RequestOptions().dontAnimate().centerCrop().transform(new BlurTransformation(10));
        Glide.with(CCApplication.getInstance())
                .load(matchUser.getAvatar())
                .apply(options)
                .into(this.binding.firstIcon);
        this.binding.descriptionText.setText(ResourceUtil.getFormattedString(2131952902, matchUser.getAvailableName()));
        this.binding.titleText.setText(ResourceUtil.getFormattedString(2131952911, matchUser.getPrivateCallFee()));
        // With a coupon, the full fee is struck through and dimmed, and the subtitle shows the fee
        // after applyDiscount.
        if (CallCouponHelper.getInstance().hasTicket()) {
            this.binding.titleText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            this.binding.titleText.setAlpha(0.8f);
            this.binding.titleText.setBackground(null);
            this.binding.subtitleText.setText(ResourceUtil.getFormattedString(2131952911, CallCouponHelper.getInstance().applyDiscount(matchUser.getPrivateCallFee())));
            this.binding.subtitleText.setVisibility(View.VISIBLE);
        } else {
            // Resetting the paint flags, alpha and background undoes the coupon styling left on
            // this reused view by an earlier show.
            this.binding.titleText.getPaint().setFlags(0);
            this.binding.titleText.setAlpha(1);
            this.binding.titleText.setBackgroundResource(2131232569);
            this.binding.subtitleText.setVisibility(View.GONE);
        }

        // Cancelling here stops an earlier countdown from hiding the prompt that is being shown
        // now.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }

        // Runs for the remote-config duration in milliseconds and ticks every 1000 ms to update
        // the action text.
        this.countDownTimer = new CountDownTimer(FirebaseRemoteConfigHelper.getInstance().getPcGuideAutoSkipTime(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (rootView == null) {
                    return;
                }
                // Integer division truncates, so 4500 ms left shows 4; Math.max keeps the shown
                // value from going below zero.
                int progress = Math.max(0, (int) (millisUntilFinished / 1000));
                binding.actionText.setText(ResourceUtil.getFormattedString(2131953440, progress));
            }

            @Override
            public void onFinish() {
                // Reaching the end behaves like a refusal for the listener, which gets onHidden,
                // but it is reported as auto_cancel and does not touch the refusal counter.
                hideView(false, true);
                trackClick("auto_cancel");
            }
        }.start();

        this.rootView.setVisibility(View.VISIBLE);
        // The show event is reported only when an enter source is known.
        if (enterSource != null) {
            StatisticUtils.event("PC_GUIDE_SHOW")
                    .param("source", enterSource.getTag())
                    .report();
        }
    }

    public interface Listener {
        /**
         * Returns whether the confirm succeeded; true hides the prompt without calling onHidden
         * and cancels the countdown.
         */
        boolean onConfirm(OldMatchUser matchUser, AppConstant.EnterSource enterSource);
        void onHidden();
    }
}
