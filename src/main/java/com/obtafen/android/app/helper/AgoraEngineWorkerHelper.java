/*
 * Runs an Agora RtcEngine on a singleton worker thread. Most engine calls made from another thread
 * are packed into a Message and posted to AgoraEngineWorkerHandler, which calls the same method
 * again on the worker, and there initEngine creates the engine the first time it is needed.
 * joinChannel2 sets up external texture video, encoder settings and a recorder observer, and
 * stores the channel id and token. Later, the listener registered in init checks these to refresh
 * the key through the app's HTTP API. Team channels use separate engines kept in a map and guarded
 * by the object's monitor instead of the worker thread.
 */
package com.obtafen.android.app.helper;

import android.content.Context;
import android.media.AudioManager;
import android.opengl.EGL14;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obtafen.android.BuildConfig;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.ICallback;
import com.obtafen.android.app.data.LogData;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.GetNewAgoraChannelKeyRequest;
import com.obtafen.android.app.data.response.GetNewAgoraChannelKeyResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.DBLogDataUtils;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.IOUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.renderer.GLTextureView;
import com.obtafen.android.app.util.renderer.VideoFilterRenderer;
import com.obtafen.android.app.util.renderer.filter.ImageFilter;
import com.obtafen.android.app.video.AgoraFrameObserver;

import io.agora.base.TextureBuffer;
import io.agora.base.VideoFrame;
import io.agora.base.internal.video.RendererCommon;
import io.agora.rtc2.AgoraMediaRecorder;
import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IMediaRecorderCallback;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RecorderInfo;
import io.agora.rtc2.RtcConnection;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.IVideoFrameObserver;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The instance is itself the worker thread, so every "Thread.currentThread() != this" check tests
 * whether the caller is already on it; if not, the call is re-posted rather than run.
 */
public class AgoraEngineWorkerHelper extends AbstractThreadHelper2 {

    private final static Logger logger2 = LoggerFactory.getLogger(AgoraEngineWorkerHelper.class);
    /**
     * Guards only the creation of the singleton in getInstance.
     */
    private final static Object lock2 = new Object();

    /**
     * Each code below is a msg.what value matched in AgoraEngineWorkerHandler.handleMessage, so
     * the values must stay distinct from one another.
     */
    private static final int ACTION_WORKER_QUIT = 0x1010;
    private static final int ACTION_WORKER_JOIN_CHANNEL2 = 0X2010;
    private static final int ACTION_WORKER_LEAVE_CHANNEL2 = 0X2011;
    private static final int ACTION_WORKER_CONFIGURE_ENGINE2 = 0X2012;
    private static final int ACTION_WORKER_EXIT2 = 0x2023;

    private static final int ACTION_CURRENT_CHANNEL_USER_COUNT = 0x2035;
    private static final int ACTION_WORKER_MUTE_REMOTE_VIDEO_STREAM2 = 0X2027;
    private static final int ACTION_WORKER_MUTE_LOCAL_VIDEO_STREAM2 = 0X2025;
    private static final int ACTION_WORKER_MUTE_LOCAL_AUDIO_STREAM2 = 0X2026;
    private static final int ACTION_WORKER_MUTE_REMOTE_AUDIO_STREAM = 0X2028;
    private static final int ACTION_WORKER_SETUP_REMOTE_RENDER2 = 0X2045;
    private static final int ACTION_WORKER_RECREATE_CHANNEL_KEY = 0X2030;
    private static final int ACTION_WORKER_RENEW_CHANNEL_KEY = 0X2031;
    private static final int ACTION_WORKER_START_RECORD_VIDEO = 0X2048;
    private static final int ACTION_WORKER_QUERY_DEVICE_SCORE = 0X2049;
    private static final int ACTION_WORKER_LOG_SET_FILTER = 0X2040;
    private static final int ACTION_WORKER_SET_VIDEO_ENCODER_CONFIGURATION = 0X2050;


    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully published helper.
     */
    private static volatile AgoraEngineWorkerHelper instance;
    private RtcEngine rtcEngine;
    /**
     * Starts at 0, gets the id returned by createDataStream once a join succeeds, and is set to -1
     * by leaveChannel2; isDataStreamReady treats only values above 0 as ready.
     */
    private int dataStreamId;
    /**
     * Name of the match channel last joined. renewChannelKey and startRecording compare against
     * it, and leaveChannel2 leaves it set.
     */
    private String channelId;
    /**
     * Filled by onUidAssigned and cleared on every join and leave; the set drops duplicate uids
     * and keeps them in arrival order.
     */
    private Set<Integer> remoteUserIds = new LinkedHashSet<>();
    /** Engines of the Duo team channels, by channel name; each reports to its own handler. */
    private final Map<String, RtcEngine> teamChannelEngines = new HashMap<>();
    /**
     * Written only through setCurrentChannelUserCount and read only by the debug log in
     * onUidAssigned.
     */
    private int channelUserCount = 0;
    /**
     * Built in joinChannel2 and stays null until then. The recorder observer, startRecording and
     * leaveChannel2's stopRecording all use it as their key.
     */
    private RtcConnection rtcConnection;

    /**
     * Volatile because setUser writes it from a caller thread while onThreadStart polls it on the
     * worker.
     */
    private volatile OldUser currentUser;
    /**
     * Identity 4x4 matrix, so frames pushed through pushVideoFrame carry no texture transform.
     */
    protected float[] textureMatrix = new float[] {
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1
    };

    /**
     * Assigned by getInstance after the thread starts, because the handler needs the worker's
     * looper.
     */
    private AgoraEngineWorkerHandler workerHandler;
    /**
     * Lets onRenderVideoFrame skip a VideoFrame object it has already handed to the renderer.
     */
    private VideoFrame lastVideoFrame;
    /**
     * Set by setupRemoteRender2 and cleared by leaveChannel2; while it is null, setImageFilter,
     * fetchRecordingFile and the frame observer do nothing with it.
     */
    private VideoFilterRenderer videoFilterRenderer;
    /**
     * Its getRtcEventHandler() result is handed to RtcEngine.create, which is how the listener
     * added in init receives callbacks from the main engine.
     */
    private AgoraEngineEventHandler eventHandler = new AgoraEngineEventHandler();
    /**
     * Token of the current match channel, set on join and on renewal, and matched against the
     * expiring token in onTokenPrivilegeWillExpire.
     */
    private String channelToken;
    /**
     * Fetched for the engine right after it is created, and used for the recorder observer and to
     * start and stop recording.
     */
    private AgoraMediaRecorder mediaRecorder;

    /**
     * Registers the listener before getInstance starts the thread, so no engine callback can
     * arrive ahead of it.
     */
    private AgoraEngineWorkerHelper() {
        init();
    }

    private void init() {
        eventHandler.addListener(new AgoraEngineEventHandler.EventListener() {
            @Override
            public void onUserJoined2(int uid, int elapsed) {
            }


            @Override
            public void onUserOffline2(int uid, int reason) {
            }

            @Override
            public void onJoinChannelSuccess2(String channel, int uid, int elapsed) {
                // Opens the data stream once the join succeeds (the two flags ask for reliable,
                // ordered delivery). The id it returns is what gates pushTextureFrame through
                // isDataStreamReady.
                dataStreamId = rtcEngine.createDataStream(true, true);
            }

            @Override
            public void onFirstRemoteVideoDecoded2(int uid, int width, int height, int elapsed) {
            }

            @Override
            public void onFirstRemoteVideoFrame2(int uid, int width, int height, int elapsed) {
            }

            @Override
            public void onNetworkQuality2(int uid) {
            }

            @Override
            public void onAudioQuality2(int uid, int quality, short delay, short lost) {

            }

            @Override
            public void onUidAssigned(int uid) {
                // A uid seen again leaves the set unchanged, so its size counts distinct uids.
                remoteUserIds.add(uid);
                logger2.debug("current channel size:{}, channel user count:{}", remoteUserIds.size(), channelUserCount);

            }

            @Override
            public void onAudioMixingStateChanged2() {
                logger2.debug("onMixAudioPlaying");
                // Each mixing state change sets the local playout volume of the mixed audio to 0;
                // the publish volume is not touched here.
                rtcEngine.adjustAudioMixingPlayoutVolume(0);
            }

            @Override
            public void onTokenPrivilegeWillExpire(String token) {
                // Refreshes only when the token that is expiring is the one this helper holds; an
                // empty stored token, or any other token, is ignored.
                if (!TextUtils.isEmpty(channelToken) && channelToken.equals(token)) {
                    recreateChannelKey(channelId);
                }
            }

            @Override
            public void onRequestToken2() {
                // The engine asked for a token, so a refresh starts for the current channel
                // without any token check.
                recreateChannelKey(channelId);
            }


            @Override
            public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
            }

            @Override
            public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            }

            @Override
            public void onLastmileQuality(int quality) {

            }

            @Override
            public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
            }
        });
    }

    /**
     * On the worker thread, asks the server for a new key, sending the user's token and the
     * channel name as room id. The Retrofit callback hands the key to renewChannelKey, which
     * re-posts itself to the worker. A failed call or unsuccessful response leaves the current
     * token in place. currentUser must be set before this runs.
     */
    private void recreateChannelKey(final String currentChannleName) {
        if (Thread.currentThread() != this) {
            logger2.debug("recreateChannelKey currentChannleName :{}", currentChannleName);
            Message envelop = Message.obtain();
            envelop.what = ACTION_WORKER_RECREATE_CHANNEL_KEY;
            envelop.obj = currentChannleName;
            workerHandler.sendMessage(envelop);
            return;
        }
        final GetNewAgoraChannelKeyRequest request = new GetNewAgoraChannelKeyRequest();
        request.setToken(currentUser.getToken());
        request.setRoomId(currentChannleName);
        Call<HttpResponse<GetNewAgoraChannelKeyResponse>> httpCall = ApiEndpointClient.getApiService().getNewAgoraChannelKey(request);
        httpCall.enqueue(new Callback<HttpResponse<GetNewAgoraChannelKeyResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<GetNewAgoraChannelKeyResponse>> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<HttpResponse<GetNewAgoraChannelKeyResponse>> call, Response<HttpResponse<GetNewAgoraChannelKeyResponse>> response) {
                if (HttpRequestUtil.isSuccessful(response)) {
                    GetNewAgoraChannelKeyResponse data = response.body().getData();
                    String newChannelKey = data.getNewChannelKey();
                    // This runs on Retrofit's callback thread, so the key travels back to the
                    // worker through renewChannelKey's own dispatch.
                    renewChannelKey(currentChannleName, newChannelKey);
                }
            }
        });

    }

    private void renewChannelKey(String currentChannleName, String newChannelKey) {
        if (Thread.currentThread() != this) {
            logger2.debug("renewChannelKey");
            Message envelop = Message.obtain();
            envelop.what = ACTION_WORKER_RENEW_CHANNEL_KEY;
            envelop.obj = new Object[] {currentChannleName, newChannelKey};
            workerHandler.sendMessage(envelop);
            return;
        }
        // Drops a key fetched for a channel that has since been replaced. For example, a refresh
        // for "A" that finishes after a join to "B" is discarded.
        if (!currentChannleName.equals(channelId)) {
            return;
        }
        channelToken = newChannelKey;
        // Makes sure an engine exists before the token is handed to it.
        initEngine();
        rtcEngine.renewToken(channelToken);
    }

    /**
     * Sets the engine's video encoder. The first loop snaps the requested fps to a value some
     * FRAME_RATE constant has, falling back to 15; the second maps that number back to its enum.
     * For example, 30 matches FRAME_RATE_FPS_30 in both loops, while 0 matches no constant and
     * ends up as FRAME_RATE_FPS_15.
     */
    private void configVideoEncoder(int videoWidth, int videoHeight, int videoFps, int videoBitrate) {
        int targetFps = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15.getValue();  // default fps
        for (VideoEncoderConfiguration.FRAME_RATE fps : VideoEncoderConfiguration.FRAME_RATE.values()) {
            if (videoFps == fps.getValue()) {
                targetFps = fps.getValue();
                break;
            }
        }

        VideoEncoderConfiguration.FRAME_RATE targetFPSEnum = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
        for (VideoEncoderConfiguration.FRAME_RATE value : VideoEncoderConfiguration.FRAME_RATE.values()) {
            if (targetFps == value.getValue()) {
                targetFPSEnum = value;
                break;
            }
        }
        // Width, height and bitrate go to the engine as given, and orientation is always fixed
        // portrait.
        VideoEncoderConfiguration videoEncoderConfiguration = new VideoEncoderConfiguration(
                videoWidth,
                videoHeight,
                targetFPSEnum,
                videoBitrate,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
        rtcEngine.setVideoEncoderConfiguration(videoEncoderConfiguration);
    }

    /**
     * Unpacks a preset from AgoraVideoEncoderConfigHelper into configVideoEncoder; joinChannel2
     * uses it on every join.
     */
    private void applyEncoderConfig(AgoraVideoEncoderConfigHelper.VideoEncoderConfig videoEncoderConfig) {
        this.configVideoEncoder(videoEncoderConfig.getWidth(), videoEncoderConfig.getHeight(), videoEncoderConfig.getFps(), videoEncoderConfig.getBitrate());
    }

    /**
     * Creates the engine only while the thread is running and no engine exists yet, so repeated
     * calls are cheap and return the same engine. A failure in creation is logged and reported to
     * Crashlytics. Returns the current engine, which is null if the thread is not running.
     */
    private RtcEngine initEngine() {
        if (isRunning() && rtcEngine == null) {
            try {
                String appId = "YOUR_AGORA_APP_ID";

                // Live-broadcast profile with the broadcaster role, so this client can publish its
                // own video and audio.
                rtcEngine = RtcEngine.create(CCApplication.getInstance(), appId, eventHandler.getRtcEventHandler());
                rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
                rtcEngine.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
                rtcEngine.enableAudioVolumeIndication(200, 3, true);
                rtcEngine.setDefaultAudioRoutetoSpeakerphone(true);
                logger2.debug("agora init:{}", RtcEngine.getSdkVersion());
            } catch (Exception e) {
                logger2.error("failed to create RtcEngine", e);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // Inside the same guard, so the recorder is fetched once for each engine created.
            mediaRecorder = AgoraMediaRecorder.getMediaRecorder(rtcEngine);
        }
        return rtcEngine;
    }

    /**
     * Double-checked lazy singleton. The thread is started before its handler is built, because
     * the handler is bound to getLooper(). The instance is published only after workerHandler is
     * set, so callers never see a helper without a handler.
     */
    public static AgoraEngineWorkerHelper getInstance() {
        if (instance == null) {
            synchronized (lock2) {
                if (instance == null) {
                    AgoraEngineWorkerHelper rendererWorker = new AgoraEngineWorkerHelper();
                    rendererWorker.start();
                    AgoraEngineWorkerHandler agoraEngineWorkerHandler = new AgoraEngineWorkerHandler(rendererWorker.getLooper(), rendererWorker);
                    rendererWorker.workerHandler = agoraEngineWorkerHandler;
                    instance = rendererWorker;
                }
            }
        }
        return instance;
    }

    /**
     * Off the worker, the flag is boxed into msg.obj and the handler calls this method again on
     * the worker thread.
     */
    public final void muteLocalVideoStream2(boolean mute) {
        if (Thread.currentThread() != this) {
            logger2.debug("muteLocalVideoStream({})", mute);
            Message envelop = Message.obtain();
            envelop.what = ACTION_WORKER_MUTE_LOCAL_VIDEO_STREAM2;
            envelop.obj = mute;
            workerHandler.sendMessage(envelop);
            return;
        }
        initEngine();
        rtcEngine.muteLocalVideoStream(mute);
    }

    public final void muteRemoteAudioStream(long targetUid, boolean isMuteRemoteAudioStream) {
        if (Thread.currentThread() != this) {
            logger2.debug("muteRemoteAudioStream targetUid :{}, isMuteRemoteAudioStream :{}", targetUid, isMuteRemoteAudioStream);
            Message envelop = Message.obtain();
            envelop.what = ACTION_WORKER_MUTE_REMOTE_AUDIO_STREAM;
            envelop.obj = new Object[] {targetUid, isMuteRemoteAudioStream};
            workerHandler.sendMessage(envelop);
            return;
        }
        initEngine();
        // The long uid is narrowed to the int uid the engine uses.
        rtcEngine.muteRemoteAudioStream((int) targetUid, isMuteRemoteAudioStream);

    }

    public final void muteRemoteVideoStream(long targetUid, boolean isMuteRemoteVideoStream) {
        if (Thread.currentThread() != this) {
            logger2.debug("muteRemoteVideoStream targetUid :{}, isMuteRemoteVideoStream :{}", targetUid, isMuteRemoteVideoStream);
            Message envelop = Message.obtain();
            envelop.what = ACTION_WORKER_MUTE_REMOTE_VIDEO_STREAM2;
            envelop.obj = new Object[] {targetUid, isMuteRemoteVideoStream};
            workerHandler.sendMessage(envelop);
            return;
        }
        initEngine();
        rtcEngine.muteRemoteVideoStream((int) targetUid, isMuteRemoteVideoStream);

    }

    /**
     * Shortcut for pushTextureFrame with the identity matrix.
     */
    public void pushVideoFrame(int id, int width, int height, int rotation) {
        pushTextureFrame(id, width, height, rotation, textureMatrix);
    }

    /**
     * Runs on the caller's thread, not the worker. It wraps the texture in the EGL context current
     * on that thread, so the caller must own the GL context in which the texture id is valid.
     * Frames are dropped silently until the data stream id is above 0, which is only after a
     * successful join.
     */
    public void pushTextureFrame(int id, int width, int height, int rotation, float[] textureMatrix) {
        if (!isDataStreamReady()) {
            return;
        }
        TextureBuffer buffer = new TextureBuffer(EGL14.eglGetCurrentContext(),
                width,
                height,
                VideoFrame.TextureBuffer.Type.RGB,
                id,
                RendererCommon.convertMatrixToAndroidGraphicsMatrix(textureMatrix),
                null,
                null, null);

        // System.nanoTime() serves as the frame timestamp.
        VideoFrame frame = new VideoFrame(buffer, rotation, System.nanoTime());
        rtcEngine.pushExternalVideoFrame(frame);
    }

    /**
     * The score is read on the worker thread, and the callback is invoked there too.
     */
    public final void queryDeviceScore(final ICallback<Integer> integerCallback) {
        if (Thread.currentThread() != this) {
            logger2.debug("queryDeviceScore ");
            Message envelop = Message.obtain();
            envelop.what = ACTION_WORKER_QUERY_DEVICE_SCORE;
            envelop.obj = integerCallback;
            workerHandler.sendMessage(envelop);
            return;
        }
        initEngine();
        int ret = rtcEngine.queryDeviceScore();
        logger2.debug("queryDeviceScore score = " + ret);
        integerCallback.onResult(ret);
    }

    public void setCurrentChannelUserCount(int channelUserCount) {
        if (Thread.currentThread() != this) {
            logger2.debug("setCurrentChannelUserCount:{}", channelUserCount);
            Message envelop = Message.obtain();
            envelop.what = ACTION_CURRENT_CHANNEL_USER_COUNT;
            envelop.obj = channelUserCount;
            workerHandler.sendMessage(envelop);
            return;
        }
        // Only ever assigned here, on the worker thread.
        this.channelUserCount = channelUserCount;
    }

    /**
     * Not dispatched to the worker; it goes straight to the renderer, if one is set.
     */
    public void setImageFilter(ImageFilter filter) {
        if (videoFilterRenderer != null) {
            videoFilterRenderer.setImageFilter(filter);
        }
    }

    /**
     * Sets the SDK log level. Unless logging is off, it also points the log file at the app log
     * dir, named uid_nickname.log; for example, uid 42 with nickname "amy" writes to 42_amy.log.
     */
    public void setLogFilter(int logLevel, long uid, String nickname) {
        if (Thread.currentThread() != this) {
            logger2.debug("setLogFilter logLevel :{}", logLevel);
            Message envelop = Message.obtain();
            envelop.what = ACTION_WORKER_LOG_SET_FILTER;
            envelop.obj = new Object[] {logLevel, uid, nickname};
            workerHandler.sendMessage(envelop);
            return;
        }
        this.initEngine();
        rtcEngine.setLogFilter(logLevel);
        if (logLevel == Constants.LOG_FILTER_OFF) {
            return;
        }
        String logFileName = uid + "_" + nickname + ".log";
        rtcEngine.setLogFile(IOUtil.getLogDir().getPath() + File.separator + logFileName);
    }

    /**
     * The four ints travel in an Object[] and are unboxed again in handleMessage.
     */
    public final void setVideoEncoderConfig(int videoWidth, int videoHeight, int videoFps, int videoBitrate) {
        if (Thread.currentThread() != this) {
            logger2.debug("queryDeviceScore ");
            Message envelop = Message.obtain();
            envelop.what = ACTION_WORKER_SET_VIDEO_ENCODER_CONFIGURATION;
            envelop.obj = new Object[] {videoWidth, videoHeight, videoFps, videoBitrate};
            workerHandler.sendMessage(envelop);
            return;
        }
        initEngine();
        this.configVideoEncoder(videoWidth, videoHeight, videoFps, videoBitrate);
    }

    /**
     * Installs the renderer that receives decoded remote video, and registers a frame observer
     * that copies each rendered RGBA frame into it. A later call replaces both. The uid is only
     * logged.
     */
    public final void setupRemoteRender2(final VideoFilterRenderer videoFilterRenderer, long uid) {
        if (Thread.currentThread() != this) {
            logger2.debug("setupRemoteRender({}) = worker thread asynchronously", uid);
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_SETUP_REMOTE_RENDER2;
            envelop.obj = new Object[] {videoFilterRenderer, uid};
            workerHandler.sendMessage(envelop);
            return;
        }
        initEngine();
        this.videoFilterRenderer = videoFilterRenderer;
        // Only onRenderVideoFrame does any work; the capture, pre-encode and media player hooks
        // just return false.
        rtcEngine.registerVideoFrameObserver(new IVideoFrameObserver() {

            @Override
            public boolean onCaptureVideoFrame(int sourceType, VideoFrame videoFrame) {
                return false;
            }

            @Override
            public boolean onPreEncodeVideoFrame(int sourceType, VideoFrame videoFrame) {
                return false;
            }

            @Override
            public boolean onMediaPlayerVideoFrame(VideoFrame videoFrame, int mediaPlayerId) {
                return false;
            }

            @Override
            public boolean onRenderVideoFrame(String channelId, int uid, VideoFrame videoFrame) {
                // The same VideoFrame object delivered twice is passed on only once.
                if (videoFrame != lastVideoFrame) {
                    lastVideoFrame = videoFrame;
                    try {
                        // The cast depends on the buffer format the engine delivers, which
                        // getVideoFormatPreference requests. Any other buffer type throws, and the
                        // frame is skipped by the catch below.
                        VideoFrame.RgbaBuffer rgbaBuffer = (VideoFrame.RgbaBuffer) videoFrame.getBuffer();
                        ByteBuffer data = rgbaBuffer.getData();
                        if (AgoraEngineWorkerHelper.this.videoFilterRenderer != null) {
                            AgoraEngineWorkerHelper.this.videoFilterRenderer.updateFrame(data, videoFrame.getRotatedWidth(), videoFrame.getRotatedHeight(), videoFrame.getRotation());
                        }
                    } catch (Exception ignore) {
                        // empty
                    }
                }
                // Returns true for every frame, including ones skipped or failed above.
                return true;
            }

            @Override
            public int getObservedFramePosition() {
                return 0;
            }

            @Override
            public boolean getMirrorApplied() {
                return false;
            }

            @Override
            public boolean getRotationApplied() {
                return false;
            }

            @Override
            public int getVideoFrameProcessMode() {
                return 0;
            }

            @Override
            public int getVideoFormatPreference() {
                // Format preference sent to the engine; the cast in onRenderVideoFrame depends on
                // it.
                return 4;
            }
        });

    }

    /**
     * Not dispatched to the worker; the engine must already exist. loopback is false, and a cycle
     * of -1 repeats the file until stopAudioMixing is called.
     */
    public void startAudioMixing(String mixAudioUrl) {
        rtcEngine.startAudioMixing(mixAudioUrl, false, -1);
    }

    /**
     * Checks are made before the call is dispatched: rvcType 0 or no joined channel returns at
     * once, as does a channelId that is not the current one. On the worker, rvcType 2 asks for a
     * video recording and any other non-zero value for one that is not video; for example, 1
     * passes false to getRecordFilePath.
     */
    public void startRecording(int rvcType, String channelId) {
        if (rvcType == 0 || TextUtils.isEmpty(this.channelId)) {
            return;
        }
        if (!this.channelId.equals(channelId)) {
            return;
        }
        if (Thread.currentThread() != this) {
            Message envelop = Message.obtain();
            envelop.what = ACTION_WORKER_START_RECORD_VIDEO;
            envelop.obj = new Object[] {rvcType, channelId};
            workerHandler.sendMessage(envelop);
            return;
        }
        initEngine();
        if (mediaRecorder == null) {
            return;
        }
        boolean isVideoRecording = rvcType == 2;
        String recordingPath = AgoraRvcHelper.getInstance().getRecordFilePath(channelId, isVideoRecording);
        // No recording starts if the path is empty, a file already sits at that path, or no join
        // has built a connection yet.
        if (TextUtils.isEmpty(recordingPath) || IOUtil.isFileExists(recordingPath) || rtcConnection == null) {
            return;
        }
        AgoraMediaRecorder.MediaRecorderConfiguration configuration = new AgoraMediaRecorder.MediaRecorderConfiguration(
                recordingPath,
                1,
                3, 60000, 1000);
        mediaRecorder.startRecording(rtcConnection, configuration);

    }


    /**
     * Not dispatched to the worker; the engine must already exist.
     */
    public void stopAudioMixing() {
        rtcEngine.stopAudioMixing();
    }

    /**
     * Asks the current renderer for its file and passes it to the callback, which may be null.
     * With no renderer set, the callback is never invoked.
     */
    public void fetchRecordingFile(final BaseGetObjectCallback<File> callback) {

        if (videoFilterRenderer != null) {
            videoFilterRenderer.fetchFile(1, new VideoFilterRenderer.Listener() {
                @Override
                public void onFileFetched(File file) {
                    if (callback != null) {
                        callback.onFetched(file);
                    }
                }
            });
        }
    }


    /**
     * Polls every 20 ms until setUser supplies a user, so engine creation waits for the user to be
     * set. If the thread stops running while waiting, it exits instead.
     */
    @Override
    protected void onThreadStart() {

        while (isRunning() && currentUser == null) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            logger2.debug("wait for currentUser in " + this.getClass().getSimpleName());
        }

        if (!isRunning()) {
            this.exit2();
        } else {
            initEngine();
        }
    }

    /**
     * Its only effect on the worker thread is to make sure the engine exists.
     */
    public final void configEngine2() {
        if (Thread.currentThread() != this) {
            logger2.debug("configEngine() - worker thread asynchronously ");
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_CONFIGURE_ENGINE2;
            envelop.obj = new Object[] {};
            workerHandler.sendMessage(envelop);
            return;
        }
        initEngine();
    }


    /**
     * Builds a GLTextureView and its renderer from the application context on the caller's thread.
     * The renderer is registered on the worker through setupRemoteRender2.
     */
    public GLTextureView createRenderView(long uid) {
        GLTextureView glTextureView = new GLTextureView(CCApplication.getInstance());
        VideoFilterRenderer renderer = new VideoFilterRenderer(glTextureView);
        AgoraEngineWorkerHelper.getInstance().setupRemoteRender2(renderer, uid);
        return glTextureView;
    }

    /**
     * Tears the helper down on the worker thread: it stops the loop, leaves the channel, destroys
     * the engine, and then releases both handlers. After this, messages still queued are logged
     * and dropped. Clearing instance makes the next getInstance build a fresh thread.
     */
    public final void exit2() {
        if (Thread.currentThread() != this) {
            logger2.debug("exit() = worker thread asynchronously");
            workerHandler.sendEmptyMessage(ACTION_WORKER_EXIT2);
            return;
        }

        logger2.debug("exit() > start");
        stopRunning();
        getLooper().quit();
        leaveChannel2();
        RtcEngine.destroy();
        rtcEngine = null;
        eventHandler.release();
        workerHandler.release();
        currentUser = null;
        // Once this is null, getInstance creates a new helper instead of returning this one.
        instance = null;
        logger2.debug("exit() > end");
    }

    public AgoraEngineEventHandler getEventHandler() {
        return eventHandler;
    }

    /**
     * Returns this for chaining; until it is called, onThreadStart keeps waiting.
     */
    public AgoraEngineWorkerHelper setUser(@NonNull OldUser currentUser) {
        this.currentUser = currentUser;
        return this;
    }

    /**
     * True only between a successful join (the data stream is created) and the next leave (the id
     * is set to -1).
     */
    public boolean isDataStreamReady() {
        return this.dataStreamId > 0;
    }

    /**
     * Joins the match channel on the worker thread. An active join is left first. The engine is
     * set to take pushed texture frames, given the encoder preset, and has video and local audio
     * turned on. Then the channel id and token are stored and the uid set is reset.
     */
    public final void joinChannel2(String key, String channelName, boolean enableHDMode) {
        if (Thread.currentThread() != this) {
            logger2.debug("joinChannel() = worker therad asynchronously " + channelName);
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_JOIN_CHANNEL2;
            envelop.obj = new Object[] {key, channelName, enableHDMode};
            workerHandler.sendMessage(envelop);
            return;
        }

        initEngine();

        if (isDataStreamReady()) {
            leaveChannel2();
        }

        // This bitrate goes only to the debug log and the optional LogData row; the encoder gets
        // its settings from AgoraVideoEncoderConfigHelper.
        int defaultBitrate = 0;
        // 开启HD参数传输
        if (enableHDMode && DeviceUtil.isHighPerformanceDevice()) {
            defaultBitrate = 1000;
        }
        logger2.debug("agora bit:{}", defaultBitrate);
        if (BuildConfig.KEEP_FILE_EXTENSION) {
            LogData log = new LogData(TimeUtil.getCurrentTime(), "joinChannel:" + TimeUtil.formatTime(TimeUtil.getCurrentTime()), String.valueOf(defaultBitrate), 3);
            DBLogDataUtils.getInstance().insert(log);
        }
        rtcConnection = new RtcConnection();
        rtcConnection.channelId = channelName;
        // Long.hashCode folds the high 32 bits into the low ones, so a uid from 0 up to
        // Integer.MAX_VALUE keeps its value. For example, 12345 stays 12345, the same uid passed
        // to joinChannel below.
        rtcConnection.localUid = (Long.valueOf(currentUser.getUid())).hashCode();
        // Recorder state changes and info updates for this connection are forwarded to
        // AgoraRvcHelper.
        mediaRecorder.setMediaRecorderObserver(rtcConnection, new IMediaRecorderCallback() {
            @Override
            public void onRecorderStateChanged(int i, int i1) {
                AgoraRvcHelper.getInstance().onRecorderStateChanged(i, i1);
            }

            @Override
            public void onRecorderInfoUpdated(RecorderInfo recorderInfo) {
                AgoraRvcHelper.getInstance().onRecorderInfoUpdated(recorderInfo);
            }
        });
        ChannelMediaOptions options = new ChannelMediaOptions();
        options.autoSubscribeAudio = options.autoSubscribeVideo = Boolean.TRUE;

        // Video comes from frames pushed through pushTextureFrame, not from the camera.
        rtcEngine.setExternalVideoSource(true, true, Constants.ExternalVideoSourceType.VIDEO_FRAME);

        applyEncoderConfig(AgoraVideoEncoderConfigHelper.INSTANCE.getEncoderConfig());
        rtcEngine.enableVideo();
        rtcEngine.muteLocalAudioStream(false);
        rtcEngine.joinChannel(key, channelName, (int) currentUser.getUid(), options);
        // The id and token are stored after the join request, so a token refresh started earlier
        // for another channel is dropped by renewChannelKey.
        this.channelId = channelName;
        this.channelToken = key;
        remoteUserIds.clear();
        logger2.debug("joinChannel " + channelName + " " + currentUser.getUid());
    }

    /**
     * On the worker thread, setting dataStreamId to -1 stops pushTextureFrame at once. The method
     * then leaves the channel, stops any recording on the last connection, and drops the renderer
     * and remote uids.
     */
    public final void leaveChannel2() {
        if (Thread.currentThread() != this) {
            logger2.debug("leaveChannel() = worker thread asynchronously ");
            workerHandler.sendEmptyMessage(ACTION_WORKER_LEAVE_CHANNEL2);
            return;
        }

        initEngine();
        dataStreamId = -1;

        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        if (mediaRecorder != null && rtcConnection != null) {
            mediaRecorder.stopRecording(rtcConnection);
        }
        videoFilterRenderer = null;
        remoteUserIds.clear();
        logger2.debug("leaveChannel");
    }

    /**
     * Joins a Duo team channel beside the match channel, with an engine of its own that reports to
     * {@code handler}. A channel already joined is left as it is.
     */
    public synchronized void joinChannel(String key, String channelName, IRtcEngineEventHandler handler) {
        if (TextUtils.isEmpty(channelName) || teamChannelEngines.containsKey(channelName)) {
            return;
        }
        try {
            RtcEngine engine = RtcEngine.create(CCApplication.getInstance(), "YOUR_AGORA_APP_ID", handler);
            engine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            engine.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
            ChannelMediaOptions options = new ChannelMediaOptions();
            options.autoSubscribeAudio = options.autoSubscribeVideo = Boolean.TRUE;
            // Without a user the uid is 0, which lets the engine assign one.
            int uid = currentUser != null ? (int) currentUser.getUid() : 0;
            engine.joinChannel(key, channelName, uid, options);
            // Stored only after joinChannel returns without throwing; on an exception the map is
            // left unchanged.
            teamChannelEngines.put(channelName, engine);
            logger2.debug("joinChannel team " + channelName);
        } catch (Exception e) {
            logger2.error("failed to join team channel " + channelName, e);
        }
    }

    /** Leaves a Duo team channel joined by joinChannel(key, channelName, handler). */
    public synchronized void leaveChannel(String channelName, IRtcEngineEventHandler handler) {
        // Removing the entry first means a second call for the same name finds nothing and does
        // nothing.
        RtcEngine engine = channelName == null ? null : teamChannelEngines.remove(channelName);
        if (engine != null) {
            engine.leaveChannel();
            logger2.debug("leaveChannel team " + channelName);
        }
    }

    /** Starts receiving the video of the members already in a Duo team channel. */
    public synchronized void startPullStream(String channelName) {
        // Works only for channels still in the map; unknown or null names are ignored.
        RtcEngine engine = channelName == null ? null : teamChannelEngines.get(channelName);
        if (engine != null) {
            engine.enableVideo();
        }
    }

    /**
     * Routes the call audio to the loudspeaker (true) or the earpiece (false).
     */
    public void setSpeakerphoneOn(boolean on) {
        // Switches routing on the system AudioManager directly, from the caller's thread rather
        // than the worker.
        AudioManager audioManager = (AudioManager) CCApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(on);
        }
    }

    /**
     * Off the worker, the flag is boxed into msg.obj and the handler calls this method again on
     * the worker thread.
     */
    public final void muteLocalAudioStream2(boolean mute) {
        if (Thread.currentThread() != this) {
            logger2.debug("muteLocalAudioStream({})", mute);
            Message envelop = Message.obtain();
            envelop.what = ACTION_WORKER_MUTE_LOCAL_AUDIO_STREAM2;
            envelop.obj = mute;
            workerHandler.sendMessage(envelop);
            return;
        }
        initEngine();
        rtcEngine.muteLocalAudioStream(mute);
    }

    /**
     * Hands the engine a fresh token before the current one expires. Runs on the worker thread.
     */
    public final void renewToken(final String token) {
        if (Thread.currentThread() != this) {
            logger2.debug("renewToken()");
            // Posts a Runnable instead of a message code. Unlike renewChannelKey, it does not
            // check which channel the token belongs to.
            workerHandler.post(() -> renewToken(token));
            return;
        }
        initEngine();
        rtcEngine.renewToken(token);
    }

    public final void switchCamera() {
        if (Thread.currentThread() != this) {
            logger2.debug("switchCamera()");
            // Posts a method reference instead of a message code, so it needs no handleMessage
            // entry.
            workerHandler.post(this::switchCamera);
            return;
        }
        initEngine();
        rtcEngine.switchCamera();
    }

    /**
     * Static, so its only link to the helper is the field that release clears.
     */
    private final static class AgoraEngineWorkerHandler extends Handler {
        private AgoraEngineWorkerHelper helper;

        public AgoraEngineWorkerHandler(Looper looper, AgoraEngineWorkerHelper helper) {
            super(looper);
            this.helper = helper;
        }

        public void release() {
            helper = null;
        }

        @Override
        public void handleMessage(Message msg) {
            // After exit2 releases the handler, late messages are logged and ignored.
            if (helper == null) {
                logger2.debug("handler is already released! " + msg.what);
                return;
            }

            Object[] data;
            switch (msg.what) {
                case ACTION_WORKER_SETUP_REMOTE_RENDER2:
                    // Each cast must match the array its sender packed. A long uid parameter is
                    // boxed as Long, so the (long) cast works, whereas a boxed Integer would throw
                    // ClassCastException.
                    data = (Object[]) msg.obj;
                    helper.setupRemoteRender2((VideoFilterRenderer) data[0], (long) data[1]);
                    break;
                case ACTION_WORKER_MUTE_LOCAL_VIDEO_STREAM2:
                    helper.muteLocalVideoStream2((boolean) msg.obj);
                    break;
                case ACTION_WORKER_MUTE_LOCAL_AUDIO_STREAM2:
                    helper.muteLocalAudioStream2((boolean) msg.obj);
                    break;
                case ACTION_WORKER_CONFIGURE_ENGINE2:
                    data = (Object[]) msg.obj;
                    helper.configEngine2();
                    break;
                case ACTION_WORKER_JOIN_CHANNEL2:
                    data = (Object[]) msg.obj;
                    helper.joinChannel2(
                            (String) data[0],
                            (String) data[1],
                            (boolean) data[2]);
                    break;
                case ACTION_WORKER_LEAVE_CHANNEL2:
                    helper.leaveChannel2();
                    break;
                // Both codes end in exit2.
                case ACTION_WORKER_QUIT:
                case ACTION_WORKER_EXIT2:
                    helper.exit2();
                    break;
                case ACTION_WORKER_MUTE_REMOTE_VIDEO_STREAM2:
                    data = (Object[]) msg.obj;
                    helper.muteRemoteVideoStream((long) data[0], (boolean) data[1]);
                    break;
                case ACTION_WORKER_MUTE_REMOTE_AUDIO_STREAM:
                    data = (Object[]) msg.obj;
                    helper.muteRemoteAudioStream((long) data[0], (boolean) data[1]);
                    break;
                case ACTION_CURRENT_CHANNEL_USER_COUNT:
                    helper.setCurrentChannelUserCount((int) msg.obj);
                    break;
                case ACTION_WORKER_RECREATE_CHANNEL_KEY:
                    helper.recreateChannelKey((String) msg.obj);
                    break;
                case ACTION_WORKER_RENEW_CHANNEL_KEY:
                    data = (Object[]) msg.obj;
                    helper.renewChannelKey((String) data[0], (String) data[1]);
                    break;
                case ACTION_WORKER_START_RECORD_VIDEO:
                    data = (Object[]) msg.obj;
                    helper.startRecording((int) data[0], (String) data[1]);
                    break;
                case ACTION_WORKER_QUERY_DEVICE_SCORE:
                    // Unchecked cast; the callback type is set by queryDeviceScore, which packs
                    // it.
                    helper.queryDeviceScore((ICallback<Integer>) msg.obj);
                    break;
                case ACTION_WORKER_LOG_SET_FILTER:
                    data = (Object[]) msg.obj;
                    helper.setLogFilter((int) data[0], (long) data[1], (String) data[2]);
                    break;
                case ACTION_WORKER_SET_VIDEO_ENCODER_CONFIGURATION:
                    data = (Object[]) msg.obj;
                    helper.setVideoEncoderConfig((int) data[0], (int) data[1], (int) data[2], (int) data[3]);
                    break;
            }
        }
    }


    /**
     * Keeps the frame callbacks registered through the two methods below.
     */
    private final AgoraFrameObserver frameObserver = new AgoraFrameObserver();

    /**
     * Forwards straight to frameObserver, from the caller's thread rather than the worker.
     */
    public void addFrameObserverCallback(AgoraFrameObserver.FrameObserverCallback callback) {
        frameObserver.addCallback(callback);
    }

    public void removeFrameObserverCallback(AgoraFrameObserver.FrameObserverCallback callback) {
        frameObserver.removeCallback(callback);
    }
}
