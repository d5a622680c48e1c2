/*
 * Stand-in for com.google.mlkit.vision.face.FaceDetectorOptions of ML Kit face detection (com.google.mlkit:face-detection, not served here).
 * No detection model runs here: a detector finds no face in any image. Only the members the app's
 * code calls are here.
 */
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    private final int performanceMode;

    private FaceDetectorOptions(int performanceMode) {
        this.performanceMode = performanceMode;
    }

    public static class Builder {
        private int performanceMode = 1;

        /** Sets the performance mode (1 fast, 2 accurate). */
        public Builder setPerformanceMode(int performanceMode) {
            this.performanceMode = performanceMode;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(performanceMode);
        }
    }
}
