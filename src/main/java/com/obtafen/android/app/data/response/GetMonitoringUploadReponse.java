/*
 * Gson target for an upload request: a url plus the form fields that go with a POST to it.
 * GetFemaleCertifyResponse, GetReportUploadReponse and GetProfilePicturesResponse.UploadRequest
 * reuse this shape, so a change to any key here changes all of them. Fields are only read, and an
 * absent key reads as null.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class GetMonitoringUploadReponse {

    @SerializedName("upload_request")
    private UploadRequest uploadRequest;

    public UploadRequest getUploadRequest() {
        return uploadRequest;
    }

    public static class UploadRequest {

        @SerializedName("url")
        private String url;

        /**
         * The key is formData in camel case, unlike the snake-case keys of most of these answers.
         */
        @SerializedName("formData")
        private FormData formData;

        public String getUrl() {
            return url;
        }

        public FormData getFormData() {
            return formData;
        }

        /**
         * Form fields keyed exactly as the upload expects them, hyphens and case included; Gson
         * maps each one by its SerializedName, so renaming a Java field is harmless but editing a
         * key breaks the mapping.
         */
        public static class FormData {

            @SerializedName("acl")
            private String acl;

            @SerializedName("X-Amz-Credential")
            private String xAmzCredential;

            @SerializedName("X-Amz-Algorithm")
            private String xAmzAlgorithm;

            @SerializedName("X-Amz-Date")
            private String xAmzDate;

            /**
             * Policy and the signature fields belong together: the signature is computed over the
             * policy, so neither should be altered on its own.
             */
            @SerializedName("Policy")
            private String policy;

            @SerializedName("X-Amz-Signature")
            private String xAmzSignature;

            @SerializedName("Content-Type")
            private String contentType;

            /**
             * Fields with the x-amz-meta- prefix carry user metadata about the upload; which of
             * them arrive depends on the request, and the rest stay null.
             */
            @SerializedName("x-amz-meta-type")
            private String xamzmetatype;

            @SerializedName("x-amz-meta-reporter-id")
            private String xamzmetareporterId;

            @SerializedName("x-amz-meta-reported-id")
            private String xamzmetareportedId;

            @SerializedName("x-amz-meta-room-id")
            private String xamzmetaroomId;

            @SerializedName("x-amz-meta-user-id")
            private String xamzmetauserId;

            @SerializedName("key")
            private String key;

            public String getAcl() {
                return acl;
            }

            public String getXAmzCredential() {
                return xAmzCredential;
            }

            public String getXAmzAlgorithm() {
                return xAmzAlgorithm;
            }

            public String getXAmzDate() {
                return xAmzDate;
            }

            public String getPolicy() {
                return policy;
            }

            public String getXAmzSignature() {
                return xAmzSignature;
            }

            public String getContentType() {
                return contentType;
            }

            public String getXamzmetatype() {
                return xamzmetatype;
            }

            public String getXamzmetareporterId() {
                return xamzmetareporterId;
            }

            public String getXamzmetareportedId() {
                return xamzmetareportedId;
            }

            public String getXamzmetaroomId() {
                return xamzmetaroomId;
            }

            public String getXamzmetauserId() {
                return xamzmetauserId;
            }

            public String getKey() {
                return key;
            }
        }
    }
}
