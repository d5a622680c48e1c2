/*
 * Collects three captured screenshot paths, requests three upload targets from the API, uploads
 * each file, then submits the resulting image URLs with the user's token. A successful submission
 * refreshes the verification status through GenderVerifyHelper and calls view.onVerifySuccess. Any
 * failed request or upload calls resetVerification. onCreate must run first because it creates the
 * handler and runnable and starts the user fetch. onDestroy nulls activity and view, so every
 * guarded path then returns early.
 */
package com.obtafen.android.app.mvp.verify;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.GetFemaleCertifyAppealRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.GetProfilePicturesResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.SaveCertifyImagesRequest;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.GenderVerifyHelper;
import com.obtafen.android.app.mvp.verify.runnable.VerifyScreenshotRunnable;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.PictureHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenderVerifyPresenter implements GenderVerifyContract.Presenter {
    private static final Logger LOG = LoggerFactory.getLogger(GenderVerifyPresenter.class);

    private Activity activity;
    private GenderVerifyContract.View view;

    /**
     * Paths are kept in arrival order, and the upload request at index i is paired with path i.
     */
    private List<String> screenshotPaths = new ArrayList<>();
    /**
     * URLs are added in upload completion order, which can differ from capture order.
     */
    private List<String> uploadedUrls = new ArrayList<>();

    private Handler handler;
    private VerifyScreenshotRunnable screenshotRunnable;

    private OldUser user;

    /**
     * The number of uploads still in flight; the upload that brings it to zero triggers
     * submitImages.
     */
    private int pendingUploads;

    public GenderVerifyPresenter(Activity activity, GenderVerifyContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Clears both lists and removes any still-pending runnable posts so that no scheduled capture
     * fires after the view has been reset. When detached, it returns before clearing anything.
     */
    private void resetVerification() {
        if (isDetached()) {
            return;
        }
        view.reset();

        screenshotPaths.clear();
        uploadedUrls.clear();
        handler.removeCallbacks(screenshotRunnable);
    }

    private boolean isDetached() {
        // Becomes true after onDestroy nulls the view, or when ActivityUtil reports the activity
        // as invalid.
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    private void submitImages() {
        if (isDetached()) {
            return;
        }
        if (user == null) {
            return;
        }

        // Submits only when every captured path has produced a URL; otherwise the whole run is
        // reset.
        if (uploadedUrls.size() != screenshotPaths.size()) {
            resetVerification();
            return;
        }

        SaveCertifyImagesRequest request = new SaveCertifyImagesRequest();

        request.setImageList(uploadedUrls);
        request.setToken(user.getToken());

        ApiEndpointClient.getApiService().saveCertifyImages(request).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                if (isDetached()) {
                    return;
                }
                if (HttpRequestUtil.isSuccess(response)) {
                    GenderVerifyHelper.getInstance().refreshVerifyStatus();
                    view.onVerifySuccess();
                } else {
                    resetVerification();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                resetVerification();
            }
        });

    }

    @Override
    public void uploadScreenshot(String path) {
        LOG.debug("screenshotResult :{}", path);

        // Paths that arrive before the user has been fetched are dropped and not counted toward
        // the three.
        if (user == null) {
            return;
        }

        screenshotPaths.add(path);

        // The upload-target request fires only when the third path arrives. A fourth path makes
        // the size 4, so it triggers no second request.
        if (screenshotPaths.size() != 3) {
            return;
        }
        GetFemaleCertifyAppealRequest request = new GetFemaleCertifyAppealRequest();
        request.setToken(user.getToken());
        // One extension per screenshot, three in total, matching the three-path threshold above.
        List<String> extensions = new ArrayList<>();
        extensions.add("jpeg");
        extensions.add("jpeg");
        extensions.add("jpeg");
        request.setExtensions(extensions);

        ApiEndpointClient.getApiService().getFemaleCertifyAppealRequest(request).enqueue(new Callback<HttpResponse<GetProfilePicturesResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetProfilePicturesResponse>> call,
                                   Response<HttpResponse<GetProfilePicturesResponse>> response) {

                if (HttpRequestUtil.hasData(response)) {

                    List<GetProfilePicturesResponse.UploadRequest> uploadRequests = response.body().getData().getUploadRequestList();

                    // The counter is set before any upload starts, so an upload that finishes
                    // early cannot reach zero too soon.
                    pendingUploads = screenshotPaths.size();

                    for (int i = 0; i < screenshotPaths.size(); i++) {
                        String screenshotPath = screenshotPaths.get(i);
                        GetProfilePicturesResponse.UploadRequest uploadRequest = uploadRequests.get(i);
                        File file = new File(screenshotPath);
                        PictureHelper.uploadCompressedPicture(
                                uploadRequest.getUrl(),
                                file,
                                uploadRequest.getFormData(),
                                new PictureHelper.PictureUploadListener() {
                                    @Override
                                    public void onSuccess(okhttp3.Response response) {
                                        // If the form key is empty, the Location response header
                                        // is used. Otherwise the encoded key is appended to the
                                        // upload URL after a slash; for example, a key "a b"
                                        // becomes "a%20b".
                                        String imageResponse = TextUtils.isEmpty(uploadRequest.getFormData().getKey()) ?
                                                response.header("Location") :
                                                uploadRequest.getUrl() + "/" + Uri.encode(uploadRequest.getFormData().getKey());

                                        uploadedUrls.add(imageResponse);
                                        pendingUploads--;
                                        // With three paths, only the third successful upload calls
                                        // submitImages.
                                        if (pendingUploads == 0) {
                                            submitImages();
                                        }
                                    }

                                    @Override
                                    public void onFailure2() {
                                        resetVerification();
                                    }
                                });
                    }
                } else {
                    resetVerification();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<GetProfilePicturesResponse>> call, Throwable t) {
                resetVerification();
            }
        });

    }

    @Override
    public void scheduleScreenshots() {
        handler.removeCallbacks(screenshotRunnable);

        // The same runnable is posted three times, at 2000, 3000 and 4000 ms. The removeCallbacks
        // call above first drops any posts still pending from an earlier start.
        handler.postDelayed(screenshotRunnable, 2000);
        handler.postDelayed(screenshotRunnable, 3000);
        handler.postDelayed(screenshotRunnable, 4000);

        // Clearing both lists here starts a fresh set of three for this run.
        screenshotPaths.clear();
        uploadedUrls.clear();
    }

    @Override
    public void retryScreenshot() {
        if (isDetached()) {
            return;
        }
        // A delay of 11 always passes the activity's capture check, so a retry is never skipped by
        // the interval rule.
        view.takeScreenshot(11, "");
    }

    @Override
    public void onCreate() {
        // The no-argument Handler binds to the calling thread's Looper, here the activity's main
        // thread, so the posted runnables run there.
        handler = new Handler();
        screenshotRunnable = new VerifyScreenshotRunnable(this);

        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser oldUser) {
                // user stays null until this callback runs; until then uploadScreenshot and
                // submitImages do nothing.
                user = oldUser;
            }
        });
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // After this, isDetached() is true, so network and upload callbacks that arrive later
        // return without touching the view.
        activity = null;
        view = null;
    }
}
