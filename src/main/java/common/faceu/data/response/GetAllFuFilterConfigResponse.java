/*
 * Response body whose "list" array becomes the effect groups; the helper treats a null or empty
 * list as having no data.
 */
package common.faceu.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.response.BaseResponse;

import common.faceu.data.AllFilterConfig;

import java.util.List;

public class GetAllFuFilterConfigResponse extends BaseResponse {
    @SerializedName("list")
    private List<AllFilterConfig> mAllFilterConfig;

    public List<AllFilterConfig> getmAllFilterConfig() {
        return mAllFilterConfig;
    }
}
