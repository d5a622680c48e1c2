package common.modules.banner2.data;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.request.BaseRequest;

/**
 * Asks for the banners of one place of the app (the "location", e.g. a call screen).
 */
public class BannerRequest extends BaseRequest {

    @SerializedName("location")
    private String location;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
