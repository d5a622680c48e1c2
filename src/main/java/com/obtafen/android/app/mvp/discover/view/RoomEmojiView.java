/*
 * Shows a horizontal strip of emoji stickers, refreshed whenever the shared RoomEmojiHelper
 * publishes a new list, and reports taps, long presses and on/off changes to a Listener. start()
 * restores the saved on/off flag and registers the observer. release(), which destroy() also
 * reaches, clears the adapter, unregisters the observer and hides the view, so the two calls are
 * meant to be paired. The on/off flag lives in shared preferences under a single key:
 * restoreVisibility and toggleMatchEmoji read it, and setMatchEmojiEnabled writes it. Touches on
 * the RecyclerView go through EmojiStickerTouchListener, which calls back into touchCallback.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.helper.SlideClearConditionHelper;
import com.obtafen.android.app.mvp.emojisticker.EmojiStickerTouchListener;
import com.obtafen.android.app.mvp.emojisticker.RoomEmojiHelper;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.widget.menu.MenuUtil;
import com.obtafen.android.app.widget.roomchat.RoomEmojiAdapter;
import com.obtafen.android.databinding.ViewRoomEmojiBinding;

import java.util.List;

public class RoomEmojiView implements BaseDiscoverView {

    private final RoomEmojiAdapter adapter;
    private final LinearLayoutManager layoutManager;
    private View view;
    private final ViewRoomEmojiBinding binding;
    private Listener listener;

    private boolean isReadOnly;

    /**
     * Receives sticker lists only between start() and release(). Each list replaces the adapter's
     * contents, and the listener learns whether the list is empty. Room changes are ignored here.
     */
    private RoomEmojiHelper.Observer observer = new RoomEmojiHelper.Observer() {
        @Override
        public void onStickersChanged(List<EmojiSticker> list) {
            if (adapter != null) {
                adapter.replaceStickers(list);
            }

            if (listener != null) {
                listener.onLoadingChanged(ListUtil.isEmpty(list));
            }
        }

        @Override
        public void onRoomChanged() {

        }
    };

    public RoomEmojiView(View view, boolean isReadOnly, Listener listener) {
        this.view = view;
        this.listener = listener;
        this.isReadOnly = isReadOnly;

        binding = ViewRoomEmojiBinding.bind(view);

        // A horizontal, non-reversed layout. It is kept as a field so that onLongPress can ask
        // which item is the last one fully visible.
        layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setOnTouchListener(new EmojiStickerTouchListener(view.getContext(), binding.recyclerView, touchCallback));

        adapter = new RoomEmojiAdapter(isReadOnly);

        binding.recyclerView.setAdapter(adapter);
        // With no item animator, replaceStickers swaps items without change animations.
        binding.recyclerView.setItemAnimator(null);

        // Only the right edge may fade, and only for the interactive (not read-only)
        // strip.
        binding.getRoot().setFadeEdges(false, false, false, !this.isReadOnly);
    }

    /**
     * Turns raw touches into actions. A tap selects a sticker, a touch-down closes the sticker
     * popup and the slide-clear overlay, and a long press opens the popup for a fully visible
     * item.
     */
    private EmojiStickerTouchListener.TouchCallback touchCallback = new EmojiStickerTouchListener.TouchCallback() {
        @Override
        public void onItemClick(int position) {
            if (adapter == null) {
                return;
            }

            if (RoomEmojiView.this.listener == null) {
                return;
            }

            EmojiSticker sticker = adapter.getSticker(position);

            if (sticker == null) {
                return;
            }

            long current = TimeUtil.currentTimeMillis();

            // A repeat tap within 3000 ms of the last accepted tap on the same sticker is dropped.
            // Example: last accepted at 10000 and now 12500 gives 2500, so nothing happens; at
            // 13000 the gap is 3000 and the tap goes through. The time is stored on the sticker
            // object itself, so each sticker is throttled separately.
            if (current - sticker.getLastClickTime() < 3000) {
                return;
            }

            sticker.setLastClickTime(current);

            if (RoomEmojiView.this.listener != null) {
                RoomEmojiView.this.listener.onStickerSelected(sticker);
            }
        }

        @Override
        public void onTouchDown() {
            MenuUtil.getInstance().dismissStickerPopup();

            SlideClearConditionHelper.getInstance().hide();
        }

        @Override
        public void onLongPress(View itemView, int position) {
            if (adapter == null) {
                return;
            }

            if (RoomEmojiView.this.listener == null) {
                return;
            }

            if (RoomEmojiView.this.view == null) {
                return;
            }

            if (RoomEmojiView.this.binding == null) {
                return;
            }

            // Cancels any pending slide-clear action before the popup path runs, including when
            // the press is retried after a scroll.
            SlideClearConditionHelper.getInstance().cancelScheduled();

            int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();

            // bring the item fully into view first, then handle the press again
            if (position > lastVisible) {
                binding.recyclerView.scrollToPosition(position);

                // The retry is posted so that it runs after the scroll has been laid out. It then
                // passes through all the checks above again. Example: a press on item 7 while item
                // 5 is the last fully visible scrolls to 7 and handles the press on the next turn.
                binding.recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        onLongPress(itemView, position);
                    }
                });
                return;
            }

            EmojiSticker sticker = adapter.getSticker(position);

            if (sticker == null) {
                return;
            }

            MenuUtil.getInstance().showStickerPopup(view.getContext(), itemView, sticker);
        }
    };

    @Override
    public void destroy() {
        release();
    }

    /**
     * Applies the flag in a fixed order: visibility, then the saved preference, then the listener.
     * If view is null, nothing is saved or reported.
     */
    private void setMatchEmojiEnabled(boolean isEnabled) {
        if (view == null) {
            return;
        }

        view.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        SharedPrefUtils.getInstance().putBoolean("ENABLE_MATCH_EMOJI", isEnabled);

        if (listener != null) {
            listener.onEnabledChanged(isEnabled);
        }
    }

    public void restoreVisibility() {
        if (view == null) {
            return;
        }

        boolean isEnabled = SharedPrefUtils.getInstance().getBoolean("ENABLE_MATCH_EMOJI");
        setMatchEmojiEnabled(isEnabled);
    }

    /**
     * Flips the saved value, not the current visibility. It has no effect while view is null,
     * because setMatchEmojiEnabled returns before saving.
     */
    public void toggleMatchEmoji() {
        boolean isEnabled = SharedPrefUtils.getInstance().getBoolean("ENABLE_MATCH_EMOJI");
        setMatchEmojiEnabled(!isEnabled);
    }

    /**
     * Unregisters the observer so that later sticker lists no longer reach this adapter.
     */
    public void release() {
        if (adapter != null) {
            adapter.clear();
        }

        RoomEmojiHelper.getInstance().removeObserver(observer);

        hide();
    }

    public void hide() {
        if (view == null) {
            return;
        }

        view.setVisibility(View.GONE);
    }

    /**
     * Visibility is restored before the observer is registered, so the first list it receives
     * lands in a strip that is already shown or already hidden.
     */
    public void start() {
        restoreVisibility();

        RoomEmojiHelper.getInstance().addObserver(observer);
    }

    public interface Listener {
        void onLoadingChanged(boolean isEmpty);
        void onStickerSelected(EmojiSticker sticker);
        void onEnabledChanged(boolean enabled);
    }
}
