/*
 * Shows a bar offering a match with another user, which ends in one of three ways: a tap on the
 * bar accepts, a tap on its image dismisses, or a timer dismisses it after a duration read from
 * remote config. Each way reports the stored user id to the Listener and hides the bar, and hiding
 * cancels the pending timer. After destroy, show and hide return at once.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.databinding.StubDiscoverAdBarBinding;

public class AdMatchBarView implements BaseDiscoverView {

    private final StubDiscoverAdBarBinding binding;
    private View rootView;
    private Handler handler;
    private String userId;

    private Listener listener;

    public interface Listener {
        void onAccept(String userId);

        void onDismiss(String userId, boolean autoDismissed);
    }

    public AdMatchBarView(View view) {
        rootView = view;
        binding = StubDiscoverAdBarBinding.bind(view);
        // The no-argument Handler binds to the calling thread's Looper, so the view must be built
        // on a thread that has one, and the timer runs there.
        handler = new Handler();

        // The bar itself accepts; its image is the close button.
        binding.linearLayout.setOnClickListener(this::onAcceptClick);
        binding.imageView.setOnClickListener(this::onSkipClick);
    }

    private void onSkipClick(View view) {
        skip();
    }

    private void onAcceptClick(View view) {
        accept();
    }

    @Override
    public void destroy() {
        hide();
        rootView = null;
    }

    public void hide() {
        if (rootView == null) {
            return;
        }
        if (handler != null) {
            // A null token removes every pending callback, including a waiting hideRunnable, so a
            // bar hidden by hand is never auto-dismissed later.
            handler.removeCallbacksAndMessages(null);
        }
        rootView.setVisibility(View.GONE);
    }

    public void skip() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        // Without a listener the skip is dropped and the bar stays visible.
        if (listener != null) {
            listener.onDismiss(userId, false);
            hide();
        }
    }

    public void accept() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        // An accept needs a listener and a user id set by show; otherwise nothing is reported and
        // the bar stays.
        if (listener != null && !TextUtils.isEmpty(userId)) {
            listener.onAccept(userId);
            hide();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(String otherId) {
        if (rootView == null) {
            return;
        }

        userId = otherId;
        // Removing before posting restarts the timer, so showing again for a new id gives the full
        // duration instead of firing early.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, FirebaseRemoteConfigHelper.getInstance().getAdMatchBarDuration());
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Fires once the remote-config duration passes, reporting autoDismissed as true; it hides the
     * bar even when no listener is set.
     */
    private Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            if (listener != null) {
                listener.onDismiss(userId, true);
            }
            hide();
        }
    };

}
