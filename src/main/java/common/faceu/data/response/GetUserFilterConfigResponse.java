/*
 * A BaseResponse whose JSON field "list" is read into a single UserFilterConfigResponse, exposed
 * only through a getter with no setter.
 */
package common.faceu.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.response.BaseResponse;

public class GetUserFilterConfigResponse extends BaseResponse {

    @SerializedName("list")
    private UserFilterConfigResponse mUserFilterConfigResponse;

    public UserFilterConfigResponse getUserFilterConfigResponse() {
        return this.mUserFilterConfigResponse;
    }
}
