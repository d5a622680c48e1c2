/*
 * Stand-in for com.google.mlkit.vision.common.InputImage of ML Kit face detection (com.google.mlkit:face-detection, not served here).
 * No detection model runs here: a detector finds no face in any image. Only the members the app's
 * code calls are here.
 */
package com.google.mlkit.vision.common;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class InputImage {
    private final Uri uri;

    private InputImage(Uri uri) {
        this.uri = uri;
    }

    /** An image from a file or content URI; it must be readable. */
    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("can't open " + uri);
        }
        in.close();
        return new InputImage(uri);
    }
}
