package com.obtafen.android.app.helper;

import com.obtafen.android.app.CCApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;

import io.agora.rtc2.RecorderInfo;

/**
 * Local recording of a match channel (the recorded video chat): where the file of a channel goes,
 * and what the media recorder reports while it records.
 */
public class AgoraRvcHelper {
    private static final Logger logger = LoggerFactory.getLogger(AgoraRvcHelper.class);

    private static final String RECORD_DIR = "rvc";

    private static class LazyHolder {
        private static final AgoraRvcHelper instance = new AgoraRvcHelper();
    }

    public static AgoraRvcHelper getInstance() {
        return LazyHolder.instance;
    }

    private AgoraRvcHelper() {
    }

    /**
     * One file per channel and kind in the app's cache folder; null when the folder can't be made.
     */
    public String getRecordFilePath(String channelId, boolean isVideoRecording) {
        File dir = new File(CCApplication.getInstance().getCacheDir(), RECORD_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            logger.warn("can not create record dir {}", dir);
            return null;
        }
        String name = channelId + (isVideoRecording ? "_video.mp4" : "_audio.mp4");
        return new File(dir, name).getPath();
    }

    public void onRecorderStateChanged(int state, int error) {
        logger.debug("onRecorderStateChanged state={} error={}", state, error);
    }

    public void onRecorderInfoUpdated(RecorderInfo recorderInfo) {
        if (recorderInfo == null) {
            return;
        }
        logger.debug("onRecorderInfoUpdated file={} duration={}ms size={}",
                recorderInfo.fileName, recorderInfo.durationMs, recorderInfo.fileSize);
    }
}
