// Stand-in for BlurView (com.eightbitlab:blurview, not served): the settings of a BlurView after
// setupWith, each returning the facade for chaining.
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface BlurViewFacade {

    BlurViewFacade setBlurEnabled(boolean enabled);

    BlurViewFacade setBlurRadius(float radius);

    BlurViewFacade setOverlayColor(int overlayColor);

    BlurViewFacade setFrameClearDrawable(@Nullable Drawable frameClearDrawable);
}
