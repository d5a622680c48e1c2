package com.obtafen.android.app.camera.nomal;

import java.io.File;

/**
 * A camera source whose current preview frame can be saved as a screenshot.
 */
public interface IVideoCapturer {

    void takeScreenShot(OnScreenShotListener listener);

    interface OnScreenShotListener {
        /**
         * The screenshot was written to this file.
         */
        void onScreenShot(File file);
    }
}
