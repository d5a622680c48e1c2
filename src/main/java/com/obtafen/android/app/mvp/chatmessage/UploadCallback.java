/*
 * Starts the photo upload chain with a Retrofit callback for the request that returns upload
 * instructions. PictureUploadCallback then follows for the file upload, and SendMessageCallback
 * for the message send. Each failure point along the chain hands the pending message to the
 * presenter's scheduleSendTimeout.
 */
package com.obtafen.android.app.mvp.chatmessage;

import android.net.Uri;

import com.obtafen.android.app.data.MessagePhoto;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.NewGetMonitoringUploadReponse;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.PictureHelper;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UploadCallback implements Callback<HttpResponse<NewGetMonitoringUploadReponse>> {
    UploadCallback(ChatMessagePresenter presenter, File file, OldConversationMessage pendingMessage,
                   MessagePhoto photo) {
        this.presenter = presenter;
        this.file = file;
        this.pendingMessage = pendingMessage;
        this.photo = photo;
    }

    final
    ChatMessagePresenter presenter;

    final
    File file;

    final
    OldConversationMessage pendingMessage;

    final MessagePhoto photo;

    @Override
    public void onFailure(Call<HttpResponse<NewGetMonitoringUploadReponse>> call, Throwable t) {
        this.presenter.scheduleSendTimeout(this.pendingMessage);
    }

    @Override
    public void onResponse(Call<HttpResponse<NewGetMonitoringUploadReponse>> call,
                           Response<HttpResponse<NewGetMonitoringUploadReponse>> response) {
        // A failed HTTP result, a null file or a file that no longer exists stops the chain here
        // with a timeout scheduled.
        if (!HttpRequestUtil.isSuccessful(response) || this.file == null || !this.file.exists()) {
            this.presenter.scheduleSendTimeout(this.pendingMessage);
            return;
        }

        NewGetMonitoringUploadReponse data = response.body().getData();
        String host = data.getUploadRequest().getUrl();
        // The form field key is URI-encoded and appended to the upload host after a slash. A host
        // H with key a b.jpg therefore yields H/a%20b.jpg, the URL the photo message will carry.
        String filename = Uri.encode((String) data.getUploadRequest().getFormData().get("key"));
        String url = host + "/" + filename;
        PictureHelper.uploadPicture(host, this.file, data.getUploadRequest().getFormData(),
                new PictureUploadCallback(this, url));
    }
}
