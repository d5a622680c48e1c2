/*
 * Downloads a remote video per request, optionally decrypts it, and plays it in a
 * MatchVideoSurfaceView built over one shared cache file. requestVideo starts an OkHttp download
 * and marks that request current. The network callbacks post back to the main looper, where
 * results for a cancelled or no-longer-current request are discarded. The rest are renamed into
 * the shared file and passed to showVideo. showVideo keeps each view in a map keyed by request id,
 * which pauseVideo, setMuted and releaseVideo look up, and every posted callback checks the
 * cancelled flag and currentRequestId before acting.
 */
package com.obtafen.android.app.helper;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.util.AESUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.view.MatchVideoSurfaceView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MatchVideoSurfaceViewHelper {
    static final Logger logger = LoggerFactory.getLogger(MatchVideoSurfaceViewHelper.class);

    /**
     * Owner callbacks: onError reports a failed download, onPlayError a playback error;
     * onSmileReceived has an empty default so implementers may leave it out.
     */
    public interface EventListener {
        void onRenderError();

        void onVideoPrepared(MatchVideoSurfaceView view);

        void onPlayError();

        void onFaceDetected();

        void onViewPrepared(MatchVideoSurfaceView view, long requestId);

        void onVideoCompletion();

        void onError();

        default void onSmileReceived() {
        }
    }

    private Context            context;
    EventListener              listener;

    Handler                    mainHandler;
    private OkHttpClient       httpClient;

    /**
     * Set by cancel; while true, posted download results are deleted instead of shown.
     */
    boolean                    cancelled;
    File                       tempFile;
    /**
     * Live views keyed by request id; showVideo adds them and releaseVideo removes them.
     */
    private LongSparseArray<MatchVideoSurfaceView> views;

    /**
     * Request whose download may still be shown; 0 after cancel or releaseVideo, so any pending
     * result then counts as stale.
     */
    long                       currentRequestId;

    public MatchVideoSurfaceViewHelper(Context context, EventListener listener) {
        this.context = context;
        this.listener = listener;

        // Every shown video is moved into this same file, so a newer download replaces an older one.
        tempFile = new File(CCApplication.getInstance().getCacheDir(), "tmpvideo.mp4");
        views = new LongSparseArray<>();

        // Network callbacks run off the main thread, so their results are posted through this
        // handler before touching views or request state.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Downloads the video into the temp file (decrypting it when a key is given)
     * and shows it if the request is still the current one.
     * @param url remote url
     */
    private void downloadVideo(String url, final long requestId, final float scaleX, final float scaleY,
            String key) {
        FirebasePerfOkHttpClient.enqueue(getHttpClient().newCall(new Request.Builder().url(url).build()),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        logger.warn("Download mp4 failed {}", e);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A failure for a stale or cancelled request is silent; only the
                                // current request reports onError.
                                if (cancelled || requestId != currentRequestId) {
                                    return;
                                }
                                listener.onError();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        logger.debug("onResponse {}", response);
                        // Non-2xx responses are closed and routed through onFailure, so they
                        // report errors the same way as network failures.
                        if (!response.isSuccessful()) {
                            response.close();
                            onFailure(call, new IOException("Unexpected response " + response.code()));
                            return;
                        }

                        // Each response is written to its own file first, so downloads running at
                        // the same time never write to the shared file.
                        final File downloadFile = File.createTempFile("tmpvideo", ".mp4", tempFile.getParentFile());

                        // The finally block closes both response and sink even if writing throws;
                        // the exception then propagates out of onResponse.
                        BufferedSink sink = Okio.buffer(Okio.sink(downloadFile));
                        try {
                            sink.writeAll(response.body().source());
                        } finally {
                            response.close();
                            sink.close();
                        }

                        // Decryption runs on the callback thread before the result is posted, and
                        // only when a key is present; a null or empty key keeps the file as
                        // downloaded.
                        if (!TextUtils.isEmpty(key)) {
                            AESUtil.decryptFile(downloadFile, key, url);
                        }

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Stale and cancelled results delete their own download file, so
                                // discarded downloads leave no extra files in the cache directory.
                                if (cancelled) {
                                    downloadFile.delete();
                                    return;
                                }
                                if (requestId != currentRequestId) {
                                    downloadFile.delete();
                                    return;
                                }

                                // Moving into tempFile replaces the previously shown video;
                                // showVideo then builds its view over that path.
                                downloadFile.renameTo(tempFile);
                                showVideo(requestId, scaleX, scaleY);
                            }
                        });
                    }
                });
    }

    /**
     * Ratio of current to maximum music-stream volume, e.g. 7 of 15 gives about 0.47; 0 when the
     * audio service is unavailable.
     */
    private float getVolumeRatio() {
        AudioManager audioManager = (AudioManager) CCApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return 0f;
        }

        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        float volumePercentage = (float) currentVolume / maxVolume;
        logger.debug("current volume {},max volume {}, percentage {}", currentVolume, maxVolume, volumePercentage);
        return volumePercentage;
    }

    /**
     * Built lazily on the first download and reused after that, with 10 s connect and read
     * timeouts and a 30 s write timeout.
     */
    private OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        }

        return httpClient;
    }

    final void showVideo(final long requestId, final float scaleX, final float scaleY) {
        MatchVideoSurfaceView view = new MatchVideoSurfaceView(context, tempFile,
                scaleX, scaleY, new MatchVideoSurfaceView.EventListener() {
            @Override
            public void onPrepared() {
                // Prepared is forwarded on the main thread, and the view is looked up by request
                // id at that moment, so it is null if the request was released first.
                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener == null) {
                                return;
                            }
                            listener.onVideoPrepared(views.get(requestId));
                        }
                    });
                }
            }

            @Override
            public void onViewCreated(MatchVideoSurfaceView view) {
            }

            @Override
            public void onStopped() {
            }

            @Override
            public void onStarted(int duration) {
            }

            @Override
            public void onCompletion() {
                // Completion and play errors are forwarded directly, without posting to the main
                // handler and without a null check on the listener.
                listener.onVideoCompletion();
            }

            @Override
            public void onError(String message) {
                listener.onPlayError();
            }
        });
        // Stored before setMuted, which finds the view through this map; without it the mute calls
        // below would do nothing.
        views.put(requestId, view);

        // When the server's mute status is on, the view is muted only if the MUTE_REMOTE_AUDIO
        // preference is set. Otherwise it is always unmuted.
        if (AgoraVideoEncoderConfigHelper.INSTANCE.isMuted()) {
            boolean muted = SharedPrefUtils.getInstance().getBoolean("MUTE_REMOTE_AUDIO");
            // If the preference is off no mute call is made, so the view keeps whatever audio
            // state it starts with.
            if (muted) {
                setMuted(requestId, true);
            }
        } else {
            setMuted(requestId, false);
        }
        // Playback starts before the owner gets onViewPrepared with the view and its request id.
        view.start();
        listener.onViewPrepared(view, requestId);
    }

    public void cancel() {
        cancelled = true;
        currentRequestId = 0L;
    }

    public void requestVideo(String url, final long requestId, final float scaleX, final float scaleY, String key) {
        // An empty url is ignored and leaves the previous current request in place.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        downloadVideo(url, requestId, scaleX, scaleY, key);
        // From here on only this request's download may be shown; earlier ones still in flight are
        // discarded when they finish.
        currentRequestId = requestId;
    }

    public void releaseVideo(long requestId) {
        MatchVideoSurfaceView view = views.get(requestId);
        if (view != null) {
            view.release();
        }

        // Resets the current id whichever request is released, so any pending download is then
        // dropped.
        currentRequestId = 0;
        views.remove(requestId);

        // The shared file is deleted too, since every view plays from the same path.
        if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
        }
    }

    public void pauseVideo(long requestId) {
        MatchVideoSurfaceView view = views.get(requestId);
        if (view != null) {
            view.pause();
        }
    }

    public void setMuted(long requestId, boolean muted) {
        MatchVideoSurfaceView view = views.get(requestId);
        // Unknown ids are ignored; the music volume ratio is read fresh on each call and passed
        // along with the flag.
        if (view != null) {
            float volume = getVolumeRatio();
            view.setMuted(muted, volume);
        }
    }
}
