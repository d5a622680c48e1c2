/*
 * A TextureView that sizes itself to the video's aspect ratio within its measure constraints, and
 * pauses or resumes its MediaPlayer as the view's visibility and window focus change. The
 * listener, mediaPlayer and surface fields are package-private so the sibling listener classes can
 * use them: they forward MediaPlayer callbacks to the IplayerListener and attach a Surface built
 * from this view's texture to the player. Rotation takes part in measuring, so changing it forces
 * a new layout.
 */
package com.obtafen.android.app.modules.carddiscover.view.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

public class VideoPlayer extends TextureView {
    /**
     * Natural video size in pixels; while either is zero, onMeasure keeps the size from
     * getDefaultSize and skips aspect fitting.
     */
    private int videoWidth;
    private int videoHeight;
    IplayerListener listener;
    MediaPlayer mediaPlayer;
    Surface surface;

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float mRotation = getRotation();
        int widthSpec = widthMeasureSpec;
        int heightSpec = heightMeasureSpec;
        // A sideways rotation swaps the width and height constraints
        if (mRotation == 90f || mRotation == 270f) {
            widthSpec = heightMeasureSpec;
            heightSpec = widthMeasureSpec;
        }
        int width = getDefaultSize(videoWidth, widthSpec);
        int height = getDefaultSize(videoHeight, heightSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthMode = MeasureSpec.getMode(widthSpec);
            int widthSize = MeasureSpec.getSize(widthSpec);
            int heightMode = MeasureSpec.getMode(heightSpec);
            int heightSize = MeasureSpec.getSize(heightSpec);

            // With both sides fixed, the side that is too long for the ratio shrinks: a 1080x1080
            // box with 1920x1080 video gives 1920*1080 > 1080*1080, so height becomes
            // 1080*1080/1920 = 607 by integer division.
            if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                width = widthSize;
                height = heightSize;
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                }
            } else if (widthMode == MeasureSpec.EXACTLY) {
                // With only width fixed, height follows the ratio; if that exceeds an AT_MOST
                // height, height is clamped and width recomputed to keep the ratio.
                width = widthSize;
                height = width * videoHeight / videoWidth;
                if (heightMode == MeasureSpec.AT_MOST && height > heightSize) {
                    height = heightSize;
                    width = height * videoWidth / videoHeight;
                }
            } else if (heightMode == MeasureSpec.EXACTLY) {
                // Mirror of the width-fixed case with the two sides swapped.
                height = heightSize;
                width = height * videoWidth / videoHeight;
                if (widthMode == MeasureSpec.AT_MOST && width > widthSize) {
                    width = widthSize;
                    height = width * videoHeight / videoWidth;
                }
            } else {
                // With no exact side, the video's own size is the start; it shrinks to each
                // AT_MOST bound in turn, height first, and each time the other side is recomputed
                // from the ratio.
                width = videoWidth;
                height = videoHeight;
                if (heightMode == MeasureSpec.AT_MOST && height > heightSize) {
                    height = heightSize;
                    width = height * videoWidth / videoHeight;
                }
                if (widthMode == MeasureSpec.AT_MOST && width > widthSize) {
                    width = widthSize;
                    height = width * videoHeight / videoWidth;
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Resumes only when the view is visible and the player is not already playing; pauses when
        // the view is not visible.
        if (visibility == View.VISIBLE && mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        } else if (visibility != View.VISIBLE) {
            if (mediaPlayer != null) {

                mediaPlayer.pause();
            }
        }
        Log.i("onVisibilityChanged", "onVisibilityChanged  = " + visibility + "   ");
        Log.i("onVisibilityChanged", String.valueOf(visibility == View.VISIBLE));
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Uses the same start/pause rule as visibility, then tells the listener of the focus
        // change only when a player is attached.
        if (hasWindowFocus && mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        } else if (!hasWindowFocus) {
            if (mediaPlayer != null) {

                mediaPlayer.pause();
            }
        }
        if (listener != null) {
            if (mediaPlayer != null) {

                listener.onWindowFocusChanged2(mediaPlayer, hasWindowFocus);
            }
        }


    }

    public void setIplayerListener(IplayerListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks the sibling listener classes forward from the MediaPlayer; this view calls
     * onWindowFocusChanged2 after it has already started or paused the player.
     */
    public interface IplayerListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);

        void onCompletion(MediaPlayer mp);

        void onPrepared(MediaPlayer mp);

        void onWindowFocusChanged2(MediaPlayer mp, boolean hasWindowFocus);
    }




    @Override
    public void setRotation(float rotation) {
        // onMeasure depends on rotation, so a real change requests layout, while setting the same
        // angle does nothing.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }
}
