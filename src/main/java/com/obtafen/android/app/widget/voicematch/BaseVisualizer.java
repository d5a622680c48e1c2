/*
 * Base for views that draw live audio waveform data. setPlayer attaches an Android Visualizer to
 * an audio session; each waveform capture is stored in waveform and triggers a redraw. Subclasses
 * then render that data using paint and color.
 */
package com.obtafen.android.app.widget.voicematch;

import android.content.Context;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public abstract class BaseVisualizer extends View {
    /**
     * Not created here, so a subclass must assign it before setColor is called.
     */
    protected Paint paint;
    protected byte[] waveform;
    protected Visualizer visualizer;
    protected int color;

    public BaseVisualizer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Visualizer getVisualizer() {
        return visualizer;
    }

    /**
     * 设置颜色
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    /**
     *  使用 MediaPlayer 的 audio session ID 设置数据源
     *
     *  @param mediaPlayer 媒体播放器
     */
    @Deprecated
    public void setPlayer(MediaPlayer mediaPlayer) {
        this.setPlayer(mediaPlayer.getAudioSessionId());
    }

    /**
     * Any previous Visualizer is disabled and released first, so each view keeps only one
     * attached. Capture uses the largest allowed capture size and half the maximum capture rate,
     * with waveform capture on and FFT capture off, which is why onFftDataCapture is empty.
     */
    public void setPlayer(final int sessionId) {
        if (this.visualizer != null) {
            this.visualizer.setEnabled(false);
            this.visualizer.release();
        }
        this.visualizer = new Visualizer(sessionId);
        this.visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        this.visualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {
                    @Override
                    public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveForm, int samplingRate) {
                        waveform = waveForm;
                        invalidate();
                    }

                    @Override
                    public void onFftDataCapture(Visualizer visualizer, byte[] fftBytes, int samplingRate) {
                    }
                }, Visualizer.getMaxCaptureRate() / 2, true, false);
        this.visualizer.setEnabled(true);
    }
}
