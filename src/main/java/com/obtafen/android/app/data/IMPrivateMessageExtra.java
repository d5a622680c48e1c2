/*
 * Read-only Gson model of the extra JSON carried by a private message; with no setters, values
 * come only from parsing. A field missing from the JSON keeps its Java default, so msgType and uid
 * read 0, global reads false and the strings read null.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class IMPrivateMessageExtra {

    @SerializedName("conv_id")
    private String convId;

    @SerializedName("msg_type")
    private int msgType;

    @SerializedName("uid")
    private long uid;

    @SerializedName("global")
    private boolean global;

    @SerializedName("parameter")
    private String parameter;

    @SerializedName("id")
    private String id;

    public String getConvId() {
        return convId;
    }

    public int getMsgType() {
        return msgType;
    }

    public long getUid() {
        return uid;
    }

    public boolean isGlobal() {
        return global;
    }

    public String getParameter() {
        return parameter;
    }

    public String getId() {
        return id;
    }
}
