package common.faceu.camera;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.text.TextUtils;

import com.faceunity.core.entity.FUCameraConfig;
import com.faceunity.core.glview.GLTextureView;
import com.faceunity.core.listener.OnGlRendererListener;
import com.obtafen.android.app.camera.nomal.IVideoCapturer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the front camera preview going on the view's surface through android.hardware.Camera and
 * saves preview frames as screenshots. Effects are pushed again through the listener each time
 * the preview starts.
 */
public class FUCameraRenderer implements IVideoCapturer {

    private static final Logger logger = LoggerFactory.getLogger(FUCameraRenderer.class);

    private final GLTextureView view;
    private final FUCameraConfig cameraConfig;
    private final OnGlRendererListener rendererListener;
    private Camera camera;
    private boolean previewing;
    private String screenShotPath = "";

    public FUCameraRenderer(GLTextureView view, FUCameraConfig cameraConfig, OnGlRendererListener rendererListener) {
        this.view = view;
        this.cameraConfig = cameraConfig;
        this.rendererListener = rendererListener;
    }

    public boolean isCameraOpened() {
        return camera != null;
    }

    /**
     * Opens the front camera if needed and starts the preview on the view's surface. Does nothing
     * while the view has no surface yet.
     */
    public void startCapture() {
        SurfaceTexture surface = view.getSurfaceTexture();
        if (surface == null) {
            logger.debug("startCapture: no surface yet");
            return;
        }
        try {
            if (camera == null) {
                camera = Camera.open(findFrontCamera());
                camera.setDisplayOrientation(90);
                camera.setPreviewTexture(surface);
            }
            if (!previewing) {
                camera.startPreview();
                previewing = true;
                rendererListener.e();
            }
        } catch (IOException | RuntimeException e) {
            logger.warn("open camera failed", e);
            stopCamera();
        }
    }

    /**
     * Stops the preview but keeps the camera, so startCapture resumes it.
     */
    public void pauseCamera() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public void stopCamera() {
        if (camera == null) {
            return;
        }
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        previewing = false;
        rendererListener.b();
    }

    /**
     * Where the next screenshot is written; an empty path means a new file in the cache folder.
     */
    public void setScreenShotPath(String screenShotPath) {
        this.screenShotPath = screenShotPath;
    }

    /**
     * Saves the next preview frame as a JPEG. Without a running preview nothing is saved and the
     * listener is not called.
     */
    @Override
    public void takeScreenShot(OnScreenShotListener listener) {
        if (camera == null || !previewing) {
            logger.debug("takeScreenShot: camera not started");
            return;
        }
        camera.setOneShotPreviewCallback((data, cam) -> {
            File file = TextUtils.isEmpty(screenShotPath)
                    ? new File(view.getContext().getCacheDir(), "screenshot_" + System.currentTimeMillis() + ".jpeg")
                    : new File(screenShotPath);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Camera.Size size = cam.getParameters().getPreviewSize();
                YuvImage image = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
                image.compressToJpeg(new Rect(0, 0, size.width, size.height), 90, out);
            } catch (IOException | RuntimeException e) {
                logger.warn("takeScreenShot failed", e);
                return;
            }
            listener.onScreenShot(file);
        });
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
}
