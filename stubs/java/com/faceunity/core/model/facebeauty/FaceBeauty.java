/*
 * Stand-in for com.faceunity.core.model.facebeauty.FaceBeauty of the FaceUnity SDK (not served here). The stand-in renders no effect: frames
 * pass through unchanged. Only the members the app's code calls are here, under the one-letter
 * names it calls them by. Each setter keeps its value under the parameter's name.
 */
package com.faceunity.core.model.facebeauty;

import com.faceunity.core.entity.FUBundleData;

import java.util.HashMap;
import java.util.Map;

public class FaceBeauty {
    private final FUBundleData bundle;
    private final Map<String, Object> params = new HashMap<>();

    public FaceBeauty(FUBundleData bundle) {
        this.bundle = bundle;
    }

    /**
     * Each setter only stores its value in this map, and nothing here reads the map back. In the
     * FaceUnity SDK, a setter passes the value on to the loaded beauty bundle.
     */
    private void set(String name, Object value) {
        synchronized (params) {
            params.put(name, value);
        }
    }

    public void A(double v) { set("clarityIntensity", v); }
    public void B(double v) { set("color_level", v); }
    public void C(double v) { set("eyeBright", v); }
    public void D(double v) { set("eyeCircleIntensity", v); }
    public void E(double v) { set("eyeEnlarging", v); }
    public void F(double v) { set("eyeHeightIntensity", v); }
    public void G(double v) { set("eyeLidIntensity", v); }
    public void H(double v) { set("eyeRotateIntensity", v); }
    public void I(double v) { set("eyeSpaceIntensity", v); }
    public void J(double v) { set("faceThreeIntensity", v); }
    /** Filter intensity. */
    public void K(double v) { set("filter_level", v); }
    /** Filter name. */
    public void L(String name) { set("filter_name", name); }
    public void M(double v) { set("forHeadIntensity", v); }
    public void N(double v) { set("lipThickIntensity", v); }
    public void O(double v) { set("intensityLongNose", v); }
    public void P(double v) { set("lowerJawIntensity", v); }
    public void Q(double v) { set("mouthIntensity", v); }
    public void R(double v) { set("intensity_nose", v); }
    public void S(double v) { set("intensityPhiltrum", v); }
    public void T(double v) { set("redLevel", v); }
    public void U(double v) { set("remove_nasolabial_folds_strength", v); }
    public void V(double v) { set("remove_pouch_strength", v); }
    public void W(double v) { set("sharpen", v); }
    public void X(double v) { set("smileIntensity", v); }
    public void Y(double v) { set("toothWhiten", v); }
    public void o(double v) { set("blurLevel", v); }
    public void p(double v) { set("browHeightIntensity", v); }
    public void q(double v) { set("browSpaceIntensity", v); }
    public void r(double v) { set("browThickIntensity", v); }
    public void s(double v) { set("canthusIntensity", v); }
    public void t(double v) { set("cheekBonesIntensity", v); }
    public void u(double v) { set("cheek_narrow", v); }
    public void v(double v) { set("cheekShortIntensity", v); }
    public void w(double v) { set("cheekSmallIntensity", v); }
    public void x(double v) { set("cheekThinning", v); }
    public void y(double v) { set("cheekVIntensity", v); }
    public void z(double v) { set("chinIntensity", v); }
}
