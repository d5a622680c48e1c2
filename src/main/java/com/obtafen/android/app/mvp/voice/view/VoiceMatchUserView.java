/*
 * Builds a vertical card inside the given view for the partner of a voice match and passes its
 * taps to a Listener. bindMatch fills the card, and clear empties it; the constructor also runs
 * clear, so the card starts empty with the controls hidden. Next and skip do nothing until
 * setSkipDelay enables them, either at once or later through a main-thread Handler. The like
 * button and onLikeRequestClick share one flag, so each bound match sends at most one like. The
 * message list keeps at most MAX_MESSAGES entries, and destroy drops pending callbacks, the view
 * and the listener.
 */
package com.obtafen.android.app.mvp.voice.view;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obtafen.android.app.R;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OtherUserWrapper;
import com.obtafen.android.app.mvp.sendGift.data.Gift;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The partner of a running voice match: avatar, name and age, the text messages and notices of
 * the match, and the controls (mic, camera, like, next, skip, stop). Next and skip are allowed
 * only after the skip delay. The view moves up with the soft keyboard.
 */
public class VoiceMatchUserView implements BaseVoiceView {

    private static final Logger logger = LoggerFactory.getLogger(VoiceMatchUserView.class);
    /**
     * Cap on message rows; when a row is added past this count, the oldest rows are removed first.
     */
    private static final int MAX_MESSAGES = 20;

    private View view;
    private Listener listener;
    /**
     * Bound to the main looper, so the delayed skip enabling runs on the UI thread where it may
     * touch the buttons.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final ImageView avatarView;
    private final TextView nameText;
    private final TextView noticeText;
    private final LinearLayout messageList;
    private final LinearLayout controls;
    private final TextView micButton;
    private final TextView cameraButton;
    private final TextView likeButton;
    private final TextView nextButton;
    private final TextView skipButton;
    private final TextView stopButton;

    private OtherUserWrapper matchUser;
    /**
     * The mic starts open, so the first tap closes it; the button is selected while the mic is
     * closed, the opposite of the camera button.
     */
    private boolean micOpened = true;
    private boolean cameraOpened;
    /**
     * Checked by the next and skip click handlers, so a tap while this is false does nothing
     * whatever the button's enabled state.
     */
    private boolean skipEnabled;
    /**
     * Reset by bindMatch and clear, which lets each new match send its own like.
     */
    private boolean likeSent;

    private final Runnable enableSkipRunnable = new Runnable() {
        @Override
        public void run() {
            setSkipEnabled(true);
        }
    };

    /**
     * Every child is created in code and added to a new column; the column is attached only when
     * the given view is a ViewGroup.
     */
    public VoiceMatchUserView(View view) {
        this.view = view;
        LinearLayout column = new LinearLayout(view.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);

        avatarView = new ImageView(view.getContext());
        column.addView(avatarView);
        nameText = addText(column);
        noticeText = addText(column);
        messageList = new LinearLayout(view.getContext());
        messageList.setOrientation(LinearLayout.VERTICAL);
        column.addView(messageList);

        controls = new LinearLayout(view.getContext());
        controls.setOrientation(LinearLayout.HORIZONTAL);
        column.addView(controls);
        micButton = addText(controls);
        micButton.setText(R.string.control_microphone);
        cameraButton = addText(controls);
        cameraButton.setText(R.string.control_btn_camera);
        likeButton = addText(controls);
        likeButton.setText(R.string.duo_like);
        nextButton = addText(controls);
        nextButton.setText(R.string.control_btn_next);
        skipButton = addText(controls);
        skipButton.setText(R.string.match_receive_decline_button);
        stopButton = addText(controls);
        stopButton.setText(R.string.end_chat);

        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(column);
        }

        avatarView.setOnClickListener(v -> {
            if (listener != null && matchUser != null) {
                listener.onUserDetailClicked(matchUser);
            }
        });
        // Returns true only when the block request reached the listener; otherwise the long press
        // is left unconsumed.
        avatarView.setOnLongClickListener(v -> {
            if (listener != null && matchUser != null) {
                listener.onUserBlocked(matchUser);
                return true;
            }
            return false;
        });
        micButton.setOnClickListener(v -> {
            micOpened = !micOpened;
            micButton.setSelected(!micOpened);
            if (listener != null) {
                listener.onMicToggled(micOpened);
            }
        });
        cameraButton.setOnClickListener(v -> {
            cameraOpened = !cameraOpened;
            cameraButton.setSelected(cameraOpened);
            if (listener != null) {
                listener.onCameraToggled(cameraOpened);
            }
        });
        likeButton.setOnClickListener(v -> onLikeRequestClick());
        nextButton.setOnClickListener(v -> {
            if (skipEnabled && listener != null) {
                listener.onNextClicked();
            }
        });
        skipButton.setOnClickListener(v -> {
            if (skipEnabled && listener != null) {
                listener.onSkipped();
            }
        });
        stopButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onStopClicked();
            }
        });
        // Runs after all the buttons exist because clear touches them; it leaves skipEnabled
        // false, so next and skip stay inert until setSkipDelay.
        clear();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Shows the match's first partner. showControls says whether the controls show at once.
     */
    public void bindMatch(OldMatch match, boolean showControls, OldUser currentUser) {
        // Returns early after destroy (view is null) or when the match has no room, leaving the
        // previous state untouched.
        if (view == null || match == null || match.getMatchRoom() == null) {
            return;
        }
        matchUser = match.getMatchRoom().getFirstMatchUserWrapper();
        likeSent = false;
        if (matchUser != null) {
            // Shows the name and age joined by a comma, for example "Ann, 24".
            nameText.setText(matchUser.getAvailableName() + ", " + matchUser.getAge());
            Glide.with(view.getContext()).load(matchUser.getMiniAvatar()).placeholder(R.drawable.default_avatar).into(avatarView);
        }
        controls.setVisibility(showControls ? View.VISIBLE : View.GONE);
        view.setVisibility(View.VISIBLE);
        // Logs 0 in place of the uid when there is no current user.
        logger.debug("bindMatch current user {}", currentUser == null ? 0 : currentUser.getUid());
    }

    public void showControls() {
        controls.setVisibility(View.VISIBLE);
    }

    /**
     * Next and skip become possible after delay ms; 0 allows them at once.
     */
    public void setSkipDelay(long delay) {
        // Cancels an earlier pending enable first; otherwise a call to setSkipDelay(5000) followed
        // by setSkipDelay(10000) would enable skip after 5 s.
        handler.removeCallbacks(enableSkipRunnable);
        if (delay <= 0) {
            setSkipEnabled(true);
        } else {
            setSkipEnabled(false);
            handler.postDelayed(enableSkipRunnable, delay);
        }
    }

    public void addTextMessage(String original, String translated) {
        if (TextUtils.isEmpty(original) && TextUtils.isEmpty(translated)) {
            return;
        }
        TextView messageView = addText(messageList);
        messageView.setText(TextUtils.isEmpty(translated) ? original : original + "\n" + translated);
        // Once there are 21 rows, index 0, the oldest, is removed, bringing the count back to 20.
        while (messageList.getChildCount() > MAX_MESSAGES) {
            messageList.removeViewAt(0);
        }
    }

    public void showNotice(String message) {
        noticeText.setText(message);
        // An empty or null message hides the notice row rather than leaving a blank line.
        noticeText.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void showAddFriendRequest() {
        likeButton.setVisibility(View.VISIBLE);
        // Stays disabled if a like was already sent for this match.
        likeButton.setEnabled(!likeSent);
    }

    public void showLikeMatched() {
        // Marks the like as done so that later taps on onLikeRequestClick are ignored.
        likeSent = true;
        likeButton.setEnabled(false);
        showNotice(view == null ? "" : view.getContext().getString(R.string.duo_liked));
    }

    public void showGift(Gift gift) {
        if (gift != null) {
            showNotice(gift.getTitle());
        }
    }

    /**
     * The like request of the add-friend button here or of the minimized view.
     */
    public void onLikeRequestClick() {
        // Nothing is sent twice, before a partner is bound, or with no listener; the flag is set
        // before the callback so a repeated tap cannot send again.
        if (likeSent || matchUser == null || listener == null) {
            return;
        }
        likeSent = true;
        likeButton.setEnabled(false);
        listener.onLikeUser(matchUser);
    }

    /**
     * Keeps the controls above the soft keyboard.
     */
    public void onKeyboardChanged(boolean shown, int height) {
        if (view != null) {
            // Moves the whole view up by the keyboard height, for example -600 px for a 600 px
            // keyboard, and back to 0 when the keyboard hides.
            view.setTranslationY(shown ? -height : 0);
        }
    }

    /**
     * Back to the empty state between matches.
     */
    public void clear() {
        // Drops any pending skip enable so it cannot fire during the next match.
        handler.removeCallbacks(enableSkipRunnable);
        matchUser = null;
        likeSent = false;
        skipEnabled = false;
        nameText.setText("");
        avatarView.setImageDrawable(null);
        messageList.removeAllViews();
        showNotice("");
        controls.setVisibility(View.GONE);
        if (view != null) {
            view.setTranslationY(0);
        }
    }

    @Override
    public void destroy() {
        clear();
        // Clears every remaining callback and message on the handler, not just the skip runnable.
        handler.removeCallbacksAndMessages(null);
        // With view and listener null, bindMatch returns early and the click handlers call
        // nothing.
        view = null;
        listener = null;
    }

    /**
     * Keeps the flag and the two buttons' enabled states in step.
     */
    private void setSkipEnabled(boolean enabled) {
        skipEnabled = enabled;
        nextButton.setEnabled(enabled);
        skipButton.setEnabled(enabled);
    }

    /**
     * Adds a centred, wrap-content TextView to the parent and returns it for further setup.
     */
    private TextView addText(LinearLayout parent) {
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        parent.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public interface Listener {
        void onMicToggled(boolean micOpened);

        void onCameraToggled(boolean cameraOpened);

        void onNextClicked();

        void onLikeUser(OtherUserWrapper otherUserWrapper);

        void onUserDetailClicked(OtherUserWrapper otherUserWrapper);

        void onUserBlocked(OtherUserWrapper otherUserWrapper);

        void onStopClicked();

        void onSkipped();
    }
}
