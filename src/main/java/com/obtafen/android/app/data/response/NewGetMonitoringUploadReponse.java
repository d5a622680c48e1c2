/*
 * Parses a reply that carries a single upload request under upload_request: where to send a file,
 * with which HTTP method and encoding, and which form fields to include. A setter lets callers
 * replace the parsed request.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class NewGetMonitoringUploadReponse extends BaseResponse {

    @SerializedName(value = "upload_request")
    private UploadRequest uploadRequest;

    public UploadRequest getUploadRequest() {
        return uploadRequest;
    }

    public void setUploadRequest(UploadRequest uploadRequest) {
        this.uploadRequest = uploadRequest;
    }

    /**
     * A separate nested type from MultiPicturesUploadResponse.UploadRequest despite the same
     * shape, so one cannot be passed where the other is expected. With no SerializedName, Gson
     * reads the keys url, formData, method and enctype by field name.
     */
    public static class UploadRequest {
        private String url;
        private Map<String, String> formData;
        private String method;
        private String enctype;

        public String getEnctype() {
            return enctype;
        }

        public Map<String, String> getFormData() {
            return formData;
        }

        public String getMethod() {
            return method;
        }

        public String getUrl() {
            return url;
        }

        public void setEnctype(String enctype) {
            this.enctype = enctype;
        }

        public void setFormData(Map<String, String> formData) {
            this.formData = formData;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
