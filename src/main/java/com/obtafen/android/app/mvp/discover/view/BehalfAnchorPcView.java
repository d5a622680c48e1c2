/*
 * Drives an invitation card that starts hidden: bindMatchUser fills it, and show makes it visible
 * and arms a timeout on a main-thread handler. Hide or any tap disarms that timeout. Accept
 * fetches the current user asynchronously and posts the balance check back to the handler, so the
 * listener hears the outcome on the main thread. Reject and timeout share one path that hides the
 * card and reports a rejection. After destroy drops the view, listener and timeout, show does
 * nothing.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.databinding.ViewVideoCallNewBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Card of an anchor who invites the user to a private call. Accepting checks the user's gems
 * against the anchor's private call fee: enough gems accept, too few report the shortfall. The
 * card rejects by itself after the remote-config wait time unless it is hidden first.
 */
public class BehalfAnchorPcView implements BaseDiscoverView {

    private static final Logger logger = LoggerFactory.getLogger(BehalfAnchorPcView.class);

    private View view;
    private Listener listener;
    private final ViewVideoCallNewBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One set of avatar options for every load: crop to fill, no animation, default_gift as
     * placeholder.
     */
    private final RequestOptions requestOptions = new RequestOptions().centerCrop().dontAnimate().placeholder(R.drawable.default_gift);

    /**
     * Null until the first bindMatchUser; until then an accept tap only hides the card. Hide does
     * not clear it.
     */
    private OldMatchUser matchUser;

    /**
     * Ending the wait runs the same path as a reject tap, so the listener cannot tell the two
     * apart.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            reject();
        }
    };

    public BehalfAnchorPcView(View view, int topMargin) {
        // Equal side gaps left and right, the caller's top margin, no bottom margin.
        MarginUtil.setMargins(view, DensityUtil.getDimen(R.dimen.discover_controls_side_gap), topMargin, DensityUtil.getDimen(R.dimen.discover_controls_side_gap), 0);
        this.view = view;
        binding = ViewVideoCallNewBinding.bind(view);
        binding.iconFirst.setOnClickListener(this::onAcceptClick);
        binding.iconSecond.setOnClickListener(this::onRejectClick);
        view.setVisibility(View.GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The match user must be non-null; its name and avatar fill the card.
     */
    public void bindMatchUser(OldMatchUser matchUser) {
        this.matchUser = matchUser;
        binding.titleText.setText(ResourceUtil.getString(R.string.hay_inviting_to_call, matchUser.getFirstName()));
        Glide.with(CCApplication.getInstance())
                .load(matchUser.getMiniAvatar())
                .apply(requestOptions)
                .into(binding.avatarImage);
    }

    public void show() {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // Clearing first makes a repeated show restart the wait instead of queuing a second
        // reject.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, FirebaseRemoteConfigHelper.getInstance().getRequestWaitTime1());
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        handler.removeCallbacks(timeoutRunnable);
    }

    public boolean isShowing() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Override
    public void destroy() {
        hide();
        view = null;
        listener = null;
        timeoutRunnable = null;
    }

    private void onAcceptClick(View v) {
        // Copied before the asynchronous fetch so a bindMatchUser arriving meanwhile cannot change
        // which user the result names. Hiding also cancels the timeout, so it cannot reject the
        // call being accepted.
        final OldMatchUser user = matchUser;
        hide();
        if (user == null) {
            return;
        }
        final int fee = user.getPrivateCallFee();
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser() {
            @Override
            public void onFetched(OldUser currentUser) {
                // The answer may come on a worker thread; the listener runs on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Destroy may have cleared the listener while the fetch was pending; the
                        // result is then dropped.
                        if (listener == null) {
                            return;
                        }
                        // A missing user counts as zero gems, and a balance equal to the fee is
                        // enough: with fee 60, a balance of 60 accepts, while 59 reports
                        // onInsufficientBalance(user, 59, 60).
                        int money = currentUser == null ? 0 : currentUser.getMoney();
                        if (money < fee) {
                            logger.debug("private call fee {} above balance {}", fee, money);
                            listener.onInsufficientBalance(user, money, fee);
                        } else {
                            listener.onAccepted(user);
                        }
                    }
                });
            }
        });
    }

    private void onRejectClick(View v) {
        reject();
    }

    /**
     * Hides before notifying, so the card is gone by the time the listener reacts.
     */
    private void reject() {
        hide();
        if (listener != null) {
            listener.onRejected();
        }
    }

    public interface Listener {
        /**
         * money is the user's balance, fee the anchor's private call fee.
         */
        void onInsufficientBalance(OldMatchUser matchUser, int money, int fee);

        void onAccepted(OldMatchUser matchUser);

        void onRejected();
    }
}
