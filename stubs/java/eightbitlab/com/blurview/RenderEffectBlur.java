// Stand-in for BlurView (com.eightbitlab:blurview, not served): the blur for Android 12 and later.
// Here it blurs on the CPU (BoxBlur).
package eightbitlab.com.blurview;

public class RenderEffectBlur extends BoxBlur {

    public RenderEffectBlur() {
    }
}
