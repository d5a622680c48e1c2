/*
 * Gets upload slots from the app API, posts images to them as multipart forms, and runs on-device
 * checks on those images. A screenshot capture passes its file to checkScores, which runs the porn
 * and minor classifiers one after the other; a shared flag and a pending map let only one check
 * run at a time. The scores then go into an API request that returns an upload URL and form
 * fields, uploadPicture posts the file there, and the local file is deleted whether the request or
 * the upload succeeds or fails. Report, pre-match and monitoring captures use the same request,
 * upload and delete path, but without scores. Every upload and download uses one OkHttpClient
 * built lazily by getHttpClient, and face counting uses an ML Kit detector that yields 0 on any
 * failure.
 */
package com.obtafen.android.app.util;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.reflect.TypeToken;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.request.GetMonitoringUploadRequest;
import com.obtafen.android.app.data.request.GetPreMatchShootRequest;
import com.obtafen.android.app.data.request.GetReportUploadRequest;
import com.obtafen.android.app.data.request.GetRoomRemoteScreenshotRequest;
import com.obtafen.android.app.data.request.GetRoomScreenshotRequest;
import com.obtafen.android.app.data.response.GetMonitoringUploadReponse;
import com.obtafen.android.app.data.response.GetProfilePicturesResponse;
import com.obtafen.android.app.data.response.GetReportUploadReponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.NewGetMonitoringUploadReponse;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import common.phunter.PHunterClassifierHelper;
import common.phunter.THunterMinorHelper;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PictureHelper {

    private static final Logger LOG = LoggerFactory.getLogger(PictureHelper.class);

    /**
     * Null until the first getHttpClient call, which builds it; after that every upload and
     * download here reuses this one client and its timeouts.
     */
    private static OkHttpClient httpClient;
    private static final MediaType jpegMediaType = MediaType.parse("image/jpeg");
    private static final MediaType textMediaType = MediaType.parse("text/plain");
    /**
     * Built once when the class loads; the detector below is created from these options and shared
     * by every detectFaces call.
     */
    private static FaceDetectorOptions faceDetectorOptions = new FaceDetectorOptions.Builder().setPerformanceMode(1).build();
    private static FaceDetector faceDetector = FaceDetection.getClient(faceDetectorOptions);
    /**
     * Score checks that arrived while another was running, keyed by image file. A second check for
     * the same File replaces the first one's listener, so the first listener is never called.
     */
    private static final ConcurrentHashMap<File, CheckTHunterScoreListener> pendingScoreChecks = new ConcurrentHashMap<>();
    /**
     * True from the moment a check starts until its minor score arrives. Only checkScores and
     * clearPendingScoreChecks write it, and it decides whether a new check runs now or waits in
     * pendingScoreChecks.
     */
    private static boolean scoreCheckRunning;

    /**
     * Sends the server's form fields plus the file as one multipart POST and hands the outcome to
     * the main thread through MainHandlerUtil. The response is closed right after the listener
     * returns, so onSuccess must read anything it needs from it before returning. formData and
     * listener must not be null here.
     */
    public static void uploadPicture(String uploadUrl,
                                     File imageFile,
                                     Map<String, String> formData,
                                     PictureUploadListener listener) {

        // Only the "key" field is appended to the URL in the log; if that field is absent the log
        // shows "null" after the slash.
        LOG.debug("uploadPicture url:{} formData:{}, file:{}", uploadUrl + "/" + formData.get("key"), formData, imageFile.getName());
        OkHttpClient httpClient = getHttpClient();
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : formData.entrySet()) {
            // Each entry becomes its own form part, in the map's iteration order.
            if (entry != null) {
                bodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // The file is added after all server fields, so it is always the final part of the body,
        // sent with the image/jpeg type whatever its real format.
        bodyBuilder.addFormDataPart("file", imageFile.getName(),
            RequestBody.create(jpegMediaType, imageFile));

        Request.Builder requestBuilder = new Request.Builder()
            .url(uploadUrl)
            .post(bodyBuilder.build());

        Call call = httpClient.newCall(requestBuilder.build());
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LOG.debug("uploadPicture fail:{}", e.toString());
                // Transport failures and non-2xx responses both reach the listener as the same
                // onFailure2 call, with no cause attached.
                MainHandlerUtil.post(listener::onFailure2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MainHandlerUtil.post(() -> {
                    if (response.isSuccessful()) {
                        LOG.debug("uploadPicture success:{}", response);
                        listener.onSuccess(response);
                    } else {
                        LOG.debug("uploadPicture fail: response = {}", response);
                        listener.onFailure2();
                    }
                    // Closing happens inside the posted runnable, after the listener, so the body
                    // stays readable for the whole onSuccess call.
                    response.close();

                });
            }
        });
    }



    /**
     * Files larger than 120000 bytes are compressed on a new thread before upload, and smaller or
     * missing files go straight to uploadProfilePicture on the caller's thread. Each pass
     * compresses the previous pass's output, at most three times, stopping early once the result
     * is under 120000 bytes. For example, 500000 bytes becoming 200000 and then 90000 stops after
     * the second pass. A file still over the limit after three passes is uploaded anyway.
     */
    @Deprecated
    public static void uploadCompressedPicture(final String uploadUrl,
                                               final File imageFile,
                                               final GetProfilePicturesResponse.UploadRequest.FormData formData,
                                               PictureUploadListener listener) {

        // A file that does not exist skips compression and goes to the normal upload, which then
        // fails on its own.
        if (imageFile.exists() && imageFile.length() > 120000L) {

            Thread thread = new Thread() {
                public void run() {
                    // compress on thread
                    File compressedImageFile = imageFile;
                    for (int i = 0; i < 3; i++) {
                        compressedImageFile = BitmapUtil.compress(compressedImageFile);
                        if (compressedImageFile.length() < 120000L) {
                            break;
                        }
                    }
                    final File finalCompressedImageFile = compressedImageFile;
                    // The upload is handed from the compression thread to ThreadExecutor, so the
                    // listener's callbacks are posted to the UI thread by uploadProfilePicture,
                    // not run on this thread.
                    ThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // upload the compressed picture
                            uploadProfilePicture(uploadUrl, finalCompressedImageFile, formData, listener);
                        }
                    });
                }

            };
            thread.start();

        } else {
            // normal upload process
            uploadProfilePicture(uploadUrl, imageFile, formData, listener);
        }
    }

    /**
     * Asks the API for an upload slot for a remote-side screenshot, then uploads the file into it.
     * Scores are sent only when positive: null or 0.0 is left out of the request and 0.37 is sent.
     * The file is deleted after any of the four outcomes: API failure, API error response, upload
     * success or upload failure.
     */
    private static void requestRemoteScreenshot(File imageFile, String roomId, long matchedUid, int second, Float pornScore, Float minorScore) {
        GetRoomRemoteScreenshotRequest getRoomRemoteScreenshotRequest = new GetRoomRemoteScreenshotRequest();
        getRoomRemoteScreenshotRequest.setToken(CurrentUserHelper.getInstance().getToken());
        getRoomRemoteScreenshotRequest.setRoomId(roomId);
        getRoomRemoteScreenshotRequest.setMatchedUid(matchedUid);
        getRoomRemoteScreenshotRequest.setScreenshotSecond(second);
        // A score of 0 is treated the same as no score, so the server cannot tell a real zero from
        // a classifier that did not run.
        if (pornScore != null && pornScore > 0) {
            getRoomRemoteScreenshotRequest.setPornScore(pornScore);
        }
        if (minorScore != null && minorScore > 0) {
            getRoomRemoteScreenshotRequest.setMinorScore(minorScore);
        }

        retrofit2.Call<HttpResponse<NewGetMonitoringUploadReponse>> getRemoteRoomScreenshot = ApiEndpointClient.getService().getRemoteRoomScreenshotRequest(getRoomRemoteScreenshotRequest);
        getRemoteRoomScreenshot.enqueue(new retrofit2.Callback<HttpResponse<NewGetMonitoringUploadReponse>>() {
            @Override
            public void onResponse(retrofit2.Call<HttpResponse<NewGetMonitoringUploadReponse>> call, retrofit2.Response<HttpResponse<NewGetMonitoringUploadReponse>> response) {
                if (HttpRequestUtil.isSuccessful(response)) {
                    // Once isSuccessful passes, the body's data and its upload request are used
                    // without null checks.
                    NewGetMonitoringUploadReponse data = response.body().getData();
                    uploadPicture(data.getUploadRequest().getUrl(),
                        imageFile,
                        data.getUploadRequest().getFormData(),
                            new PictureUploadListener() {
                                @Override
                                public void onSuccess(Response response) {
                                    // The file is gone after either callback, so a failed upload
                                    // cannot be retried from this file.
                                    IOUtil.deleteFile(imageFile);
                                    // new picture uploaded
                                }

                                @Override
                                public void onFailure2() {
                                    IOUtil.deleteFile(imageFile);
                                }
                            }
                    );
                } else {
                    IOUtil.deleteFile(imageFile);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HttpResponse<NewGetMonitoringUploadReponse>> call, Throwable t) {
                IOUtil.deleteFile(imageFile);
            }
        });
    }

    /**
     * Posts the file to an upload request's URL with the form fields the server gave, under their
     * JSON names; fields the server left out are not sent. The listener is called on the main
     * thread, as by uploadPicture.
     */
    public static void uploadFormPicture(String uploadUrl,
                                         File imageFile,
                                         GetMonitoringUploadReponse.UploadRequest.FormData formData,
                                         PictureUploadListener listener) {
        // The JSON round trip turns the typed FormData into the plain string map that
        // uploadPicture takes, so this path gets the same main-thread callbacks and response
        // closing.
        Map<String, String> fields = GsonConverter.fromJson(GsonConverter.toJson(formData),
            new TypeToken<Map<String, String>>() {}.getType());
        uploadPicture(uploadUrl, imageFile, fields, listener);
    }

    /**
     * Builds a fixed list of storage form fields that includes the reporter, the reported user and
     * room metadata, then posts the file. The listener may be null: then only the response is
     * closed. Callbacks run on OkHttp's callback thread and are not posted to the main thread,
     * unlike uploadPicture.
     */
    @Deprecated
    public static void uploadReportPicture(String uploadUrl,
                                     File imageFile,
                                     GetReportUploadReponse.UploadRequest.FormData formData
                                    , PictureUploadListener listener) {

        OkHttpClient httpClient = getHttpClient();

        LOG.debug("uploadPicture url:{} formData:{}, file:{}", uploadUrl + "/" + formData.getKey(), formData, imageFile.getName());

        // The order of the fields is fixed, and the file part comes last, after every metadata
        // field.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("acl", formData.getAcl())
            .addFormDataPart("key", formData.getKey())
            .addFormDataPart("X-Amz-Credential", formData.getXAmzCredential())
            .addFormDataPart("X-Amz-Algorithm", formData.getXAmzAlgorithm())
            .addFormDataPart("X-Amz-Date", formData.getXAmzDate())
            .addFormDataPart("Policy", formData.getPolicy())
            .addFormDataPart("X-Amz-Signature", formData.getXAmzSignature())
            .addFormDataPart("Content-Type", formData.getContentType())
            .addFormDataPart("x-amz-meta-type", formData.getXamzmetatype())
            .addFormDataPart("x-amz-meta-reporter_id", formData.getXamzmetareporterId())
            .addFormDataPart("x-amz-meta-reported_id", formData.getXamzmetareportedId())
            .addFormDataPart("x-amz-meta-room_id", formData.getXamzmetaroomId())
            .addFormDataPart("file", imageFile.getName(), RequestBody.create(jpegMediaType, imageFile))
            .build();

        Request request = new Request.Builder()
            .url(uploadUrl) //S3
            .post(body).build();

        Call call = httpClient.newCall(request);
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LOG.debug("uploadPicture fail:{}", e.toString());
                // With no listener a transport failure is only logged.
                if(listener == null) {
                    return;
                }
                listener.onFailure2();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // With no listener the response is still closed, so its connection is released.
                if(listener == null) {
                    response.close();
                    return;
                }
                if (response.isSuccessful()) {

                    LOG.debug("uploadPicture success:{}", response);
                    listener.onSuccess(response);
                    // new picture uploaded
                } else {
                    listener.onFailure2();
                }
                // Reached for both success and error responses, after the listener has been
                // called.
                response.close();
            }
        });
    }

    /**
     * Requests a report upload slot for the given room and reported user, uploads the image there,
     * and sends stats events once the slot is granted and again once the upload succeeds. The file
     * is deleted after the request or upload ends, whatever the result.
     */
    public static void requestReportCapture(File imageFile, String roomId, String reportUserId) {

        String token = CurrentUserHelper.getInstance().getToken();
        // Without a token nothing is sent and the file is left on disk for the caller.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        // get upload url and form data
        GetReportUploadRequest getReportUploadRequest = new GetReportUploadRequest();
        getReportUploadRequest.setToken(token);
        getReportUploadRequest.setRoomId(roomId);
        getReportUploadRequest.setReportUserId(reportUserId);
        retrofit2.Call<HttpResponse<GetReportUploadReponse>> getReportUpload = ApiEndpointClient.getService().getReportRequest(getReportUploadRequest);
        getReportUpload.enqueue(new retrofit2.Callback<HttpResponse<GetReportUploadReponse>>() {
            @Override
            public void onResponse(retrofit2.Call<HttpResponse<GetReportUploadReponse>> call, retrofit2.Response<HttpResponse<GetReportUploadReponse>> response) {
                if (HttpRequestUtil.isSuccessful(response)) {
                    // This event is sent before the upload starts, so it counts slots granted
                    // rather than finished uploads.
                    StatisticUtils.event("REPORT_CAPTURE_REQUEST")
                        .param("room_id", roomId)
                        .param("uid", String.valueOf(reportUserId)).send();
                    GetReportUploadReponse data = response.body().getData();
                    String url = data.getUploadRequest().getUrl();
                    GetReportUploadReponse.UploadRequest.FormData formData = data.getUploadRequest().getFormData();

                    uploadReportPicture(url, imageFile, formData,
                            new PictureUploadListener() {
                        @Override
                        public void onSuccess(Response response) {
                            StatisticUtils.event("REPORT_CAPTURE_SUCCESS")
                                .param("room_id", roomId)
                                .param("uid", String.valueOf(reportUserId)).send();
                            IOUtil.deleteFile(imageFile);
                        }

                        @Override
                        public void onFailure2() {
                            IOUtil.deleteFile(imageFile);
                        }
                    }
                    );
                } else {
                    IOUtil.deleteFile(imageFile);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HttpResponse<GetReportUploadReponse>> call, Throwable t) {
                IOUtil.deleteFile(imageFile);
            }
        });
    }

    /**
     * Same path as the remote screenshot but for the local room capture, on a different endpoint
     * and with the face count included. Scores below or equal to zero are left out, and the file
     * is deleted after every API or upload outcome.
     */
    private static void requestRoomScreenshot(File imageFile, String roomId, long matchedUid, int second, int faceCount, Float pornScore, Float minorScore) {
        GetRoomScreenshotRequest getRoomScreenshotRequest = new GetRoomScreenshotRequest();
        getRoomScreenshotRequest.setToken(CurrentUserHelper.getInstance().getToken());
        getRoomScreenshotRequest.setRoomId(roomId);
        getRoomScreenshotRequest.setMatchedUid(matchedUid);
        getRoomScreenshotRequest.setScreenshotSecond(second);
        // faceCount is always sent, including 0.
        getRoomScreenshotRequest.setFaceCount(faceCount);
        if (pornScore != null && pornScore > 0) {
            getRoomScreenshotRequest.setPornScore(pornScore);
        }
        if (minorScore != null && minorScore > 0) {
            getRoomScreenshotRequest.setMinorScore(minorScore);
        }

        retrofit2.Call<HttpResponse<NewGetMonitoringUploadReponse>> getRoomScreenshot = ApiEndpointClient.getService().getRoomScreenshotRequest(getRoomScreenshotRequest);
        getRoomScreenshot.enqueue(new retrofit2.Callback<HttpResponse<NewGetMonitoringUploadReponse>>() {
            @Override
            public void onResponse(retrofit2.Call<HttpResponse<NewGetMonitoringUploadReponse>> call, retrofit2.Response<HttpResponse<NewGetMonitoringUploadReponse>> response) {
                if (HttpRequestUtil.isSuccessful(response)) {
                    NewGetMonitoringUploadReponse data = response.body().getData();
                    uploadPicture(data.getUploadRequest().getUrl(),
                        imageFile,
                        data.getUploadRequest().getFormData(),
                        new PictureUploadListener() {
                            @Override
                            public void onSuccess(Response response) {
                                IOUtil.deleteFile(imageFile);
                                // new picture captured
                            }

                            @Override
                            public void onFailure2() {
                                IOUtil.deleteFile(imageFile);
                            }
                        });
                } else {
                    IOUtil.deleteFile(imageFile);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HttpResponse<NewGetMonitoringUploadReponse>> call, Throwable t) {
                IOUtil.deleteFile(imageFile);
            }
        });
    }

    /**
     * Routes the file through the shared score queue first, so the PC screenshot request may start
     * only after earlier checks have finished.
     */
    public static void capturePcScreenshot(File imageFile, String roomId, long matchedUid, int screenshotSecond, int faceCount) {
        PictureHelper.checkScores(imageFile, new CheckTHunterScoreListener() {
            @Override
            public void onScores(Float pornScore, Float minorScore) {
                requestPcScreenshot(imageFile, roomId, matchedUid, screenshotSecond, faceCount, pornScore, minorScore);
            }
        });
    }

    /**
     * Goes through the same score queue as the other captures, then requests a remote-screenshot
     * slot with the scores it gets back.
     */
    public static void captureRemoteScreenshot(File imageFile, String roomId, long matchedUid, int screenshotSecond) {
        PictureHelper.checkScores(imageFile, new CheckTHunterScoreListener() {
            @Override
            public void onScores(Float pornScore, Float minorScore) {
                requestRemoteScreenshot(imageFile, roomId, matchedUid, screenshotSecond, pornScore, minorScore);
            }
        });
    }

    /**
     * Goes through the shared score queue, then requests a room-screenshot slot with the face
     * count and the scores it gets back.
     */
    public static void captureRoomScreenshot(File imageFile, String roomId, long matchedUid, int screenshotSecond, int faceCount) {
        PictureHelper.checkScores(imageFile, new CheckTHunterScoreListener() {
            @Override
            public void onScores(Float pornScore, Float minorScore) {
                requestRoomScreenshot(imageFile, roomId, matchedUid, screenshotSecond, faceCount, pornScore, minorScore);
            }
        });
    }

    /**
     * The score passed in is null when the classifier was skipped or reported an error.
     */
    public interface CheckPHunterScoreListener {
        void onScore(Float score);
    }

    /**
     * Passes the PHunter score of the image to the listener,
     * or null if the score could not be obtained
     */
    public static void checkPornScore(File imageFile, CheckPHunterScoreListener listener) {
        // When the feature is off or the file is null, the listener gets null before this method
        // returns, on the caller's thread. The classifier's timestamp is dropped.
        if (AccountInfoHelper.getInstance().isPHunterEnabled() && imageFile != null) {
            PHunterClassifierHelper.INSTANCE.classify(imageFile, new PHunterClassifierHelper.ClassifierListener() {
                @Override
                public void onResult(float score, long timeStamp) {
                    listener.onScore(score);
                }

                @Override
                public void onError() {
                    listener.onScore(null);
                }
            });
        } else {
            listener.onScore(null);
        }
    }

    /**
     * Passes the THunter minor score of the image to the listener,
     * or null if the score could not be obtained
     */
    public static void checkMinorScore(File imageFile, CheckPHunterScoreListener listener) {
        // When the minor check is off or the file is null, the listener gets null before this
        // method returns, on the caller's thread. The timestamp is dropped.
        if (AccountInfoHelper.getInstance().isTHunterMinorEnabled() && imageFile != null) {
            THunterMinorHelper.INSTANCE.classify(imageFile, new THunterMinorHelper.ClassifierListener() {
                @Override
                public void onResult(float score, long timeStamp) {
                    listener.onScore(score);
                }

                @Override
                public void onError() {
                    listener.onScore(null);
                }
            });
        } else {
            listener.onScore(null);
        }
    }

    /**
     * Either score may be null, independently of the other.
     */
    public interface CheckTHunterScoreListener {
        void onScores(Float pornScore, Float minorScore);
    }

    /**
     * Runs the porn classifier, then the minor classifier only after the first has answered, and
     * reports both scores together. While a check is running, new ones wait in pendingScoreChecks.
     * Once a check finishes it takes one waiting entry and starts it, and this repeats until the
     * map is empty. The entry taken is the first the map's iterator yields, which for a hash map
     * is not necessarily the oldest one, so waiting checks can run in any order.
     */
    private static void checkScores(File imageFile, CheckTHunterScoreListener listener) {
        if (scoreCheckRunning) {
            // queue up image and listener until current request is finished
            pendingScoreChecks.put(imageFile, listener);
        } else {
            scoreCheckRunning = true;
            checkPornScore(imageFile, new CheckPHunterScoreListener() {
                @Override
                public void onScore(Float pornScore) {
                    checkMinorScore(imageFile, new CheckPHunterScoreListener() {
                        @Override
                        public void onScore(Float minorScore) {
                            // The flag is still true while this listener runs, so a checkScores
                            // call made from inside onScores is queued rather than started at
                            // once.
                            listener.onScores(pornScore, minorScore);
                            scoreCheckRunning = false;
                            try {
                                if (!pendingScoreChecks.isEmpty()) {
                                    Iterator<Map.Entry<File, CheckTHunterScoreListener>> iterator = pendingScoreChecks.entrySet().iterator();
                                    // next() is only reached after the isEmpty check; an entry
                                    // removed between the two calls makes it throw, which the
                                    // catch below handles.
                                    Map.Entry<File, CheckTHunterScoreListener> entry = iterator.next();
                                    File file = entry.getKey();
                                    CheckTHunterScoreListener listener = entry.getValue();
                                    // The entry is removed before its check starts, so the nested
                                    // call cannot pick it again.
                                    iterator.remove();
                                    // When both classifiers answer at once, for example with both
                                    // features disabled, this recursion drains the whole queue on
                                    // the current stack, one nested call for each waiting entry.
                                    checkScores(file, listener);
                                }
                            } catch (Exception e) {
                                // Any exception while taking the next entry drops every waiting
                                // check. Their listeners are never called, so those files are
                                // neither uploaded nor deleted by this path.
                                clearPendingScoreChecks();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Same as the room screenshot but sent to the PC screenshot endpoint: face count always sent,
     * scores only when positive, and the file deleted after every outcome.
     */
    private static void requestPcScreenshot(File imageFile, String roomId, long matchedUid, int screenshotSecond, int faceCount, Float pornScore, Float minorScore) {
        GetRoomScreenshotRequest getRoomScreenshotRequest = new GetRoomScreenshotRequest();
        getRoomScreenshotRequest.setToken(CurrentUserHelper.getInstance().getToken());
        getRoomScreenshotRequest.setRoomId(roomId);
        getRoomScreenshotRequest.setMatchedUid(matchedUid);
        getRoomScreenshotRequest.setScreenshotSecond(screenshotSecond);
        getRoomScreenshotRequest.setFaceCount(faceCount);
        if (pornScore != null && pornScore > 0) {
            getRoomScreenshotRequest.setPornScore(pornScore);
        }
        if (minorScore != null && minorScore > 0) {
            getRoomScreenshotRequest.setMinorScore(minorScore);
        }

        retrofit2.Call<HttpResponse<NewGetMonitoringUploadReponse>> getPcScreenshot = ApiEndpointClient.getService().getPcScreenshotRequest(getRoomScreenshotRequest);
        getPcScreenshot.enqueue(new retrofit2.Callback<HttpResponse<NewGetMonitoringUploadReponse>>() {
            @Override
            public void onResponse(retrofit2.Call<HttpResponse<NewGetMonitoringUploadReponse>> call, retrofit2.Response<HttpResponse<NewGetMonitoringUploadReponse>> response) {
                if (HttpRequestUtil.isSuccessful(response)) {
                    NewGetMonitoringUploadReponse data = response.body().getData();
                    uploadPicture(data.getUploadRequest().getUrl(),
                        imageFile,
                        data.getUploadRequest().getFormData(),
                            new PictureUploadListener() {
                                @Override
                                public void onSuccess(Response response) {
                                    IOUtil.deleteFile(imageFile);
                                }

                                @Override
                                public void onFailure2() {
                                    IOUtil.deleteFile(imageFile);
                                }
                            });
                } else {
                    IOUtil.deleteFile(imageFile);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HttpResponse<NewGetMonitoringUploadReponse>> call, Throwable t) {
                IOUtil.deleteFile(imageFile);
            }
        });
    }

    /**
     * Fetches the given URL with a GET and streams the body into destFile, replacing what was
     * there. The listener is called on OkHttp's callback thread, not the main thread.
     */
    public static void downloadPicture(String uploadUrl, final File destFile
            , PictureDownloadListener listener) {

        OkHttpClient httpClient = getHttpClient();
        Request.Builder requestBuilder = new Request.Builder().url(uploadUrl);

        Call call = httpClient.newCall(requestBuilder.build());
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure3();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    // Both the body and the file sink are closed when the block exits, whether it
                    // ends normally or by exception.
                    try (ResponseBody body = response.body();
                         BufferedSink output = Okio.buffer(Okio.sink(destFile))) {
                        output.writeAll(body.source());
                        // Closing here flushes the sink, so the file is complete before onSuccess
                        // runs; the try block closes it again on exit.
                        output.close();
                        listener.onSuccess();
                        LOG.debug("download success at path:{}", destFile.getPath());
                    } catch (Exception ex) {
                        // An exception thrown from listener.onSuccess also lands here, so the same
                        // listener can get onSuccess and then onFailure3.
                        listener.onFailure3();
                        LOG.debug("download failed at path:{}", destFile.getPath());
                    }
                } else {
                    // The error response is closed so its connection is released; its body is
                    // never read.
                    response.close();
                    listener.onFailure3();
                }
            }
        });
    }

    /**
     * Reports the number of faces ML Kit finds in the image file. A file that cannot be read gives
     * 0 at once on the caller's thread, and a detection error also gives 0, so callers cannot tell
     * "no faces" from a failure. The Task listeners are added without an executor, so they run on
     * the main thread.
     */
    public static void detectFaces(File file, BaseGetObjectCallback<Integer> callback) {
        try {
            InputImage image = InputImage.fromFilePath(CCApplication.getInstance(), Uri.fromFile(file));
            faceDetector
                .process(image)
                .addOnSuccessListener(faces -> onFacesDetected(callback, faces))
                .addOnFailureListener(e -> onFaceDetectFailed(callback, e));
        } catch (Exception e) {
            callback.onFetched(0);
        }
    }

    /**
     *  -------------------------
     *  Net Utils
     *  -------------------------
     */
    public static OkHttpClient getHttpClient() {
        // The limits are 10 seconds to connect, 10 seconds per read and 30 seconds per write.
        // OkHttp applies them to each I/O operation, not to the whole call, so a large upload can
        // take longer than 30 seconds overall as long as each write keeps progressing.
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    /**
     * onFailure3 covers transport errors, non-2xx responses and write errors alike, with no cause
     * passed.
     */
    public interface PictureDownloadListener {
        void onSuccess();
        void onFailure3();
    }

    /**
     * onFailure2 carries no cause, so callers cannot tell a network error from a rejected upload.
     */
    public interface PictureUploadListener {
        void onSuccess(Response response);
        void onFailure2();
    }

    /**
     * Posts the file with a fixed set of storage form fields tagged with the user id. Both
     * callbacks are moved to the UI thread through ThreadExecutor.runOnUiThread, and a
     * PHOTO_UPLOADED stats event records success, cancel or error.
     */
    @Deprecated
    public static void uploadProfilePicture(String uploadUrl,
                                            File imageFile,
                                            GetProfilePicturesResponse.UploadRequest.FormData formData,
                                            PictureUploadListener listener) {

        OkHttpClient httpClient = getHttpClient();

        // getKey is called before any null check, so formData must not be null.
        LOG.debug("uploadPicture url:{} formData:{}, file:{}", uploadUrl + "/" + formData.getKey(), formData, imageFile.getName());

        // The field order is fixed and the file part is always last.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("acl", formData.getAcl())
            .addFormDataPart("key", formData.getKey())
            .addFormDataPart("X-Amz-Credential", formData.getXAmzCredential())
            .addFormDataPart("X-Amz-Algorithm", formData.getXAmzAlgorithm())
            .addFormDataPart("X-Amz-Date", formData.getXAmzDate())
            .addFormDataPart("Policy", formData.getPolicy())
            .addFormDataPart("X-Amz-Signature", formData.getXAmzSignature())
            .addFormDataPart("Content-Type", formData.getContentType())
            .addFormDataPart("x-amz-meta-type", formData.getXamzmetatype())
            .addFormDataPart("x-amz-meta-user_id", formData.getXamzmetauserId())
            .addFormDataPart("file", imageFile.getName(), RequestBody.create(jpegMediaType, imageFile))
            .build();

        Request request = new Request.Builder()
            .url(uploadUrl) //S3
            .post(body).build();

        Call call = httpClient.newCall(request);
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Both outcomes are handed to the main thread. A null listener also skips the stats
                // event and the crash report.
                ThreadExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(listener == null) {
                            return;
                        }
                        LOG.debug("uploadPicture fail:{}", e.toString());
                        listener.onFailure2();
                        StatisticUtils.event("PHOTO_UPLOADED").param("page", "profile_edit").param("result", "error").send();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ThreadExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(listener == null) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            StatisticUtils.event("PHOTO_UPLOADED").param("page", "profile_edit").param("result", "success").send();
                            // Only the Location header is logged, which is null when the server
                            // sends none.
                            LOG.debug("uploadPicture success:{}", response.headers().get("Location"));
                            listener.onSuccess(response);
                            // new picture uploaded
                        } else {
                            // A non-2xx response is recorded as "cancel", apart from the "error"
                            // used for transport failures.
                            StatisticUtils.event("PHOTO_UPLOADED").param("page", "profile_edit").param("result", "cancel").send();
                            LOG.debug("uploadPicture response fail:{}", response);
                            listener.onFailure2();
                        }
                    }
                });
            }
        });
    }

    /**
     * The count is the list size, and 0 whenever ListUtil.isEmpty reports the list as empty.
     */
    private static void onFacesDetected(BaseGetObjectCallback callback, List<Face> faces) {
        int count;
        if (ListUtil.isEmpty(faces)) {
            count = 0;
        } else {
            count = faces.size();
        }
        LOG.debug("faceDetect:{}", count);
        callback.onFetched(count);
    }

    /**
     * The exception is discarded without logging, so a failed detection looks exactly like an
     * image with no faces.
     */
    private static void onFaceDetectFailed(BaseGetObjectCallback callback, Exception e) {
        callback.onFetched(0);
    }

    /**
     * An OkHttp interceptor that passes every request through unchanged and sends a
     * TECH_REQUEST_FAIL tech event when a request throws or comes back non-2xx. It records nothing
     * while NetworkUtil reports no connection.
     */
    private static class TechTraceInterceptor implements Interceptor {
        private static final Logger LOG = LoggerFactory.getLogger("TechTraceInterceptor");

        @NonNull
        private String readBody(Response response) throws IOException {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                BufferedSource source = responseBody.source();
                // Asking for Long.MAX_VALUE bytes buffers the entire body in memory before
                // anything is read from it.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.getBuffer();
                // check encoding for possible gzip
                String encoding = response.headers().get("Content-Encoding");
                if ("gzip".equalsIgnoreCase(encoding)) {
                    Buffer gzippedBuffer = buffer;
                    buffer = new Buffer();
                    // The gzip source reads from a clone, so the compressed bytes stay in the
                    // response's own buffer for the caller.
                    GzipSource gzipSource = new GzipSource(gzippedBuffer.clone());
                    buffer.writeAll(gzipSource);
                }
                // Reading from a clone leaves the buffer untouched; reading the buffer itself
                // would empty the body that later handlers see.
                return buffer.clone().readString(StandardCharsets.UTF_8);
            } else {
                // A response with no body yields "", which then goes into the event as an empty
                // http_response.
                return "";
            }
        }

        @Override
        @NonNull
        public Response intercept(@NonNull Chain chain) throws IOException {
            // With no connection the request is passed on with no timing or event.
            if (NetworkUtil.isConnected()) {
                // wrap chain request with full stats
                Request request = chain.request();
                // Taken before proceed so the duration covers the full round trip: begin 1000 and
                // end 1450 report a duration of 450, in TimeUtil.now units.
                long begin = TimeUtil.now();
                Response response;
                try {
                    response = chain.proceed(request);
                } catch (IOException e) {
                    // no response exists for a failed request, so report and rethrow
                    LOG.warn("TechTraceInterceptor failed", e);
                    StatisticUtils.event("TECH_REQUEST_FAIL")
                        .param("error_desc", e.getMessage())
                        .param("request_url", request.url().toString())
                        .param("request_host", request.url().host())
                        .param("request_path", request.url().encodedPath())
                        .param("request_type", request.method())
                        .param("begin_time", String.valueOf(begin))
                        .asTechEvent().send();
                    // Rethrowing keeps the failure visible to the caller; this event has no
                    // duration because no end time exists.
                    throw e;
                }
                long end = TimeUtil.now();
                String content;
                // A body that cannot be read does not fail the request; the event just carries the
                // placeholder text.
                try {
                    content = readBody(response);
                } catch (Exception e) {
                    LOG.warn("TechTraceInterceptor failed", e);
                    content = "empty response";
                }
                // Successful responses produce no event at all.
                if (!response.isSuccessful()) {
                    // if failed notify with response code, error and http response
                    StatisticUtils.event("TECH_REQUEST_FAIL")
                        .param("error_code", String.valueOf(response.code()))
                        .param("error_desc", response.message())
                        .param("http_response", StringUtil.truncate(content, 100))
                        .param("request_url", request.url().toString())
                        .param("request_type", request.method())
                        .param("begin_time", String.valueOf(begin))
                        .param("duration", String.valueOf(end - begin))
                        .asTechEvent().send();
                }
                return response;
            } else {
                return chain.proceed(chain.request());
            }
        }
    }

    /**
     * Drops every waiting check without calling its listener and clears the flag, so the next
     * checkScores starts at once. A check whose classifiers are still running will still call its
     * own listener when they answer.
     */
    public static void clearPendingScoreChecks() {
        pendingScoreChecks.clear();
        scoreCheckRunning = false;
    }

    /**
     * onFailure4 receives one of two fixed messages: "upload api fail" for transport errors and
     * "upload response fail" for non-2xx responses.
     */
    public interface RvcUploadListener {
        void onSuccess(Response response);
        void onFailure4(String message);
    }

    /**
     * Builds the same kind of multipart POST as uploadPicture, but with the file sent as
     * application/octet-stream. Callbacks go through ThreadExecutor.execute rather than the main
     * handler. This method does not close the response, so onSuccess receives it open.
     */
    public static void uploadAgoraRvc(String uploadUrl, File imageFile, Map<String, String> formData, RvcUploadListener listener) {
        // Unlike uploadPicture, only the URL and key are logged, not the whole form.
        LOG.debug("uploadAgoraRvc url:{}", uploadUrl + "/" + formData.get("key"));
        OkHttpClient httpClient = getHttpClient();
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : formData.entrySet()) {
            if (entry != null) {
                bodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        // The file is added after all server fields, so it is the final part of the body.
        bodyBuilder.addFormDataPart("file", imageFile.getName(),
            RequestBody.create(MediaType.parse("application/octet-stream"), imageFile));

        Request.Builder requestBuilder = new Request.Builder()
            .url(uploadUrl)
            .post(bodyBuilder.build());

        Call call = httpClient.newCall(requestBuilder.build());
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LOG.debug("uploadAgoraRvc fail:{}", e.toString());
                ThreadExecutor.execute(() -> listener.onFailure4("upload api fail"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ThreadExecutor.execute(() -> {
                    if (response.isSuccessful()) {
                        LOG.debug("uploadAgoraRvc success:{}", response);
                        listener.onSuccess(response);
                    } else {
                        LOG.debug("uploadAgoraRvc fail: response = {}", response);
                        listener.onFailure4("upload response fail");
                    }
                });
            }
        });
    }

    /**
     * Asks for a pre-match upload slot with only the user's token, then uploads the file with no
     * scores and no stats. The file is deleted after every API or upload outcome.
     */
    public static void requestPreMatchShoot(File imageFile) {
        String token = CurrentUserHelper.getInstance().getToken();
        // Without a token nothing is sent and the file stays on disk.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        GetPreMatchShootRequest getPreMatchShootRequest = new GetPreMatchShootRequest();
        getPreMatchShootRequest.setToken(token);

        retrofit2.Call<HttpResponse<NewGetMonitoringUploadReponse>> getMonitoringUpload = ApiEndpointClient.getService().getPreMatchShootRequest(getPreMatchShootRequest);
        getMonitoringUpload.enqueue(new retrofit2.Callback<HttpResponse<NewGetMonitoringUploadReponse>>() {
            @Override
            public void onResponse(retrofit2.Call<HttpResponse<NewGetMonitoringUploadReponse>> call, retrofit2.Response<HttpResponse<NewGetMonitoringUploadReponse>> response) {
                if (HttpRequestUtil.isSuccessful(response)) {
                    NewGetMonitoringUploadReponse data = response.body().getData();
                    String url = data.getUploadRequest().getUrl();
                    Map<String, String> formData = data.getUploadRequest().getFormData();

                    uploadPicture(url, imageFile, formData,
                            new PictureUploadListener() {
                                @Override
                                public void onSuccess(Response response) {
                                    IOUtil.deleteFile(imageFile);
                                    // new picture uploaded
                                }

                                @Override
                                public void onFailure2() {
                                    IOUtil.deleteFile(imageFile);
                                }
                            }
                    );
                } else {
                    IOUtil.deleteFile(imageFile);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HttpResponse<NewGetMonitoringUploadReponse>> call, Throwable t) {
                IOUtil.deleteFile(imageFile);
            }
        });
    }

    /**
     * Requests a monitoring upload slot of the given type, optionally tied to a room, and uploads
     * the file there. A MANUAL_CAPTURE event is sent only when the upload succeeds, and the file
     * is deleted after every API or upload outcome.
     */
    public static void requestMonitoring(File imageFile, String token, String monitorType, OldMatch match) {

        // The token sent is the current user's, read here; an empty one returns before any request
        // and leaves the file in place.
        String notNullToken = CurrentUserHelper.getInstance().getToken();
        if (TextUtils.isEmpty(notNullToken)) {
            return;
        }

        GetMonitoringUploadRequest getMonitoringUploadRequest = new GetMonitoringUploadRequest();
        getMonitoringUploadRequest.setToken(notNullToken);
        getMonitoringUploadRequest.setMonitorType(monitorType);

        // With no match the request goes out without a room id, and the room id is the match's
        // channel name otherwise.
        if (match != null) {
            String roomId = match.getChannelName();
            getMonitoringUploadRequest.setRoomId(roomId);
        }

        retrofit2.Call<HttpResponse<NewGetMonitoringUploadReponse>> getMonitoringUpload = ApiEndpointClient.getService().getNewMonitoringRequest(getMonitoringUploadRequest);
        getMonitoringUpload.enqueue(new retrofit2.Callback<HttpResponse<NewGetMonitoringUploadReponse>>() {
            @Override
            public void onResponse(retrofit2.Call<HttpResponse<NewGetMonitoringUploadReponse>> call, retrofit2.Response<HttpResponse<NewGetMonitoringUploadReponse>> response) {
                if (HttpRequestUtil.isSuccessful(response)) {
                    NewGetMonitoringUploadReponse data = response.body().getData();
                    String url = data.getUploadRequest().getUrl();
                    Map<String, String> formData = data.getUploadRequest().getFormData();

                    uploadPicture(url, imageFile, formData,
                            new PictureUploadListener() {
                                @Override
                                public void onSuccess(Response response) {
                                    // The event is sent before the file is deleted, and only on an
                                    // upload the server accepted.
                                    StatisticUtils.event("MANUAL_CAPTURE").send();
                                    IOUtil.deleteFile(imageFile);
                                    // new picture uploaded
                                }

                                @Override
                                public void onFailure2() {
                                    IOUtil.deleteFile(imageFile);
                                }
                            }
                    );
                } else {
                    IOUtil.deleteFile(imageFile);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HttpResponse<NewGetMonitoringUploadReponse>> call, Throwable t) {
                IOUtil.deleteFile(imageFile);
            }
        });
    }




}
