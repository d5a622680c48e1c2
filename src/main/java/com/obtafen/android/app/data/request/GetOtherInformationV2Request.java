/*
 * Asks about several users at once: the user ids go out as target_uids and the field names as
 * fields. Both setters store the caller's array and list as given, and the getters return those
 * same references.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetOtherInformationV2Request extends BaseRequest {

    @SerializedName("fields")
    private String[] fields;

    @SerializedName("target_uids")
    private List<Long> ids;

    public String[] getFields() {
        return fields;
    }

    public List<Long> getIds() {
        return ids;
    }

    public void setFields(String[] fields) {
        this.fields = fields;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }
}
