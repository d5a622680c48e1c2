/*
 * Stand-in for com.telriren.sdk.liveness.constants.STLivenessStage of the liveness-detection SDK (not served here). No detector runs here and the
 * licence check always refuses: STLiveness.init reports a licence failure, so no check ever passes.
 * Only the members the app's code calls are here. The stages a detection goes through: motions (blink, mouth, nod, yaw) and the colour flashes.
 */
package com.telriren.sdk.liveness.constants;

public abstract class STLivenessStage {

    /** A motion stage: the motion asked for now among all asked for. */
    public abstract static class STLivenessMotionStage extends STLivenessStage {
        public final int currentMotion;
        public final int[] motions;

        protected STLivenessMotionStage(int currentMotion, int[] motions) {
            this.currentMotion = currentMotion;
            this.motions = motions;
        }
    }

    public static class BLINK extends STLivenessMotionStage {
        public BLINK(int currentMotion, int[] motions) {
            super(currentMotion, motions);
        }
    }

    public static class MOUTH extends STLivenessMotionStage {
        public MOUTH(int currentMotion, int[] motions) {
            super(currentMotion, motions);
        }
    }

    public static class NOD extends STLivenessMotionStage {
        public NOD(int currentMotion, int[] motions) {
            super(currentMotion, motions);
        }
    }

    public static class YAW extends STLivenessMotionStage {
        public YAW(int currentMotion, int[] motions) {
            super(currentMotion, motions);
        }
    }

    /** A colour flash: its index in the sequence and its colour. */
    public static class COLOR extends STLivenessStage {
        public final int index;
        public final int currentColor;

        public COLOR(int index, int currentColor) {
            this.index = index;
            this.currentColor = currentColor;
        }
    }
}
