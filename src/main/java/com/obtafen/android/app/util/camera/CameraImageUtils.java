/*
 * Writes an NV21 camera frame as a JPEG under the pictures folder. It makes sure the Kestrel and
 * Kestrel/camera folders exist, names the file by the current milliseconds, compresses the frame
 * into it and returns the path.
 */
package com.obtafen.android.app.util.camera;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.obtafen.android.app.util.IOUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraImageUtils {

    // ensure dir
    private static void ensureCameraDir() {
        // mkdir creates only the last folder, so the Kestrel parent must already exist; this is
        // why saveYuvAsJpeg calls ensureAppDir before this.
        String albumPath = IOUtil.getPicturesDir().getPath() + "/Kestrel/camera/";
        File albumDir = new File(albumPath);
        if (!albumDir.exists()) {
            albumDir.mkdir();
        }
    }

    private static void ensureAppDir() {
        String albumPath = IOUtil.getPicturesDir().getPath() + "/Kestrel/";
        File albumDir = new File(albumPath);
        if (!albumDir.exists()) {
            albumDir.mkdir();
        }
    }

    // create file
    private static File createImageFile() {
        long timeStamp = System.currentTimeMillis();
        String albumPath = IOUtil.getPicturesDir().getPath() + "/Kestrel/camera/";
        File albumDir = new File(albumPath);
        // Only builds the path; the file itself is created when FileOutputStream opens it.
        File imageFile = new File(albumDir, timeStamp + ".jpg");
        return imageFile;
    }


    /**
     * Encodes an NV21 frame at JPEG quality 100 into Kestrel/camera/<millis>.jpg under
     * IOUtil.getPicturesDir()'s path. The path is returned even when writing failed, so it may name a missing
     * or partial file.
     */
    public static String saveYuvAsJpeg(byte[] yuv, int width, int height){
        Rect rect = new Rect(0, 0, width, height);
        // NV21 at width x height needs width*height*3/2 bytes, for example 460800 for 640x480;
        // null strides let YuvImage derive them from the width.
        YuvImage yuvImage = new YuvImage(yuv, ImageFormat.NV21, width, height, null);

        ensureAppDir();
        ensureCameraDir();
        File imageFile = createImageFile();
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(imageFile);
            yuvImage.compressToJpeg(rect, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes again for the exception paths; closing a FileOutputStream that is already
            // closed has no effect.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return imageFile.toString();
    }

}
