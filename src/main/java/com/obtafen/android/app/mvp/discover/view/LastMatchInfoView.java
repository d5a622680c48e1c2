/*
 * Binds a card view from an OldMatch and routes card taps, long taps and reason taps to a
 * Listener, together with the match last passed to bind(). The constructor builds one TextView per
 * entry of Item.getRvcItems() once and adds each to the reason row. Every handler does nothing
 * until both a listener and a match are set.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OtherUserWrapper;
import com.obtafen.android.app.modules.report.Item;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.databinding.StubDiscoverLastMatchInfoBinding;

/**
 * Card of the last video match partner. A tap opens the match, a long tap its menu, and each
 * report reason of a video match is offered below the card.
 */
public class LastMatchInfoView implements BaseDiscoverView {

    /**
     * Converted to pixels once, when the class loads.
     */
    private static final int REASON_PADDING = DensityUtil.dp2px(8);

    private View view;
    private Listener listener;
    private OldMatch match;
    private final ImageView avatarView;
    private final TextView nameText;
    private final LinearLayout reasonRow;

    public LastMatchInfoView(View view) {
        this.view = view;
        StubDiscoverLastMatchInfoBinding binding = StubDiscoverLastMatchInfoBinding.bind(view);
        LinearLayout column = binding.infoLayout;
        avatarView = binding.avatar;
        nameText = binding.name;
        reasonRow = binding.reasonLayout;
        for (final Item item : Item.getRvcItems()) {
            TextView reason = new TextView(view.getContext());
            reason.setPadding(REASON_PADDING, REASON_PADDING, REASON_PADDING, REASON_PADDING);
            reason.setText(item.text);
            // Each reason captures its own item but reads match at tap time, so it follows later
            // bind() calls.
            reason.setOnClickListener(v -> {
                if (listener != null && match != null) {
                    listener.onMatchItemClick(match, item);
                }
            });
            reasonRow.addView(reason);
        }
        column.setOnClickListener(v -> {
            if (listener != null && match != null) {
                listener.onMatchClick(match);
            }
        });
        // Returns false when no listener or match is set, which leaves the long press unconsumed.
        column.setOnLongClickListener(v -> {
            if (listener != null && match != null) {
                listener.onMatchLongClick(match);
                return true;
            }
            return false;
        });
        view.setVisibility(View.GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Fills the card from the match's first partner and shows it.
     */
    public void bind(OldMatch match) {
        // Stored before the checks run. bind(null) therefore makes every handler ignore taps, and
        // a match without a room still becomes the tap target while the card keeps its old
        // content.
        this.match = match;
        if (view == null || match == null || match.getMatchRoom() == null) {
            return;
        }
        OtherUserWrapper user = match.getMatchRoom().getFirstMatchUserWrapper();
        // With no first partner the card is still shown, keeping the name and avatar it had
        // before.
        if (user != null) {
            nameText.setText(user.getAvailableName());
            Glide.with(view.getContext()).load(user.getMiniAvatar()).into(avatarView);
        }
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroy() {
        hide();
        view = null;
        listener = null;
        match = null;
    }

    public interface Listener {
        void onMatchClick(OldMatch match);

        void onMatchItemClick(OldMatch match, Item item);

        void onMatchLongClick(OldMatch match);
    }
}
