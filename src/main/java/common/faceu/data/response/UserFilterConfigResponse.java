/*
 * Gson model for the user's stored effect settings. It holds one SimpleFilterItem read from
 * "beauty_effect_user_config" and three FilterTypeConfig values, one for each of the "beauty",
 * "sticker" and "filter" categories. Any key absent from the JSON leaves its field null.
 */
package common.faceu.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.response.BaseResponse;

import common.faceu.data.FilterTypeConfig;

public class UserFilterConfigResponse extends BaseResponse {
    @SerializedName("beauty_effect_user_config")
    private SimpleFilterItem beautyUserFilter;

    @SerializedName("beauty")
    private FilterTypeConfig beautyUserConfig;

    @SerializedName("sticker")
    private FilterTypeConfig stickerUserConfig;

    @SerializedName("filter")
    private FilterTypeConfig filterUserConfig;

    public SimpleFilterItem getBeautyUserFilter() {
        return beautyUserFilter;
    }

    public FilterTypeConfig getBeautyUserConfig() {
        return beautyUserConfig;
    }

    public void setBeautyUserConfig(FilterTypeConfig beautyUserConfig) {
        this.beautyUserConfig = beautyUserConfig;
    }

    public FilterTypeConfig getStickerUserConfig() {
        return stickerUserConfig;
    }

    public void setStickerUserConfig(FilterTypeConfig stickerUserConfig) {
        this.stickerUserConfig = stickerUserConfig;
    }

    public FilterTypeConfig getFilterUserConfig() {
        return filterUserConfig;
    }

    public void setFilterUserConfig(FilterTypeConfig filterUserConfig) {
        this.filterUserConfig = filterUserConfig;
    }
}
