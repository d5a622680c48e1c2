package common.faceu.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.response.BaseResponse;

public class UserFilterConfigResponse extends BaseResponse {
    /**
     * Stays null when the response has no such key.
     */
    @SerializedName("beauty_effect_user_config")
    private SimpleFilterItem beautyUserFilter;

    public SimpleFilterItem getBeautyUserFilter() {
        return beautyUserFilter;
    }
}
