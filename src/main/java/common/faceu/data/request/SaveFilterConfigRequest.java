/*
 * Request body whose "data" field carries the user's effect settings as a JSON string, alongside
 * the token set through BaseRequest.
 */
package common.faceu.data.request;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.request.BaseRequest;

public class SaveFilterConfigRequest extends BaseRequest {
    @SerializedName("data")
    private String mFilterTypeConfigs;

    public String getmFilterTypeConfigs() {
        return mFilterTypeConfigs;
    }

    public void setmFilterTypeConfigs(String mFilterTypeConfigs) {
        this.mFilterTypeConfigs = mFilterTypeConfigs;
    }
}
