package com.obtafen.android.app.camera.nomal;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.ICallback;
import com.obtafen.android.app.data.ScreenShotBean;
import com.obtafen.android.app.util.MainHandlerUtil;
import com.obtafen.android.app.util.PictureHelper;
import com.obtafen.android.app.util.camera.BaseCameraPreviewListener;
import com.obtafen.android.app.util.camera.CameraImageUtils;
import com.obtafen.android.app.util.camera.CameraInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A plain preview of the front camera, without beauty filters. onResume opens the camera and
 * onPause releases it. The camera's preview events go to a BaseCameraPreviewListener, which saves
 * the next preview frame with CameraImageUtils for each screenshot asked for.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback, CameraInterface, IVideoCapturer {

    private static final Logger logger = LoggerFactory.getLogger(CameraView.class);

    private Camera camera;
    private boolean surfaceReady;
    private boolean resumed;
    private String sceneName;
    private String cameraTag;
    private final ScreenShotPreviewListener previewListener = new ScreenShotPreviewListener();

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
            Camera.Size size = camera.getParameters().getPreviewSize();
            // The frames are NV21, the camera's default preview format.
            camera.setPreviewCallback((data, cam) -> previewListener.onPreviewFrame(data, size.width, size.height));
            camera.startPreview();
            previewListener.onPreviewStart();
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
        previewListener.onPreviewStop();
        camera.release();
        camera = null;
        previewListener.onPreviewRelease();
    }

    /** The listener hears of the file that the next preview frame is saved to, on the main thread. */
    @Override
    public void takeScreenShot(OnScreenShotListener listener) {
        previewListener.add(listener);
    }

    /**
     * Saves the next preview frame and answers on the main thread. With detectFaceCount the faces
     * seen in the picture are counted too.
     */
    public void captureScreenshot(boolean detectFaceCount, ICallback<ScreenShotBean> callback) {
        if (camera == null) {
            callback.onError(new IllegalStateException("camera not started"));
            return;
        }
        takeScreenShot(new OnScreenShotListener() {
            @Override
            public void onScreenShot(File file) {
                ScreenShotBean bean = new ScreenShotBean(file);
                if (!detectFaceCount) {
                    callback.onResult(bean);
                    return;
                }
                PictureHelper.detectFaces(file, new BaseGetObjectCallback.SimpleCallback<Integer>() {
                    @Override
                    public void onFetched(Integer count) {
                        if (count != null) {
                            bean.setFaceCount(count);
                        }
                        callback.onResult(bean);
                    }
                });
            }
        });
    }

    /**
     * Saves a preview frame for the screenshots waiting for one. Screenshots still waiting when the
     * camera is released get no frame.
     */
    private static final class ScreenShotPreviewListener extends BaseCameraPreviewListener {
        private final List<OnScreenShotListener> waiting = new ArrayList<>();

        synchronized void add(OnScreenShotListener listener) {
            waiting.add(listener);
        }

        @Override
        protected void handlePreviewFrame(byte[] data, int width, int height) {
            List<OnScreenShotListener> listeners;
            synchronized (this) {
                if (waiting.isEmpty()) {
                    return;
                }
                listeners = new ArrayList<>(waiting);
                waiting.clear();
            }
            File file = new File(CameraImageUtils.saveYuvAsJpeg(data, width, height));
            MainHandlerUtil.post(() -> {
                for (OnScreenShotListener listener : listeners) {
                    listener.onScreenShot(file);
                }
            });
        }

        @Override
        protected synchronized void handlePreviewRelease() {
            waiting.clear();
        }
    }
}
