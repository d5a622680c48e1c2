/*
 * Fetches a URL with OkHttp and streams the body into a local file. Each call builds a request and
 * queues it on one shared client. The response callback copies the body into a temporary file
 * beside the target and renames it onto the target only after a complete, successful write. Each
 * outcome the code handles, from an unparsable URL to a failed rename, is passed to the listener
 * through MainHandlerUtil.post.
 */
package com.obtafen.android.app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Downloads an audio file to a given local file. The listener is called on the main thread.
 */
public class VoiceHelper {
    private static final Logger logger = LoggerFactory.getLogger(VoiceHelper.class);

    /**
     * getHttpClient creates this on first use, and every later download shares it, along with its
     * connection pool and dispatcher.
     */
    private static OkHttpClient httpClient;

    public interface VoiceDownloadListener {
        void onDownloadSuccess();

        void onDownloadFail();
    }

    private static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    /**
     * Writes to a temporary file beside the target and renames it when complete, so the target
     * exists only once the whole body was written.
     */
    public static void downloadVoice(String url, File file, VoiceDownloadListener listener) {
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a string it cannot parse as
            // an HTTP or HTTPS URL. That case is reported through the same posted failure as a
            // network error.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            logger.warn("downloadVoice: bad url {}", url);
            MainHandlerUtil.post(listener::onDownloadFail);
            return;
        }
        // OkHttp calls onFailure or onResponse on one of its worker threads, so the file writing
        // happens off the main thread and the results are posted back.
        getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                logger.warn("downloadVoice fail: {}", e.toString());
                MainHandlerUtil.post(listener::onDownloadFail);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean success = false;
                // For example, a target named voice.amr is written first as voice.amr.tmp in the
                // same folder.
                File temp = new File(file.getAbsolutePath() + ".tmp");
                try {
                    // A status outside 200 to 299 writes nothing, and the call ends as a failure.
                    if (response.isSuccessful() && response.body() != null) {
                        File parent = file.getParentFile();
                        if (parent != null && !parent.exists()) {
                            // The result of mkdirs is not checked. If the folder is still missing,
                            // FileOutputStream throws an IOException, which the catch below
                            // handles.
                            parent.mkdirs();
                        }
                        try (InputStream in = response.body().byteStream();
                             OutputStream out = new FileOutputStream(temp)) {
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                        }
                        // renameTo signals trouble by returning false rather than throwing, and
                        // that false value is what marks the download as failed.
                        success = temp.renameTo(file);
                    }
                } catch (IOException e) {
                    logger.warn("downloadVoice write fail: {}", e.toString());
                } finally {
                    // Runs on every path through the try and releases the connection. Unless the
                    // rename moved it, the temporary file is removed too, including one that was
                    // only partly written.
                    response.close();
                    if (!success) {
                        temp.delete();
                    }
                }
                // The listener is posted only after the finally block has run, so on failure the
                // temporary file is already gone.
                if (success) {
                    MainHandlerUtil.post(listener::onDownloadSuccess);
                } else {
                    MainHandlerUtil.post(listener::onDownloadFail);
                }
            }
        });
    }
}
