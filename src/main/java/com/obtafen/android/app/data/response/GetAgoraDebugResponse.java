/*
 * Response that hands back upload instructions: a list of image uploads and a single log upload.
 * Each gives a URL, an HTTP method, an encoding type and a set of form fields to send. The field
 * names follow the Amazon S3 POST upload convention (X-Amz-Algorithm, X-Amz-Credential,
 * X-Amz-Date, X-Amz-Signature, Policy, key and x-amz-meta-* metadata). A client therefore builds
 * one form per entry from these values and posts it with the file to the given URL. Gson fills
 * everything, and the objects only carry values.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAgoraDebugResponse extends BaseResponse {
    /**
     * One entry per image upload the client may perform. It is null when the key is absent, and an
     * empty list means no image uploads.
     */
    @SerializedName("images_upload_request")
    private List<ImageUploadRequest> mImageUploadRequest;
    /**
     * A single log upload target, read from log_upload_request and null when absent.
     */
    @SerializedName("log_upload_request")
    private LogUploadRequest mLogUploadRequest;

    public List<ImageUploadRequest> getImageUploadRequest() {
        return mImageUploadRequest;
    }

    public LogUploadRequest getLogUploadRequest() {
        return mLogUploadRequest;
    }

    public static class LogUploadRequest {
        private String enctype;
        private FormData formData;
        private String method;
        private String url;

        public String getEnctype() {
            return enctype;
        }

        public FormData getFormData() {
            return formData;
        }

        public String getMethod() {
            return method;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Form fields for the log upload. Under the S3 POST convention the signature covers the
         * policy, and the policy constrains the other fields. The values must therefore be sent
         * unchanged, and the file part must follow all of them.
         */
        public static class FormData {
            private String acl;
            @SerializedName("Content-Type")
            private String ContentType;
            private String key;
            private String Policy;
            @SerializedName("X-Amz-Algorithm")
            private String XAmzAlgorithm;
            /**
             * Credential scope string exactly as issued. It pairs with X-Amz-Algorithm and
             * X-Amz-Date when the signature is checked.
             */
            @SerializedName("X-Amz-Credential")
            private String XAmzCredential;
            @SerializedName("X-Amz-Date")
            private String XAmzDate;
            @SerializedName("X-Amz-Signature")
            private String XAmzSignature;
            /**
             * Custom metadata entries. The x-amz-meta- prefix makes S3 store them with the
             * uploaded object.
             */
            @SerializedName("x-amz-meta-resource_type")
            private String xamzmetaresourceType;
            @SerializedName("x-amz-meta-room_id")
            private String xamzmetaroomId;
            @SerializedName("x-amz-meta-type")
            private String xamzmetatype;
            @SerializedName("x-amz-meta-user_id")
            private String xamzmetauserId;

            public String getAcl() {
                return acl;
            }

            public String getContentType() {
                return ContentType;
            }

            public String getKey() {
                return key;
            }

            public String getPolicy() {
                return Policy;
            }

            public String getXAmzAlgorithm() {
                return XAmzAlgorithm;
            }

            public String getXAmzCredential() {
                return XAmzCredential;
            }

            public String getXAmzDate() {
                return XAmzDate;
            }

            public String getXAmzSignature() {
                return XAmzSignature;
            }

            public String getXamzmetaresourceType() {
                return xamzmetaresourceType;
            }

            public String getXamzmetaroomId() {
                return xamzmetaroomId;
            }

            public String getXamzmetatype() {
                return xamzmetatype;
            }

            public String getXamzmetauserId() {
                return xamzmetauserId;
            }

            /**
             * Setters let a form be built or adjusted in code. Any value the policy covers must
             * still match it for the upload to be accepted.
             */
            public void setAcl(String acl) {
                this.acl = acl;
            }

            public void setContentType(String contentType) {
                this.ContentType = contentType;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setPolicy(String policy) {
                this.Policy = policy;
            }

            public void setXAmzAlgorithm(String XAmzAlgorithm) {
                this.XAmzAlgorithm = XAmzAlgorithm;
            }

            public void setXAmzCredential(String XAmzCredential) {
                this.XAmzCredential = XAmzCredential;
            }

            public void setXAmzDate(String XAmzDate) {
                this.XAmzDate = XAmzDate;
            }

            public void setXAmzSignature(String XAmzSignature) {
                this.XAmzSignature = XAmzSignature;
            }

            public void setXamzmetaresourceType(String xamzmetaresourceType) {
                this.xamzmetaresourceType = xamzmetaresourceType;
            }

            public void setXamzmetaroomId(String xamzmetaroomId) {
                this.xamzmetaroomId = xamzmetaroomId;
            }

            public void setXamzmetatype(String xamzmetatype) {
                this.xamzmetatype = xamzmetatype;
            }

            public void setXamzmetauserId(String xamzmetauserId) {
                this.xamzmetauserId = xamzmetauserId;
            }
        }
    }

    /**
     * Same shape as LogUploadRequest but a separate type with its own FormData, so an image
     * request cannot be passed where a log request is expected. The two must be edited together to
     * stay in step with the payload.
     */
    public static class ImageUploadRequest {
        private String enctype;
        private FormData formData;
        private String method;
        private String url;

        public String getEnctype() {
            return enctype;
        }

        public FormData getFormData() {
            return formData;
        }

        public String getMethod() {
            return method;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Form fields for one image upload, with the same keys and the same sending rules as the
         * log upload's FormData.
         */
        public static class FormData {
            private String acl;
            @SerializedName("Content-Type")
            private String ContentType;
            private String key;
            private String Policy;
            @SerializedName("X-Amz-Algorithm")
            private String XAmzAlgorithm;
            @SerializedName("X-Amz-Credential")
            private String XAmzCredential;
            @SerializedName("X-Amz-Date")
            private String XAmzDate;
            @SerializedName("X-Amz-Signature")
            private String XAmzSignature;
            /**
             * This metadata mirrors the log form: resource type, room id, type and user id.
             */
            @SerializedName("x-amz-meta-resource_type")
            private String xamzmetaresourceType;
            @SerializedName("x-amz-meta-room_id")
            private String xamzmetaroomId;
            @SerializedName("x-amz-meta-type")
            private String xamzmetatype;
            @SerializedName("x-amz-meta-user_id")
            private String xamzmetauserId;

            public String getAcl() {
                return acl;
            }

            public String getContentType() {
                return ContentType;
            }

            public String getKey() {
                return key;
            }

            public String getPolicy() {
                return Policy;
            }

            public String getXAmzAlgorithm() {
                return XAmzAlgorithm;
            }

            public String getXAmzCredential() {
                return XAmzCredential;
            }

            public String getXAmzDate() {
                return XAmzDate;
            }

            public String getXAmzSignature() {
                return XAmzSignature;
            }

            public String getXamzmetaresourceType() {
                return xamzmetaresourceType;
            }

            public String getXamzmetaroomId() {
                return xamzmetaroomId;
            }

            public String getXamzmetatype() {
                return xamzmetatype;
            }

            public String getXamzmetauserId() {
                return xamzmetauserId;
            }

            public void setAcl(String acl) {
                this.acl = acl;
            }

            public void setContentType(String contentType) {
                this.ContentType = contentType;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setPolicy(String policy) {
                this.Policy = policy;
            }

            public void setXAmzAlgorithm(String XAmzAlgorithm) {
                this.XAmzAlgorithm = XAmzAlgorithm;
            }

            public void setXAmzCredential(String XAmzCredential) {
                this.XAmzCredential = XAmzCredential;
            }

            public void setXAmzDate(String XAmzDate) {
                this.XAmzDate = XAmzDate;
            }

            public void setXAmzSignature(String XAmzSignature) {
                this.XAmzSignature = XAmzSignature;
            }

            public void setXamzmetaresourceType(String xamzmetaresourceType) {
                this.xamzmetaresourceType = xamzmetaresourceType;
            }

            public void setXamzmetaroomId(String xamzmetaroomId) {
                this.xamzmetaroomId = xamzmetaroomId;
            }

            public void setXamzmetatype(String xamzmetatype) {
                this.xamzmetatype = xamzmetatype;
            }

            public void setXamzmetauserId(String xamzmetauserId) {
                this.xamzmetauserId = xamzmetauserId;
            }
        }
    }
}
