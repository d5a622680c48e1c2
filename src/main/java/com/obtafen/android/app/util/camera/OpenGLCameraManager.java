/*
 * Routes camera commands by message code to a HandlerThread subclass. The handler maps each
 * msg.what to one call on OpenGLCameraManagerThread, which keeps the camera ids, the current id
 * for each API and the last SurfaceTexture. That thread forwards work to the camera1 CameraManager
 * or to Camera2Manager, depending on its useCamera2 flag. Starting a preview always goes through
 * the camera1 path. Switching cameras is a stop, an id toggle and a restart on the stored texture.
 */
package com.obtafen.android.app.util.camera;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.obtafen.android.app.util.camera.camera1.CameraManager;
import com.obtafen.android.app.util.camera.camera2.Camera2Manager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenGLCameraManager implements CameraInterface {

    private static final Logger logger = LoggerFactory.getLogger(OpenGLCameraManager.class);

    private static final class OpenGLCameraManagerHandler extends Handler {
        private OpenGLCameraManagerThread thread;

        @Override
        public void handleMessage(Message msg) {
            logger.debug("Handle case handleMessage start");
            // Message contract: codes 1 and 4 carry a SurfaceTexture in obj, and code 2 carries an
            // Object[] of two Booleans (destroySurface, enableDestroyUseCameraId). Codes 5 and 6
            // carry nothing, and any other code, 3 included, throws. A null Boolean in case 2
            // fails on unboxing.
            switch (msg.what) {
                case 1:
                    logger.debug("Handle case handleMessage startPreview");
                    thread.startPreview((SurfaceTexture) msg.obj);
                    break;
                case 2:
                    logger.debug("Handle case handleMessage stopPreview");
                    Object[] params = (Object[]) msg.obj;
                    thread.stopPreview((Boolean) params[0], (Boolean) params[1]);
                    break;
                case 4:
                    logger.debug("Handle case handleMessage setTexture");
                    thread.setPreviewTexture((SurfaceTexture) msg.obj);
                    break;
                case 5:
                    logger.debug("Handle case handleMessage switchCamera");
                    thread.switchCamera();
                    break;
                case 6:
                    thread.takePhoto2();
                    break;
                default:
                    throw new RuntimeException("unknown message:what=" + msg.what);
            }
        }

        OpenGLCameraManagerHandler(OpenGLCameraManagerThread t) {
            thread = t;
        }
    }


    @SuppressLint("NewApi")
    private final class OpenGLCameraManagerThread extends HandlerThread {

        /**
         * Cleared after the first camera1 start, so the Camera.getCameraInfo scan runs once for
         * each thread object.
         */
        private boolean isCamera1FirstStartPreview = true;
        private String camera2CurrentId;

        private int camera1CurrentId;
        private int camera1FrontId;
        private int camera1BackId;
        private String camera2FrontId;
        private String camera2BackId;
        private SurfaceTexture surfaceTexture;
        /**
         * Picks which manager setPreviewTexture, stopPreview, switchCamera and takePhoto2 talk to;
         * startCamera1Preview sets it to false.
         */
        private  boolean useCamera2;

        public void startCamera1Preview(){

            logger.debug("OpenGLCameraManagerThread camera1StartPreview");
            if (isCamera1FirstStartPreview) {
                logger.debug("OpenGLCameraManagerThread camera1StartPreview First Time ");
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                int numberOfCameras = Camera.getNumberOfCameras();

                // Ids default to 0, and with several front cameras the last one wins. Example:
                // camera 0 back and camera 1 front give front and current 1, back 0. A failing
                // getCameraInfo stops the scan and keeps the ids found so far.
                for (int i = 0; i < numberOfCameras; i++) {
                    try {
                        Camera.getCameraInfo(i, cameraInfo);
                    } catch (Exception e) {
                        break;
                    }
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        camera1CurrentId = i;
                        camera1FrontId = i;
                    } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        camera1BackId = i;
                    }
                }
                // Set even after an early break, so a partial scan is not retried.
                isCamera1FirstStartPreview = false;
            }


            logger.debug("OpenGLCameraManagerThread camera1StartPreview End   Time isCamera1FirstStartPreview = {}", isCamera1FirstStartPreview);
            CameraManager.d().b(surfaceTexture, camera1CurrentId);
            useCamera2 = false;
            logger.debug("OpenGLCameraManagerThread camera1Manager startPreview surfaceTexture={},CAMERA1_ID={},FONT_CAMERA1_ID={},BACK_CAMERA1_ID={}", surfaceTexture, camera1CurrentId, camera1FrontId, camera1BackId);
        }

        public void setPreviewTexture(SurfaceTexture surfaceTexture1) {
            // The texture is stored first so that a later switchCamera restart reuses it.
            this.surfaceTexture = surfaceTexture1;
            logger.debug("OpenGLCameraManagerThread setPreviewTexture surfaceTexture={}", surfaceTexture1);

            if (useCamera2) {
                logger.debug("setPreviewTexture for camera2");
                Camera2Manager.l().m(surfaceTexture1);
            } else {
                logger.debug("OpenGLCameraManagerThread setPreviewTexture for camera1");
                CameraManager.d().e(surfaceTexture1);
            }
        }

        public void startPreview(SurfaceTexture surfaceTexture1) {
            this.surfaceTexture= surfaceTexture1;
            logger.debug("OpenGLCameraManagerThread  startPreview surfaceTexture={}", surfaceTexture1);
            startCamera1Preview();

        }

        public void stopPreview(boolean destroySurface, boolean enableDestroyUseCameraId) {
            logger.debug("OpenGLCameraManagerThread stopPreview needWait={}", destroySurface);
            if (useCamera2) {
                logger.debug("OpenGLCameraManagerThread stopPreview for camera2");
                // With enableDestroyUseCameraId false, the current id falls back to the front
                // camera, so the next start uses it. switchCamera passes true to keep the id it is
                // about to toggle.
                if (!enableDestroyUseCameraId) {
                    camera2CurrentId = camera2FrontId;
                }
                Camera2Manager.l().n(destroySurface,false);
            } else {
                logger.debug("OpenGLCameraManagerThread stopPreview for camera1");
                if (!enableDestroyUseCameraId) {
                    camera1CurrentId = camera1FrontId;
                }
                CameraManager.d().f(destroySurface,false);
            }
        }

        public void switchCamera() {
            logger.debug("OpenGLCameraManagerThread switchCamera");
            // The stop must keep the current id; otherwise the toggle below would always start
            // from the front id.
            stopPreview(true,true);
            if (useCamera2) {
                logger.debug("OpenGLCameraManagerThread Camera2manager SwitchCamera");
                if (camera2CurrentId.equals(camera2FrontId)) {
                    camera2CurrentId = camera2BackId;
                } else {
                    camera2CurrentId = camera2FrontId;
                }
            } else {
                logger.debug("OpenGLCameraManagerThread Camera1manager SwitchCamera Begin CAMERA1_ID = {}", camera1CurrentId);
                // Example: front 1, back 0 and current 1 give 0; any other current id becomes the
                // front id.
                if (camera1CurrentId == camera1FrontId) {
                    camera1CurrentId = camera1BackId;
                } else {
                    camera1CurrentId = camera1FrontId;
                }
                logger.debug("OpenGLCameraManagerThread Camera1manager SwitchCamera End  CAMERA1_ID = {}", camera1CurrentId);
            }
            startPreview(surfaceTexture);
        }

        public void takePhoto2() {
            logger.debug("OpenGLCameraManagerThread takePhoto()");
            if (useCamera2) {
                logger.debug("OpenGLCameraManagerThread takePhoto() for camera2");
                Camera2Manager.l().o();
            } else {
                logger.debug("OpenGLCameraManagerThread takePhoto() for camera1");
                CameraManager.d().g();
            }
        }


        protected OpenGLCameraManagerThread() {
            // Names the thread for logs and debugging. As a HandlerThread, it must be started
            // before its Looper can serve a handler.
            super("OpenGLCameraManagerThread");
        }
    }

}
