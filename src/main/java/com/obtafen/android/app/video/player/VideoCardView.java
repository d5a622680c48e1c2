package com.obtafen.android.app.video.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.obtafen.android.app.modules.carddiscover.view.video.player.CustomPlayerView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The video of a preview card: it plays by itself, muted and in a loop.
 */
public class VideoCardView extends CustomPlayerView {
    private static final Logger logger = LoggerFactory.getLogger(VideoCardView.class);

    private String videoUrl;

    public VideoCardView(Context context) {
        this(context, null);
    }

    public VideoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAutoPlay(true);
        setLooping(true);
        setMute(true);
    }

    /**
     * The same url again keeps the current playback.
     */
    public void setVideoUrl(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.equals(url, videoUrl)) {
            return;
        }
        logger.debug("setVideoUrl: {}", url);
        videoUrl = url;
        setSource(url);
        play();
    }
}
