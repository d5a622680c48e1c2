/*
 * Stand-in for com.google.mlkit.vision.face.FaceDetection of ML Kit face detection (com.google.mlkit:face-detection, not served here).
 * No detection model runs here: a detector finds no face in any image. Only the members the app's
 * code calls are here.
 */
package com.google.mlkit.vision.face;

public class FaceDetection {
    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
