/*
 * Reacts to frame-observer callbacks from the video pipeline. Apart from logging, only
 * onTookScreenshot acts: it routes a captured screenshot by its type code to one of three upload
 * paths. Each path first asks the backend, through an asynchronous Retrofit call carrying the
 * presenter's logged-in user token, for an upload URL and form data, then hands the file to
 * PictureHelper to post it there. Each outcome of the request and upload callbacks deletes the
 * local file. Paths that return early because no user or match is available leave the file on
 * disk. The certification path also reports its result to FemaleCertifyHelper.
 */
package com.obtafen.android.app.mvp.voice.listener;

import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.parameter.ReportScreenshotMessageParameter;
import com.obtafen.android.app.data.request.GetFemaleCertifyRequest;
import com.obtafen.android.app.data.request.GetMonitoringUploadRequest;
import com.obtafen.android.app.data.request.GetReportUploadRequest;
import com.obtafen.android.app.data.response.GetFemaleCertifyResponse;
import com.obtafen.android.app.data.response.GetMonitoringUploadReponse;
import com.obtafen.android.app.data.response.GetReportUploadReponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.helper.FemaleCertifyHelper;
import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.IOUtil;
import com.obtafen.android.app.util.PictureHelper;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.video.AgoraFrameObserver;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoiceAgoraFrameObserverListener implements AgoraFrameObserver.FrameObserverCallback {

    private final static Logger logger = LoggerFactory.getLogger(VoiceAgoraFrameObserverListener.class);

    /**
     * Supplies the logged-in user, the current match and the report parameter. The certification
     * and monitor paths return when it is null, while the report path calls it directly, so it
     * must be set before a type 1 screenshot arrives.
     */
    private VoiceContract.Presenter presenter;

    public VoiceAgoraFrameObserverListener(VoiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDetectedFaceChanged(boolean detectFace) {
        // Face detection changes are only logged; nothing else here reacts to them.
        logger.debug("onDetectedFaceChanged {}", detectFace);
    }

    @Override
    public void onDetectedFace(int detectFrequency) {
    }

    @Override
    public void onDetectedSmileChanged(boolean detectSmile) {
    }

    @Override
    public void onDetectedMultipleFaces(int detectFrequency) {
        logger.debug("onDetectedMultipleFaces({})", detectFrequency);
    }

    @Override
    public void onDetectBlackScreen(int detectFrequency) {
    }

    @Override
    public void onDetectRemoteBlackScreen(int detectFrequency) {
    }

    @Override
    public void onTakeRemoteScreenshot(String path) {
        logger.debug("onTakeRemoteScreenshot {}", path);
    }

    /**
     * this type video:
     * 1:  report
     * 2:  skip
     * 4:  onrating
     * 5:  onmatchrequest
     * 6:  after purchase
     * 7:  background screen shot
     * 9:  take photo to verify female
     * 10: screenshot for sexy
     */
    @Override
    public void onTookScreenshot(String path, int type, String param) {
        logger.debug("onTookScreenshot {}", path);
        // Type 1 goes to the report upload, 9 to female certification, and 2, 4, 5, 6, 7 and 10 to
        // the monitoring upload. Any other code, such as 3 or 8, falls through every branch, and
        // its file stays on disk.
        if(type == 1) {
            uploadReportScreenshot(new File(path));
        }else if(type == 2 || type == 4 || type == 5 || type == 6 || type == 7 || type == 10) {
            // Turns the type code into the label the backend receives; for example, type 6 becomes
            // "screenshot_after_purchase" and type 2 becomes "afterskip".
            String monitorType;
            if (type == 2) {
                monitorType = "afterskip";
            } else if (type == 4) {
                monitorType = "onrating";
            } else if (type == 5) {
                monitorType = "onmatchrequest";
            } else if (type == 6) {
                monitorType = "screenshot_after_purchase";
            } else if (type == 7) {
                monitorType = "backgroud_screenshot";
            } else if (type == 10) {
                monitorType = "screenshot_for_sexy";
            } else {
                monitorType = "";
            }
            uploadMonitorScreenshot(new File(path), param, monitorType);
        } else if(type == 9){
            uploadFemaleCertifyScreenshot(new File(path), param);
        }
    }

    /**
     * Requests a certification upload slot for a jpeg and posts the file to it. When the request
     * is sent, FemaleCertifyHelper.onUploadFinish hears the result: true with the upload URL on
     * success, or false with null on any failure. A missing presenter or user returns before any
     * request, and nothing is reported.
     */
    private void uploadFemaleCertifyScreenshot(final File file, String photoWord) {
        if(presenter == null) {
            return;
        }
        final OldUser loginUser = presenter.getUser2();
        if(loginUser == null) {
            return;
        }
        GetFemaleCertifyRequest request = new GetFemaleCertifyRequest();
        request.setToken(loginUser.getToken());
        // Every upload is declared as jpeg; the file's name is not inspected.
        request.setExtension("jpeg");
        Call<HttpResponse<GetFemaleCertifyResponse>> call = ApiEndpointClient.getApiService().getFemaleCertifyRequest(request);

        // enqueue runs the request off the calling thread; the file is final so the callbacks can
        // delete it once the outcome is known.
        call.enqueue(new Callback<HttpResponse<GetFemaleCertifyResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetFemaleCertifyResponse>> call, Response<HttpResponse<GetFemaleCertifyResponse>> response) {
                if(HttpRequestUtil.isSuccess(response)) {
                    final GetFemaleCertifyResponse data = response.body().getData();
                    // url is final because the inner success callback reports it to
                    // FemaleCertifyHelper.
                    final String url = data.getUploadRequest().getUrl();
                    GetFemaleCertifyResponse.UploadRequest.FormData formData = data.getUploadRequest().getFormData();
                    // PictureHelper posts the file with the server-issued form fields to the
                    // returned URL; both upload outcomes delete the file before reporting.
                    PictureHelper.uploadReportPicture(url, file, formData, new PictureHelper.PictureUploadListener() {
                        @Override
                        public void onSuccess(okhttp3.Response response) {
                            IOUtil.deleteFile(file);
                            FemaleCertifyHelper.getInstance().onUploadFinish(true, url);
                        }

                        @Override
                        public void onFailure2() {
                            IOUtil.deleteFile(file);
                            FemaleCertifyHelper.getInstance().onUploadFinish(false, null);
                        }
                    });
                }else{
                    // A non-success HTTP response is handled like a network failure: delete, then
                    // report false.
                    IOUtil.deleteFile(file);
                    FemaleCertifyHelper.getInstance().onUploadFinish(false, null);
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<GetFemaleCertifyResponse>> call, Throwable t) {
                // A network failure removes the local file and reports a failed upload to
                // FemaleCertifyHelper.
                IOUtil.deleteFile(file);
                FemaleCertifyHelper.getInstance().onUploadFinish(false, null);
            }
        });
    }

    /**
     * Uses the same two-step upload as the certification path, tagged with monitorType, but
     * reports no result. Besides the upload, its only side effects are deleting the file and, on
     * success, logging a MANUAL_CAPTURE analytics event.
     */
    private void uploadMonitorScreenshot(final File file, String photoWord, String monitorType) {
        logger.debug("uploadMonitorScreenshot file {}, param {}", file, photoWord);
        if(presenter == null) {
            return;
        }
        final OldUser loginUser = presenter.getUser2();
        if(loginUser == null) {
            return;
        }
        GetMonitoringUploadRequest request = new GetMonitoringUploadRequest();
        request.setToken(loginUser.getToken());
        request.setExtension("jpeg");
        request.setMonitorType(monitorType);

        Call<HttpResponse<GetMonitoringUploadReponse>> call = ApiEndpointClient.getApiService().getMonitoringRequest(request);
        call.enqueue(new Callback<HttpResponse<GetMonitoringUploadReponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetMonitoringUploadReponse>> call, Response<HttpResponse<GetMonitoringUploadReponse>> response) {
                if(HttpRequestUtil.isSuccess(response)) {
                    GetMonitoringUploadReponse data = response.body().getData();
                    String url = data.getUploadRequest().getUrl();
                    GetMonitoringUploadReponse.UploadRequest.FormData formData = data.getUploadRequest().getFormData();
                    PictureHelper.uploadReportPicture(url, file, formData, new PictureHelper.PictureUploadListener() {
                        @Override
                        public void onSuccess(okhttp3.Response response) {
                            AnalyticsUtil.getInstance().logEvent("MANUAL_CAPTURE");
                            IOUtil.deleteFile(file);
                        }

                        @Override
                        public void onFailure2() {
                            IOUtil.deleteFile(file);
                        }
                    });
                }else{
                    IOUtil.deleteFile(file);
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<GetMonitoringUploadReponse>> call, Throwable t) {
                IOUtil.deleteFile(file);
            }
        });
    }

    /**
     * Uploads a screenshot for a user report. The room and the reported user come from the
     * presenter's report parameter when one is set; otherwise the current match's channel name is
     * the room and the uid of its room's first match user is the reported user. With neither a
     * parameter nor a match, it returns without uploading.
     */
    private void uploadReportScreenshot(final File file) {
        final OldUser loginUser = presenter.getUser2();
        if (loginUser == null) {
            return;
        }

        ReportScreenshotMessageParameter reportScreenshotMessageParameter = presenter.getReportScreenshotParameter();
        String roomId;
        String reportUserId;
        if (reportScreenshotMessageParameter != null) {
            roomId = reportScreenshotMessageParameter.getRoomId();
            // String.valueOf turns the numeric user id into the text form the request carries.
            reportUserId = String.valueOf(reportScreenshotMessageParameter.getUserId());
        } else {
            OldMatch match = presenter.getMatch();
            if (match == null) {
                return;
            }
            roomId = match.getChannelName();
            // In the fallback, only the room's first match user is reported, even if the room
            // holds several.
            reportUserId = String.valueOf(match.getMatchRoom().getFirstMatchUserWrapper().getUid());
        }
        logger.debug("uploadReportScreenshot file={}, roomId={}, userId={}", file, roomId, reportUserId);
        GetReportUploadRequest request = new GetReportUploadRequest();
        request.setToken(loginUser.getToken());
        request.setRoomId(roomId);
        request.setReportUserId(reportUserId);
        request.setExtension("jpeg");

        Call<HttpResponse<GetReportUploadReponse>> call = ApiEndpointClient.getApiService().getReportRequest(request);

        call.enqueue(new Callback<HttpResponse<GetReportUploadReponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetReportUploadReponse>> call, Response<HttpResponse<GetReportUploadReponse>> response) {
                if(HttpRequestUtil.isSuccess(response)) {
                    GetReportUploadReponse data = response.body().getData();
                    String url = data.getUploadRequest().getUrl();
                    GetReportUploadReponse.UploadRequest.FormData formData = data.getUploadRequest().getFormData();
                    PictureHelper.uploadReportPicture(url, file, formData, new PictureHelper.PictureUploadListener() {
                        @Override
                        public void onSuccess(okhttp3.Response response) {
                            // Success logs the same MANUAL_CAPTURE event as the monitor path, so
                            // the analytics event alone does not tell report uploads from monitor
                            // uploads.
                            AnalyticsUtil.getInstance().logEvent("MANUAL_CAPTURE");
                            IOUtil.deleteFile(file);
                        }

                        @Override
                        public void onFailure2() {
                            IOUtil.deleteFile(file);
                        }
                    });
                }else{
                    IOUtil.deleteFile(file);
                }
            }
            @Override
            public void onFailure(Call<HttpResponse<GetReportUploadReponse>> call, Throwable t) {
                IOUtil.deleteFile(file);
            }
        });
    }
}
