/*
 * Tracks the current user's identity-verification status as an int and uploads the verification
 * picture. An upload sets status 2 and schedules one account-info refresh ten minutes later on the
 * main looper. That refresh writes back the status reported by the server. The upload first asks
 * the API for an upload target, then sends the file there. Any failure on the way sets status 1
 * and deletes the file, and a successful upload deletes the file as well.
 */
package com.obtafen.android.app.helper;

import android.os.Handler;
import android.os.Looper;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.request.GetFemaleCertifyAppealRequest;
import com.obtafen.android.app.data.response.GetAccountInfoResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.MultiPicturesUploadResponse;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.IOUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.PictureHelper;

import java.io.File;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InformationIdentifyHelper {
    /**
     * Values checked here: 3 counts as passed and 1 as failed, and 2 is set while an upload and
     * its refresh are outstanding. Any other value is stored as the server reports it.
     */
    private int identifyStatus;
    private Handler handler;
    private Runnable refreshRunnable;

    public InformationIdentifyHelper() {

        // Fetches account info with the "identify_status" argument; an error leaves the status
        // unchanged.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                AccountInfoHelper.getInstance().fetchAccountInfo(new BaseGetObjectCallback<GetAccountInfoResponse>() {
                    @Override
                    public void onFetched(GetAccountInfoResponse fetchedObj) {
                        if (null != fetchedObj) {
                            identifyStatus = fetchedObj.getIdentifyStatus();
                        }
                    }

                    @Override
                    public void onError(String errMsg) {

                    }
                }, "identify_status");
            }
        };
        // The first getInstance may come from a network thread, which has no Looper.
        handler = new Handler(Looper.getMainLooper());

    }

    private static class LazyHolder {
        private static final InformationIdentifyHelper INSTANCE = new InformationIdentifyHelper();
    }

    public static InformationIdentifyHelper getInstance() {
        return InformationIdentifyHelper.LazyHolder.INSTANCE;
    }

    public int getIdentifyStatus() {
        return identifyStatus;
    }

    public boolean isIdentifyPassed() {
        return getIdentifyStatus() == 3;
    }

    public boolean isIdentifyFailed() {
        return 1 == identifyStatus;
    }


    /**
     * Shared failure path: sets status 1 and removes the picture file.
     */
    final void markFailed(File file) {
        identifyStatus = 1;
        IOUtil.deleteFile(file);
    }

    public void setIdentifyStatus(int identifyStatus) {
        this.identifyStatus = identifyStatus;
        // Only status 2 keeps the scheduled refresh; setting any other status cancels it.
        if (2 != identifyStatus) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    public void uploadIdentifyPicture(File file) {

        identifyStatus = 2;
        // Removed before posting so repeated uploads keep exactly one refresh, due 600000 ms (10
        // minutes) after the latest upload.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 1000 * 60 * 10);

        GetFemaleCertifyAppealRequest request = new GetFemaleCertifyAppealRequest();
        request.setToken(CurrentUserHelper.getInstance().getUserToken());
        // Requests upload data for a single jpeg; only the first returned request is used.
        request.setExtensions(Collections.singletonList("jpeg"));
        ApiEndpointClient.getApiService().requestIdentifyData(request).enqueue(new Callback<HttpResponse<MultiPicturesUploadResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<MultiPicturesUploadResponse>> call, Throwable t) {
                markFailed(file);
            }

            @Override
            public void onResponse(Call<HttpResponse<MultiPicturesUploadResponse>> call, Response<HttpResponse<MultiPicturesUploadResponse>> response) {
                if (HttpRequestUtil.isSuccess(response)) {
                    List<MultiPicturesUploadResponse.UploadRequest> uploadRequests =
                            response.body().getData().getUploadRequestList();
                    // An empty list or a null first entry counts as failure.
                    if (!ListUtil.isEmpty(uploadRequests) && null != uploadRequests.get(0)) {
                        MultiPicturesUploadResponse.UploadRequest uploadRequest = uploadRequests.get(0);
                        PictureHelper.uploadPicture(
                                uploadRequest.getUrl(), file, uploadRequest.getFormData(),
                                new PictureHelper.PictureUploadListener() {
                                    @Override
                                    public void onSuccess(okhttp3.Response response) {
                                        // The file is removed on success too, but the status stays
                                        // 2 until the refresh or setIdentifyStatus changes it.
                                        IOUtil.deleteFile(file);
                                    }

                                    @Override
                                    public void onFailure2() {
                                        markFailed(file);
                                    }
                                });

                    } else {

                        markFailed(file);
                    }
                } else {

                    markFailed(file);
                }
            }
        });
    }


}
