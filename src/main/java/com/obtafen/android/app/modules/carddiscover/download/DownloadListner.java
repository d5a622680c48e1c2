/*
 * Callback contract a download task reports through: a saved file path on success, or a message on
 * timeout or failure.
 */
package com.obtafen.android.app.modules.carddiscover.download;

public interface DownloadListner {
    void onDownloadComplete(String path);

    void onDownloadTimeout(String message);

    void onDownloadFailed(String errorMsg);
}
