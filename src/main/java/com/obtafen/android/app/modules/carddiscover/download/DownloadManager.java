/*
 * Singleton registry of download tasks keyed by url: startDownload only creates and stores a task,
 * startTasks launches stored ones, and cancelAll signals every stored task. A missing target
 * directory or file name is filled in from a default storage folder and from the url.
 */
package com.obtafen.android.app.modules.carddiscover.download;

import android.text.TextUtils;

import com.obtafen.android.app.util.IOUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager {
    private static DownloadManager instance;
    private Map<String, DownloadTask> tasks = new HashMap<>();

    private String downloadDir;

    /**
     * Computed lazily on first use and cached; the trailing separator lets a file name be appended
     * directly.
     */
    private String getDownloadDir() {
        if (TextUtils.isEmpty(downloadDir)) {
            downloadDir = IOUtil.getStorageDir().getAbsolutePath() + File.separator + "camsea" + File.separator;
        }
        return downloadDir;
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /*
     * registers a task for the url; it runs once startTasks() is called with that url.
     * an empty path falls back to the default directory, an empty name to the url's last segment */
    public void startDownload(String url, String path, String name, int timeout, DownloadListner listner) {
        if (TextUtils.isEmpty(path)) {
            path = getDownloadDir();
        }
        if (TextUtils.isEmpty(name)) {
            name = getFileName(url);
        }
        // Registering the same url again replaces the stored task in the map; the earlier task is
        // not cancelled here.
        tasks.put(url, new DownloadTask(new FilePoint(url, path, name), timeout, listner));
    }

    public void cancelAll() {
        if (tasks == null || tasks.size() == 0) {
            return;
        }
        for (Map.Entry<String, DownloadTask> taskEntry : this.tasks.entrySet()) {
            DownloadTask task = taskEntry.getValue();
            // Tasks stay in the map after cancelling, so startTasks can still find them by url.
            task.cancel();
        }
    }

    // start one or more tasks
    public void startTasks(String... urls) {
        for (String url : urls) {
            // Urls that were never registered are skipped without any callback.
            if (tasks.containsKey(url)) {
                tasks.get(url).start();
            }
        }
    }

    public String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Takes everything after the last slash, so a/b/clip.mp4 gives clip.mp4; a url with no
        // slash yields lastIndexOf -1 and thus the whole string.
        return url.substring(url.lastIndexOf("/") + 1);
    }
}
