/*
 * Gson target for a list of upload requests, one per picture; the nested UploadRequest only
 * renames the shared type and adds no fields.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class GetProfilePicturesResponse {

    @SerializedName("list")
    private List<UploadRequest> uploadRequestList;

    public List<UploadRequest> getUploadRequestList() {
        return uploadRequestList;
    }

    /** The same upload request as GetMonitoringUploadReponse's, one per picture. */
    public static class UploadRequest extends GetMonitoringUploadReponse.UploadRequest {
    }
}
