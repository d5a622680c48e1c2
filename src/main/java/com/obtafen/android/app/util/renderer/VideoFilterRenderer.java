package com.obtafen.android.app.util.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.util.renderer.filter.ImageFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Draws the remote video's RGBA frames on a GLTextureView, rotated upright and scaled to fill it,
 * through the image filter that is set (e.g. pixelation). The latest frame can be saved as a
 * picture file. Frames are drawn on the renderer's own thread; a frame that arrives while the
 * previous one is still being drawn replaces it.
 */
public class VideoFilterRenderer {
    private static final Logger logger = LoggerFactory.getLogger(VideoFilterRenderer.class);

    public interface Listener {
        void onFileFetched(File file);
    }

    private final GLTextureView view;
    private final Handler handler;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private volatile ImageFilter imageFilter;
    private Bitmap frame;
    private int rotation;
    private boolean drawPending;

    public VideoFilterRenderer(GLTextureView view) {
        this.view = view;
        view.setRenderer(this);
        HandlerThread thread = new HandlerThread("VideoFilterRenderer");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void setImageFilter(ImageFilter filter) {
        this.imageFilter = filter;
    }

    /**
     * Takes a copy of an RGBA frame of the given size and rotation (degrees) and draws it.
     */
    public void updateFrame(ByteBuffer rgba, int width, int height, int rotation) {
        if (rgba == null || width <= 0 || height <= 0) {
            return;
        }
        synchronized (this) {
            if (frame == null || frame.getWidth() != width || frame.getHeight() != height) {
                frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            rgba.rewind();
            frame.copyPixelsFromBuffer(rgba);
            this.rotation = rotation;
            if (drawPending) {
                return;
            }
            drawPending = true;
        }
        handler.post(this::drawFrame);
    }

    private void drawFrame() {
        Bitmap source;
        int degrees;
        synchronized (this) {
            drawPending = false;
            if (frame == null) {
                return;
            }
            source = frame.copy(Bitmap.Config.ARGB_8888, false);
            degrees = rotation;
        }
        ImageFilter filter = imageFilter;
        Bitmap filtered = filter == null ? source : filter.apply(source);
        if (!view.isAvailable()) {
            return;
        }
        Canvas canvas = view.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.BLACK);
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees, filtered.getWidth() / 2f, filtered.getHeight() / 2f);
            boolean sideways = degrees % 180 != 0;
            float frameWidth = sideways ? filtered.getHeight() : filtered.getWidth();
            float frameHeight = sideways ? filtered.getWidth() : filtered.getHeight();
            float scale = Math.max(canvas.getWidth() / frameWidth, canvas.getHeight() / frameHeight);
            matrix.postTranslate((frameWidth - filtered.getWidth()) / 2f, (frameHeight - filtered.getHeight()) / 2f);
            matrix.postScale(scale, scale);
            matrix.postTranslate((canvas.getWidth() - frameWidth * scale) / 2f, (canvas.getHeight() - frameHeight * scale) / 2f);
            canvas.drawBitmap(filtered, matrix, paint);
        } finally {
            view.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Saves the latest frame (as shown, with the filter) as a JPEG in the cache and hands the file
     * to the listener on the renderer's thread; with no frame yet the listener is not called.
     */
    public void fetchFile(int count, Listener listener) {
        handler.post(() -> {
            Bitmap source;
            synchronized (this) {
                if (frame == null) {
                    return;
                }
                source = frame.copy(Bitmap.Config.ARGB_8888, false);
            }
            ImageFilter filter = imageFilter;
            Bitmap filtered = filter == null ? source : filter.apply(source);
            File file = new File(CCApplication.getInstance().getCacheDir(), "remote_frame_" + count + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                filtered.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                logger.warn("can not save frame: {}", e.toString());
                return;
            }
            if (listener != null) {
                listener.onFileFetched(file);
            }
        });
    }
}
