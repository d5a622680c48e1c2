/*
 * Parses a reply that carries one upload request per picture under images_upload_request. Each
 * UploadRequest holds the target url, the HTTP method, the encoding type and the form fields to
 * send with the file.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class MultiPicturesUploadResponse extends BaseResponse {

    @SerializedName(value = "images_upload_request")
    private List<UploadRequest> mUploadRequestList;

    public List<UploadRequest> getUploadRequestList() {
        return mUploadRequestList;
    }

    /**
     * Its fields carry no SerializedName, so Gson matches the JSON keys url, formData, method and
     * enctype by field name; renaming a field would silently stop it being filled.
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
