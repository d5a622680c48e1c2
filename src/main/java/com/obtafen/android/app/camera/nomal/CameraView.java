package com.obtafen.android.app.camera.nomal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.obtafen.android.app.callback.ICallback;
import com.obtafen.android.app.data.ScreenShotBean;
import com.obtafen.android.app.util.MainHandlerUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A plain preview of the front camera, without beauty filters. onResume opens the camera and
 * onPause releases it; captureScreenshot saves the next preview frame as a JPEG.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    private static final Logger logger = LoggerFactory.getLogger(CameraView.class);
    private static final int MAX_FACES = 5;

    private Camera camera;
    private boolean surfaceReady;
    private boolean resumed;
    private String sceneName;
    private String cameraTag;

    public CameraView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /** Names the screen that shows this preview, for the log. */
    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    /** Names the user of this preview, for the log. */
    public void setCameraTag(String cameraTag) {
        this.cameraTag = cameraTag;
    }

    public void onResume() {
        resumed = true;
        startPreview();
    }

    public void onPause() {
        resumed = false;
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        releaseCamera();
    }

    private void startPreview() {
        if (!resumed || !surfaceReady || camera != null) {
            return;
        }
        try {
            camera = Camera.open(findFrontCamera());
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
            logger.debug("preview started scene:{} tag:{}", sceneName, cameraTag);
        } catch (Exception e) {
            logger.warn("open camera failed scene:{} tag:{}", sceneName, cameraTag, e);
            releaseCamera();
        }
    }

    private static int findFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    private void releaseCamera() {
        if (camera == null) {
            return;
        }
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    /**
     * Saves the next preview frame to the cache folder and answers on the main thread. With
     * detectFaceCount the faces seen in the frame are counted too.
     */
    public void captureScreenshot(boolean detectFaceCount, ICallback<ScreenShotBean> callback) {
        if (camera == null) {
            callback.onError(new IllegalStateException("camera not started"));
            return;
        }
        camera.setOneShotPreviewCallback((data, cam) -> {
            try {
                Camera.Size size = cam.getParameters().getPreviewSize();
                YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                image.compressToJpeg(new Rect(0, 0, size.width, size.height), 90, out);
                byte[] jpeg = out.toByteArray();
                File file = new File(getContext().getCacheDir(), "screenshot_" + System.currentTimeMillis() + ".jpeg");
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    fos.write(jpeg);
                }
                ScreenShotBean bean = new ScreenShotBean(file);
                if (detectFaceCount) {
                    bean.setFaceCount(countFaces(jpeg));
                }
                MainHandlerUtil.post(() -> callback.onResult(bean));
            } catch (IOException | RuntimeException e) {
                MainHandlerUtil.post(() -> callback.onError(e));
            }
        });
    }

    private static int countFaces(byte[] jpeg) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // FaceDetector reads only RGB_565 bitmaps of even width.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        if (bitmap == null) {
            return 0;
        }
        if (bitmap.getWidth() % 2 != 0) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() - 1, bitmap.getHeight());
        }
        FaceDetector detector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), MAX_FACES);
        return detector.findFaces(bitmap, new FaceDetector.Face[MAX_FACES]);
    }
}
