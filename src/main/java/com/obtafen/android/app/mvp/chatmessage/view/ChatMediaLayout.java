/*
 * Shows the photo or video of one chat message in an inflated layout, picking the path from the
 * message's media type. setConversationMessage stores the message and either loads the full-size
 * image with Glide into the photo view or configures and starts the video view under a loading
 * overlay. refreshMedia later uses the stored message to clear that Glide load or release that
 * player. The overlay is hidden by whichever comes first: any info callback or the player
 * reporting state 2.
 */
package com.obtafen.android.app.mvp.chatmessage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obtafen.android.R;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.modules.carddiscover.view.video.player.IPlayer;
import com.obtafen.android.databinding.ChatMediaLayoutBinding;

public class ChatMediaLayout extends FrameLayout {

    /**
     * Assigned once in the constructor through initViews; refreshMedia still checks it before use.
     */
    private ChatMediaLayoutBinding binding;
    /**
     * Last message passed to setConversationMessage; until one is set, refreshMedia does nothing.
     */
    private OldConversationMessage conversationMessage;

    /**
     * Shared Glide options: fit the image inside the view, skip the transition animation, and show
     * the placeholder resource while loading.
     */
    private RequestOptions requestOptions;

    public ChatMediaLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflating with this view as the root attaches the layout's children directly to this
     * FrameLayout, and the binding is built from the returned root.
     */
    private void initViews() {
        View view = View.inflate(getContext(), R.layout.chat_media_layout, this);
        binding = ChatMediaLayoutBinding.bind(view);
        requestOptions = new RequestOptions()
                .fitCenter()
                .dontAnimate()
                .placeholder(2131099806);
    }

    /**
     * State listener: it hides the loading overlay only for state 2 while the overlay is visible,
     * and any other state leaves the overlay alone.
     */
    private void onPlayerStateChanged(IPlayer iPlayer, int state) {
        if (state == 2 && binding.loadingView.getVisibility() == View.VISIBLE) {
            binding.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the overlay, then sets resize mode, autoplay, looping, start position 0 and sound on
     * before setSource and play. Both listeners are attached before play() is called.
     */
    private void setupVideoPlayer(String url) {
        binding.loadingView.setVisibility(VISIBLE);
        binding.videoView.initPlayer();
        binding.videoView.setResizeMode(3);
        binding.videoView.setAutoPlay(true);
        binding.videoView.setLooping(true);
        binding.videoView.seekTo(0L);
        binding.videoView.setMute(false);
        binding.videoView.setSource(url);
        binding.videoView.setInfoListener(new IPlayer.InfoListener() {
            @Override
            public void onInfo() {
                // Any info event hides the overlay; the check only skips a redundant visibility
                // change.
                if (binding.loadingView.getVisibility() == View.VISIBLE) {
                    binding.loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {

            }
        });
        binding.videoView.setStateListener(this::onPlayerStateChanged);
        binding.videoView.play();
    }

    /**
     * Undoes what setConversationMessage started for the stored message. For types 1 and 3 it
     * cancels and clears the Glide request on the photo view, and for types 2 and 4 it releases
     * the video player. Any other type, or no stored message, does nothing.
     */
    public void refreshMedia() {
        if (conversationMessage == null || binding == null) return;
        switch (conversationMessage.getMediaChatParameter().getMessageType()) {
            case 1, 3 -> {
                Glide.with(getContext())
                        .clear(binding.photoView);
                break;
            }
            case 2, 4 -> {
                binding.videoView.release();
                break;
            }
        }
    }

    /**
     * Types 1 and 3 show only the photo view and load getFullSize into it. Types 2 and 4 show the
     * video and loading views and start playback from getVideoUrl. For any other type the message
     * is still stored, but every view keeps its earlier visibility.
     */
    public void setConversationMessage(@NonNull OldConversationMessage conversationMessage) {
        this.conversationMessage = conversationMessage;
        if (conversationMessage.getMediaChatParameter().getMessageType() == 1 || conversationMessage.getMediaChatParameter().getMessageType() == 3) {
            binding.videoView.setVisibility(GONE);
            binding.loadingView.setVisibility(GONE);
            binding.photoView.setVisibility(VISIBLE);
            Glide.with(getContext())
                    .load(conversationMessage.getMediaChatParameter().getFullSize())
                    .apply(requestOptions)
                    .into(binding.photoView);
        } else if (conversationMessage.getMediaChatParameter().getMessageType() == 2 || conversationMessage.getMediaChatParameter().getMessageType() == 4) {
            binding.videoView.setVisibility(VISIBLE);
            binding.loadingView.setVisibility(VISIBLE);
            binding.photoView.setVisibility(GONE);
            setupVideoPlayer(conversationMessage.getMediaChatParameter().getVideoUrl());
        }
    }
}
