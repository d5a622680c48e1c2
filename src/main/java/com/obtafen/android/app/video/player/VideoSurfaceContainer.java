/*
 * A FrameLayout that resizes itself to a video's aspect ratio and can then shift itself so
 * enlarged content stays centred. setVideoSize supplies the ratio, which requests a layout.
 * onMeasure first measures normally, then measures again with exact sizes chosen by the resize
 * mode, and reports both ratios through a coalescing dispatcher. onSizeChanged records the first
 * laid-out size as the source size that cropping grows to, and after a later growth applies the
 * translation onMeasure queued. A posted callback reports the view's width against the video's
 * pixel width.
 */
package com.obtafen.android.app.video.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.text.TextUtilsCompat;

import com.obtafen.android.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class VideoSurfaceContainer extends FrameLayout {

  /**
   * Allowed mismatch between the video and view ratios, as a fraction: 0.01 means a 1% difference
   * is left unresized.
   */
  private static final float MAX_ASPECT_RATIO_DEFORMATION_PERCENT = 0.01f;

  @Retention(RetentionPolicy.SOURCE)
  public @interface ResizeMode {
  }

  private int videoWidth;
  private int videoHeight;
  /**
   * Video width over height; 0 or less means unknown, which makes onMeasure and dispatchScaleRatio
   * skip all work.
   */
  private float aspectRatio;
  private final AspectRatioUpdateDispatcher ratioDispatcher;
  private AspectRatioListener aspectRatioListener;
  /**
   * Taken from the first styleable attribute, default 0. onMeasure handles 0 fit, 1 fixed width, 2
   * fixed height, 3 automatic and 5 zoom; any other value keeps the first measured size.
   */
  private @ResizeMode int resizeMode;

  private VideoScaleListener scaleListener;

  /**
   * Size from the first onSizeChanged that had no previous size; the crop branches grow the
   * content to cover it.
   */
  private int sourceWidth = 0;
  private int sourceHeight = 0;

  private boolean cropEnabled = false;
  private boolean cropped = false;

  /**
   * Mode, 1 or 2, whose centring shift onSizeChanged applies after the view grows; -1 means none
   * is queued.
   */
  private int pendingTranslation = -1;

  private boolean forceCrop = false;


  public VideoSurfaceContainer(Context context, AttributeSet att) {
    super(context, att);
    if (att != null) {
      TypedArray attributes = context.obtainStyledAttributes(att, R.styleable.VideoSurfaceContainer);
      resizeMode = attributes.getInt(0, 0);
      attributes.recycle();
    } else {
      resizeMode = 0;
    }
    ratioDispatcher = new AspectRatioUpdateDispatcher();
  }

  /**
   * Reports the view width over the video pixel width. Example: a 1080 px wide view showing 1920
   * px video gives 0.5625.
   */
  private void dispatchScaleRatio() {
    if (aspectRatio <= 0) {
      return;
    }
    float scaleRatio = 1.0f * getWidth() / videoWidth;
    Log.i("PlayerView", "Scale ratio: " + scaleRatio);
    VideoScaleListener l = this.scaleListener;
    if (l != null) {
      l.onScaleChanged(scaleRatio);
    }
  }

  @ResizeMode
  public int getResizeMode() {
    return resizeMode;
  }

  public void setCropEnabled(boolean enabled) {
    this.cropEnabled = enabled;
  }

  /**
   * Clears the video state without requesting layout; aspectRatio 0 makes later measure passes
   * skip all adjustment until setVideoSize runs again.
   */
  public void reset() {
    videoWidth = 0;
    videoHeight = 0;
    aspectRatio = 0;
    pendingTranslation = -1;
  }

  /**
   * A zero height skips the division and keeps the previous ratio.
   */
  public void setVideoSize(int width, int height) {
    videoWidth = width;
    videoHeight = height;
    if (height != 0) {
      setAspectRatio(1.f * width / height);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (aspectRatio <= 0) {
      return;
    }

    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    float viewRatio = (width / (float) height);
    // Positive when the video is wider than the view. Example: 16:9 video (1.778) in a 1080x1920
    // view (0.5625) gives 1.778 / 0.5625 - 1 = 2.16.
    float aspectDeformation = aspectRatio / viewRatio - 1;
    if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_PERCENT) {
      // We're within the upper bound, we do nothing.
      ratioDispatcher.dispatch(aspectRatio, viewRatio, false);
      return;
    }
    // Cleared on each resizing pass; only the crop branches of modes 1 and 2 set it again, and
    // onSizeChanged reads it to pick the shift axis.
    cropped = false;
    int resizeMode = this.resizeMode;
    if (resizeMode == 3) {
      // Mode 3 picks fixed height (2) for wide content and fixed width (1) otherwise
      int mode = aspectRatio >= 1 ? 2 : 1;
      // The shift is queued only when forced, or when the first laid-out size was exactly 1080
      // wide and taller than 1920.
      if (forceCrop || (sourceHeight > 1920 && sourceWidth == 1080)) {
        pendingTranslation = mode;
      }
      resizeMode = mode;
    }
    switch (resizeMode) {
      case 1:
        // Fixed width
        height = (int) (width / aspectRatio);
        // Cropping scales both sides so the height fills the source height. Example: width 1080 at
        // 1.778 gives height 607, and a source height of 1920 makes width 1080 * 1920 / 607, about
        // 3416.
        if (cropEnabled && sourceHeight > height) {
          width = (int) (width * (sourceHeight / (float) height));
          cropped = true;
          height = sourceHeight;
        }
        break;
      case 2:
        // Fixed height
        width = (int) (height * aspectRatio);
        // Mirrors mode 1: widen to the source width and scale the height by the same factor.
        if (cropEnabled && sourceWidth > width) {
          height = (int) (height * (sourceWidth / (float) width));
          cropped = true;
          width = sourceWidth;
        }
        break;
      case 5:
        // Zoom
        if (aspectDeformation > 0) {
          width = (int) (height * aspectRatio);
        } else {
          // Width stays to also make it grow. Height is adjusted accordingly.
          height = (int) (width / aspectRatio);
        }
        break;
      case 0:
        // Fit
        if (aspectDeformation > 0) {
          height = (int) (width / aspectRatio);
        } else {
          width = (int) (height * aspectRatio);
        }
        break;
      default:
        break;
    }

    // The second measure with both sizes exact is what makes the chosen size stick.
    ratioDispatcher.dispatch(aspectRatio, viewRatio, true);
    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    Log.i("PlayerView", "Size changed: (" + oldw + "," + oldh + ")-->(" + w + "," + h + ")");
    // Only the first real layout has a zero old size, so later growth from cropping does not
    // overwrite the source size.
    if (oldw == 0 && oldh == 0) {
      sourceWidth = w;
      sourceHeight = h;
    }
    super.onSizeChanged(w, h, oldw, oldh);
    // Runs only when a shift is queued, the view had a previous size and it grew in at least one
    // direction.
    if (pendingTranslation != -1 && oldw > 0 && (w > oldw || h > oldh)) {
      // In right-to-left locales the horizontal shift changes sign.
      boolean rtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
      switch (pendingTranslation) {
        case 2:
          if (cropped) {
            // Moves up by half the growth, so the extra height spreads evenly above and below.
            setTranslationY(-(h - oldh) / 2);
          } else {
            int offsetWidth = (w - oldw) / 2;
            setTranslationX(rtl ? offsetWidth : -offsetWidth);
          }
          break;
        case 1:
          if (cropped) {
            int offsetWidth = (w - oldw) / 2;
            setTranslationX(rtl ? offsetWidth : -offsetWidth);
          } else {
            setTranslationY(-(h - oldh) / 2);
          }
        default:
          break;
      }
    }
  }

  /**
   * Only a changed ratio clears the queued shift and horizontal offset, requests layout and posts
   * the scale report; setting the same ratio again does nothing.
   */
  void setAspectRatio(float newAspectRatio) {
    if (aspectRatio != newAspectRatio) {
      aspectRatio = newAspectRatio;
      pendingTranslation = -1;
      setTranslationX(0);
      requestLayout();
      post(new Runnable() {
        @Override
        public void run() {
          dispatchScaleRatio();
        }
      });
    }
  }

  public void setAspectRatioListener(AspectRatioListener listener) {
    aspectRatioListener = listener;
  }

  /**
   * As with the ratio, only a changed mode clears the queued shift and horizontal offset before
   * the new layout.
   */
  public void setResizeMode(@ResizeMode int resizeMode) {
    if (this.resizeMode != resizeMode) {
      this.resizeMode = resizeMode;
      setTranslationX(0);
      pendingTranslation = -1;
      requestLayout();
    }
  }

  public void setScaleListener(VideoScaleListener listener) {
    this.scaleListener = listener;
  }

  public interface AspectRatioListener {
    /**
     * Called after a measure pass with the content and view aspect ratios.
     *
     * @param videoAspectRatio The aspect ratio of the video.
     * @param viewAspectRatio  The aspect ratio of the view as first measured.
     * @param resized          True if the view was re-measured to follow the video's aspect ratio.
     */
    void onAspectRatioChanged(
        float videoAspectRatio, float viewAspectRatio, boolean resized);
  }


  /**
   * Coalesces reports. Each dispatch overwrites the stored values, but only the first dispatch
   * since the last run posts, so the listener receives the latest values once per run.
   */
  private final class AspectRatioUpdateDispatcher implements Runnable {

    private boolean adjusted;
    private float videoRatio;
    private float viewRatio;
    private boolean postPending;

    public void dispatch(float videoRatio, float viewRatio, boolean adjusted) {
      // We will only forward on the last update, to avoid getting events about intermediate states
      // during a layout pass.
      this.videoRatio = videoRatio;
      this.viewRatio = viewRatio;
      this.adjusted = adjusted;

      if (!postPending) {
        postPending = true;
        post(this);
      }
    }

    @Override
    public void run() {
      postPending = false;
      if (aspectRatioListener == null) {
        return;
      }
      aspectRatioListener.onAspectRatioChanged(videoRatio, viewRatio, adjusted);
    }
  }

  public interface VideoScaleListener {
    void onScaleChanged(float scale);
  }
}
