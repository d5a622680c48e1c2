/*
 * Tracks one user's female-certification state and uploads the certification photo. setUser seeds
 * the cached state from the user, and needsCertify answers from that cache. uploadCertifyPicture
 * asks the API for an upload URL and form fields, sends the file with PictureHelper, and reports
 * the result through onUploadFinish. A successful upload while the state is "none" moves it to
 * "in_review", which updateCertifyState also writes into the stored current user.
 */
package com.obtafen.android.app.helper;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.GetFemaleCertifyRequest;
import com.obtafen.android.app.data.response.GetFemaleCertifyResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.IOUtil;
import com.obtafen.android.app.util.PictureHelper;

import java.io.File;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FemaleCertifyHelper {
    private Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Cached state string, set from the user in setUser and replaced by updateCertifyState;
     * updateCertifyState never stores an empty value here.
     */
    private String certifyState;
    private OldUser user;
    // 是否正在上传
    private boolean uploading;
    private static volatile FemaleCertifyHelper instance;
    private static final Object instanceLock = new Object();

    public static FemaleCertifyHelper getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new FemaleCertifyHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The user must be non-null, because its certify value is read straight away.
     */
    public synchronized FemaleCertifyHelper setUser(OldUser user) {
        this.user = user;
        this.certifyState = user.getFemaleCertify();
        return this;
    }

    /**
     * False without a user or for a user who is not female. Otherwise it is true only when the
     * state is "none", taken from the cache when that is non-empty and from the user's own value
     * when it is not.
     */
    public boolean needsCertify() {
        if (user != null) {
            if (!user.isFemale()) {
                // 男性不审核
                return false;
            }
            if (!TextUtils.isEmpty(certifyState)) {
                // 如果已经有返回值, 直接用返回的值
                return certifyState.equals("none");
            }

            return "none".equals(user.getFemaleCertify());
        }
        return false;
    }

    public void onUploadFinish(boolean success, String url) {
        logger.debug("onUploadFinish : {} ；url = {}", success, url);
        // Only a successful upload from state "none" advances the state to "in_review"; a failure,
        // or any other starting state, leaves it unchanged.
        uploading = false;
        if (success && "none".equals(certifyState)) {
            updateCertifyState("in_review");
        }
    }

    /**
     * Null or empty states are ignored. The new state is cached first, then copied onto the user
     * fetched from CurrentUserHelper and saved. The callback reads the field when it runs, so
     * whatever state is cached at that moment is the one saved.
     */
    public void updateCertifyState(String state) {
        logger.debug("updateCertifyState : {}", state);
        if (TextUtils.isEmpty(state)) {
            return;
        }
        certifyState = state;
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser currentUser) {
                currentUser.setFemaleCertify(certifyState);
                CurrentUserHelper.getInstance().setCurrentUser(currentUser, new BaseSetObjectCallback.SimpleCallback<OldUser>());
            }
        });
    }

    /**
     * Does nothing without a user. The local file is deleted on every outcome below, so it is gone
     * once the work finishes.
     */
    public void uploadCertifyPicture(final File file) {
        if (user == null) {
            return;
        }
        final GetFemaleCertifyRequest request = new GetFemaleCertifyRequest();
        request.setToken(user.getToken());
        // The upload target is requested for a jpeg file, using the user's token.
        request.setExtension("jpeg");
        ApiEndpointClient.getService().getFemaleCertifyRequest(request).enqueue(new Callback<HttpResponse<GetFemaleCertifyResponse>>() {
            @Override
            public void onResponse(@NonNull Call<HttpResponse<GetFemaleCertifyResponse>> call,
                                   @NonNull Response<HttpResponse<GetFemaleCertifyResponse>> response) {
                if (HttpRequestUtil.isSuccess(response)) {
                    GetFemaleCertifyResponse data = response.body().getData();
                    final String url = data.getUploadRequest().getUrl();
                    GetFemaleCertifyResponse.UploadRequest.FormData formData = data.getUploadRequest().getFormData();
                    // The form fields go out under their JSON names.
                    Map<String, String> fields = GsonConverter.fromJson(GsonConverter.toJson(formData),
                            new TypeToken<Map<String, String>>() {}.getType());
                    // Uploads to the URL from the response with those fields. Both listener paths
                    // delete the file before reporting the result.
                    PictureHelper.uploadPicture(url, file, fields, new PictureHelper.PictureUploadListener() {
                        @Override
                        public void onSuccess(okhttp3.Response response) {
                            IOUtil.delete(file);
                            onUploadFinish(true, url);
                        }

                        @Override
                        public void onFailure2() {
                            IOUtil.delete(file);
                            onUploadFinish(false, null);
                        }
                    });
                } else {
                    IOUtil.delete(file);
                    onUploadFinish(false, null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<HttpResponse<GetFemaleCertifyResponse>> call, @NonNull Throwable t) {
                // A transport failure only deletes the file. onUploadFinish is not called, so the
                // certify state stays as it was.
                IOUtil.delete(file);
            }
        });
    }
}
