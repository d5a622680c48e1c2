/*
 * Downloads one url to a file through a shared OkHttp client, guarding against overlapping runs
 * with a downloading flag and reporting results to a listener. Because it is a Handler, failures
 * and timeouts from OkHttp's background callback are posted as messages (5 for failure, 6 for
 * timeout) and delivered on the looper thread the task was created on, while success is reported
 * directly from the callback thread. Cancellation is a flag checked between written chunks.
 */
package com.obtafen.android.app.modules.carddiscover.download;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DownloadTask extends Handler {
    private DownloadListner listener;
    private DownloadUtil downloadUtil;
    private FilePoint filePoint;
    private int timeoutMillis;
    /**
     * Volatile because the OkHttp callback thread reads these flags while start and cancel run on
     * other threads.
     */
    private volatile boolean downloading = false;
    private volatile boolean paused;
    private volatile boolean cancelled;

    DownloadTask(FilePoint point, int timeout, DownloadListner listener) {
        filePoint = point;
        this.listener = listener;
        timeoutMillis = timeout;
        downloadUtil = DownloadUtil.getInstance(timeout);
    }

    /**
     * mkdirs creates the directory chain; when it reports false, as when the directory already
     * exists, createNewFile is tried on the same path, and the absolute path is returned either
     * way.
     */
    private String ensureFile(String path) throws IOException {
        File file = new File(path);
        boolean success = file.mkdirs();
        if (!success) {
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }

    private void reset() {
        paused = false;
        cancelled = false;
        downloading = false;
    }

    /**
     * While a download is running only the flag is set and the read loop stops at its next chunk;
     * when idle, the flags are reset and the listener is dropped, so handleMessage ignores later
     * messages.
     */
    public void cancel() {
        cancelled = true;
        // 如果一次都没有下载的话，reset,下次也能下载
        if (!downloading && listener != null) {
            reset();
            listener = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // A null listener, as left by cancel, discards any queued result.
        if (listener == null) {
            return;
        }
        switch (msg.what) {
            case 5:
                reset();
                listener.onDownloadFailed("fialed");
                break;
            case 6:
                listener.onDownloadTimeout("timeout");
                break;
            default:
                break;
        }
    }

    // synchronized在多线程的情况下, 同一时刻只有一个线程可以进入该方法
    public synchronized void start() {
        try {
            if (TextUtils.isEmpty(filePoint.getUrl())) {
                Log.i("onFailure", "--------");

                // An empty url is reported as a failure after half the timeout value in
                // milliseconds, e.g. 30 gives a 15 ms delay.
                sendEmptyMessageDelayed(5, timeoutMillis / 2);
                return;
            }
            Log.e("DownloadTask", "start: " + downloading + "\t" + filePoint.getUrl());
            // A second start while a download is in flight is ignored; reset clears the flag again
            // when a download completes, fails or is cancelled.
            if (downloading) {
                return;
            }
            downloading = true;
            downloadUtil.download(filePoint.getUrl(), new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Only an IOException whose message is exactly "timeout" is reported as a
                    // timeout; any other failure becomes message 5.
                    if ("timeout".equals(e.getMessage())) {
                        sendEmptyMessage(6);
                    } else {
                        sendEmptyMessage(5);
                    }
                    reset();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    byte[] bytes = new byte[2048];
                    int len;
                    FileOutputStream fos = null;
                    InputStream is = null;
                    try {
                        String path = ensureFile(filePoint.getPath());
                        is = response.body().byteStream();
                        response.body().contentLength();

                        File file = new File(path, filePoint.getName());
                        fos = new FileOutputStream(file);

                        // Copies the body in 2048-byte chunks, checking the cancel flag before
                        // each write so a cancelled download stops part way.
                        while ((len = is.read(bytes)) != -1) {
                            if (cancelled) {
                                reset();
                                return;
                            }
                            if (paused) {
                                return;
                            }
                            fos.write(bytes, 0, len);
                        }
                        fos.flush();
                        listener.onDownloadComplete(file.getAbsolutePath());
                        reset();
                    } catch (Exception e) {
                        // Any error while preparing or writing the file is reported as a failure
                        // after a delay of the timeout value in milliseconds.
                        sendEmptyMessageDelayed(5, timeoutMillis);
                    } finally {
                        // Both streams are closed on every exit, including the early returns for
                        // cancel and pause.
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException ignored) {
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            });
        } catch (IOException e) {
            // Reached when the download call itself throws before the request is enqueued; the
            // failure is posted at once.
            e.printStackTrace();
            Log.i("onFailure", e.getMessage());
            sendEmptyMessage(5);
            reset();
        }
    }

}
