/*
 * Stand-in for com.google.mlkit.vision.face.Face of ML Kit face detection (com.google.mlkit:face-detection, not served here).
 * No detection model runs here: a detector finds no face in any image. Only the members the app's
 * code calls are here.
 */
package com.google.mlkit.vision.face;

import android.graphics.Rect;

public class Face {
    private final Rect boundingBox;

    public Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
