/*
 * Plays emoji stickers one at a time as GIFs in a single image view. enqueue adds a sticker to a
 * queue and starts it if nothing is playing. A sticker stays at the head of the queue while it
 * plays. When its GIF ends, or its load fails, playNext removes the head and plays the next
 * sticker, or clears the view when the queue is empty. The playing flag, queue and handler are
 * shared by these callbacks. For a sent sticker with an emoji list, one entry is picked at random
 * and recorded on the sticker before loading.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.helper.SlideClearConditionHelper;
import com.obtafen.android.app.mvp.discover.helper.DiscoverAnimationHelper;
import com.obtafen.android.databinding.ViewRoomEmojiDisplayBinding;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoomEmojiDisplayView implements BaseDiscoverView {
    static final Logger LOG = LoggerFactory.getLogger(RoomEmojiDisplayView.class);

    private View rootView;
    final ViewRoomEmojiDisplayBinding binding;
    /**
     * True from the start of a load until the GIF ends plus a one-second pause, or until the load
     * fails; while it is true, play only appends to the queue.
     */
    boolean playing;
    /**
     * The head element is the sticker currently playing; playNext removes it only once that
     * sticker is done.
     */
    private List<EmojiSticker> stickerQueue = new CopyOnWriteArrayList<>();
    Handler handler;
    /**
     * Passed to the entry animation to mirror it.
     */
    private boolean mirrored;
    private boolean repeatEnabled;

    public RoomEmojiDisplayView(View v, boolean mirrored) {
        this.rootView = v;
        this.binding = ViewRoomEmojiDisplayBinding.bind(v);
        this.handler = new Handler();
        this.mirrored = mirrored;
    }


    /**
     * Scale and alpha are reset to zero so the next entry animation starts from hidden. With the
     * queue [A, B], A is removed and B plays; with [A], the queue empties and clear runs.
     */
    final void playNext(BaseGetObjectCallback<EmojiSticker> callback) {
        binding.imageView.setVisibility(View.GONE);
        binding.imageView.setScaleX(0);
        binding.imageView.setScaleY(0);
        binding.imageView.setAlpha(0);
        if (!stickerQueue.isEmpty()) {
            stickerQueue.remove(0);
        }
        if (stickerQueue.isEmpty()) {
            clear();
        } else {
            EmojiSticker first = stickerQueue.get(0);
            // needAddToQueue is false because the sticker is already in the queue; the stored send
            // flag is reused.
            play(first, first.isSend(), false, callback);
        }
    }

    /**
     * Tracing two calls: enqueue A while idle gives the queue [A], sets playing and loads A.
     * Enqueue B while A plays gives [A, B] and returns, leaving B to playNext.
     */
    private void play(EmojiSticker emojiSticker, boolean isSend, boolean needAddToQueue, BaseGetObjectCallback<EmojiSticker> callback) {
        if (emojiSticker == null || this.binding == null) {
            return;
        }

        // The view is shown and the slide-clear schedule cancelled even when the sticker is only
        // queued.
        this.rootView.setVisibility(View.VISIBLE);
        SlideClearConditionHelper.getInstance().cancelScheduled();

        // Storing the flag lets playNext replay a queued sticker with the same direction.
        emojiSticker.setSend(isSend);
        if (needAddToQueue) {
            this.stickerQueue.add(emojiSticker);
        }

        if (this.playing) {
            return;
        }

        this.playing = true;
        String target = emojiSticker.getAnimationUrl();
        // Precondition: the emoji list must be non-empty, since nextInt(0) throws. With three
        // entries, index is 0 to 2, and the chosen index and symbol are written back so the
        // callback receives the picked result.
        if (isSend && emojiSticker.getEmojiList() != null) {
            Random emojiGameRandom = new Random();
            int index = emojiGameRandom.nextInt(emojiSticker.getEmojiList().size());
            emojiSticker.setSelectIndex(index);
            target = emojiSticker.getEmojiList().get(index).getAnimationUrl();
            emojiSticker.setSymbol(emojiSticker.getEmojiList().get(index).getSymbol());
        }
        Glide.with(CCApplication.getInstance())
                .asGif()
                .apply(new RequestOptions().placeholder(2131231281))
                .load(target)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // A failed load skips the sticker without notifying the callback.
                        playing = false;
                        playNext(callback);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Plain stickers loop twice; game or list stickers loop once, so their
                        // chosen result is shown once.
                        if (emojiSticker.getEmojiList() == null && !emojiSticker.getIsEmojiGame()) {
                            resource.setLoopCount(2);
                            LOG.debug("emojiSticker.getEmojiList()==null");
                        } else {
                            resource.setLoopCount(1);
                            LOG.debug("emojiSticker.getEmojiList()!=null");
                        }
                        resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                            @Override
                            public void onAnimationEnd(Drawable drawable) {
                                // Dropping earlier pending posts keeps only one advance scheduled.
                                handler.removeCallbacksAndMessages(null);
                                // Waits 1000 ms after the last loop before reporting the sticker
                                // and advancing the queue.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        playing = false;
                                        callback.onFetched(emojiSticker);
                                        playNext(callback);
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onAnimationStart(Drawable drawable) {
                                playing = true;
                            }
                        });
                        resource.start();
                        if (binding != null) {
                            binding.imageView.setVisibility(View.VISIBLE);
                        }
                        return false;
                    }
                })
                .into(this.binding.imageView);
        // The entry animation starts at once, while the GIF load is asynchronous.
        DiscoverAnimationHelper.getInstance().animateEntry(this.binding.imageView, isSend, this.mirrored, this.repeatEnabled);
    }

    @Override
    public void destroy() {
        // Cancels the in-flight GIF load for the image view before clearing the queue and handler.
        Glide.with(CCApplication.getInstance()).clear(this.binding.imageView);
        this.clear();
    }

    public void enqueue(EmojiSticker emojiSticker, boolean isSend, BaseGetObjectCallback<EmojiSticker> callback) {
        this.play(emojiSticker, isSend, true, callback);
    }

    public void clear() {
        if (this.rootView == null) {
            return;
        }
        this.rootView.setVisibility(View.GONE);
        this.stickerQueue.clear();
        this.binding.imageView.setVisibility(View.GONE);
        // Reverses the cancelScheduled call made when playback started.
        SlideClearConditionHelper.getInstance().scheduleShowNow();
        this.playing = false;
        // Removes a pending advance so it cannot restart playback after the queue was emptied.
        this.handler.removeCallbacksAndMessages(null);
    }

    public void setRepeatEnabled(boolean enable) {
        this.repeatEnabled = enable;
    }
}
