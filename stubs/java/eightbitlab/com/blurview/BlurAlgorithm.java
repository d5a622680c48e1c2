// Stand-in for BlurView (com.eightbitlab:blurview, not served): the blur that a BlurView applies to
// the picture of what lies under it.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public interface BlurAlgorithm {

    /** Blurs bitmap with the given radius in pixels and returns the result. */
    Bitmap blur(Bitmap bitmap, float blurRadius);

    void destroy();
}
