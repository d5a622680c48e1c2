// Stand-in for BlurView (com.eightbitlab:blurview, not served): the blur for Android before 12.
// Here it blurs on the CPU (BoxBlur).
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur extends BoxBlur {

    public RenderScriptBlur(Context context) {
    }
}
