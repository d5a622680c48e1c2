/*
 * Stand-in for com.google.mlkit.vision.face.FaceDetector of ML Kit face detection (com.google.mlkit:face-detection, not served here).
 * No detection model runs here: a detector finds no face in any image. Only the members the app's
 * code calls are here.
 */
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

public class FaceDetector {
    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    /** Detects the faces in an image: none are found here. */
    public Task<List<Face>> process(InputImage image) {
        if (image == null) {
            return Tasks.forException(new IllegalArgumentException("no image"));
        }
        return Tasks.forResult(new ArrayList<>());
    }
}
