// Stand-in for BlurView (com.eightbitlab:blurview, not served): a FrameLayout whose background is
// the blurred picture of the part of a root view that lies under it, with an overlay color on top.
// The picture is taken again before each draw of the root.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class BlurView extends FrameLayout implements BlurViewFacade {

    /** The picture is taken at this fraction of the view's size, which blurs it further. */
    private static final float SCALE = 1f / 6f;

    private ViewGroup rootView;
    private BlurAlgorithm algorithm;
    private boolean blurEnabled = true;
    private float radius = 16f;
    private int overlayColor;
    private Drawable frameClear;
    private Bitmap blurred;
    private boolean capturing;

    private final ViewTreeObserver.OnPreDrawListener preDraw = () -> {
        if (blurEnabled && !capturing) {
            capture();
        }
        return true;
    };

    public BlurView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    /**
     * The attributes go to FrameLayout but are not read here, so an overlay color set in XML
     * (blurOverlayColor) is ignored and the overlay stays transparent until setOverlayColor is
     * called; BlurView reads that attribute.
     */
    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public BlurViewFacade setupWith(ViewGroup rootView, BlurAlgorithm algorithm) {
        detach();
        this.rootView = rootView;
        this.algorithm = algorithm;
        if (isAttachedToWindow()) {
            attach();
        }
        return this;
    }

    @Override
    public BlurViewFacade setBlurEnabled(boolean enabled) {
        blurEnabled = enabled;
        if (!enabled) {
            blurred = null;
        }
        invalidate();
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        this.radius = radius;
        return this;
    }

    @Override
    public BlurViewFacade setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
        invalidate();
        return this;
    }

    @Override
    public BlurViewFacade setFrameClearDrawable(@Nullable Drawable frameClearDrawable) {
        this.frameClear = frameClearDrawable;
        return this;
    }

    private void capture() {
        int w = (int) Math.ceil(getWidth() * SCALE);
        int h = (int) Math.ceil(getHeight() * SCALE);
        if (rootView == null || algorithm == null || w <= 0 || h <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] mine = new int[2];
        int[] root = new int[2];
        getLocationInWindow(mine);
        rootView.getLocationInWindow(root);
        canvas.scale(SCALE, SCALE);
        canvas.translate(root[0] - mine[0], root[1] - mine[1]);
        if (frameClear != null) {
            frameClear.setBounds(0, 0, rootView.getWidth(), rootView.getHeight());
            frameClear.draw(canvas);
        }
        capturing = true;
        try {
            rootView.draw(canvas);
        } finally {
            capturing = false;
        }
        blurred = algorithm.blur(bitmap, radius * SCALE);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (capturing) {
            // This view is drawn as part of its own root's picture: it leaves itself out.
            return;
        }
        if (blurEnabled && blurred != null) {
            canvas.drawBitmap(blurred, null, new Rect(0, 0, getWidth(), getHeight()), null);
            canvas.drawColor(overlayColor);
        }
        super.draw(canvas);
    }

    private void attach() {
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnPreDrawListener(preDraw);
        }
    }

    private void detach() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnPreDrawListener(preDraw);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detach();
    }
}
