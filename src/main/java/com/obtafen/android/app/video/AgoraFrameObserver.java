/*
 * Keeps a list of frame-check callbacks and forwards screenshot notices to each of them, in the
 * order they were added. Callbacks can be added or removed from any thread while a notice is being
 * delivered.
 */
package com.obtafen.android.app.video;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the callbacks that hear of the results of the video frame checks (faces, smiles, black
 * screens and screenshots) and passes each result on to all of them.
 */
public class AgoraFrameObserver {

    private final static Logger logger = LoggerFactory.getLogger(AgoraFrameObserver.class);

    /**
     * Copy-on-write: each loop walks a snapshot, so a callback may remove itself or others during
     * a notice without a ConcurrentModificationException; the removal takes effect from the next
     * notice.
     */
    private final List<FrameObserverCallback> callbacks = new CopyOnWriteArrayList<>();

    public void addCallback(FrameObserverCallback callback) {
        // Null and already-added callbacks are ignored, so each callback hears each notice once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(FrameObserverCallback callback) {
        callbacks.remove(callback);
    }

    public void notifyTookScreenshot(String path, int type, String param) {
        logger.debug("notifyTookScreenshot {} type {}", path, type);
        for (FrameObserverCallback callback : callbacks) {
            callback.onTookScreenshot(path, type, param);
        }
    }

    public void notifyTakeRemoteScreenshot(String path) {
        for (FrameObserverCallback callback : callbacks) {
            callback.onTakeRemoteScreenshot(path);
        }
    }

    public interface FrameObserverCallback {
        void onDetectedFaceChanged(boolean detectFace);

        void onDetectedFace(int detectFrequency);

        void onDetectedSmileChanged(boolean detectSmile);

        void onDetectedMultipleFaces(int detectFrequency);

        void onDetectBlackScreen(int detectFrequency);

        void onDetectRemoteBlackScreen(int detectFrequency);

        void onTakeRemoteScreenshot(String path);

        void onTookScreenshot(String path, int type, String param);
    }
}
