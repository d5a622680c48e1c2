/*
 * Two lists of LoginChannel, under first and more; each getter returns null rather than an empty
 * list when absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class LoginMethodsNew {

    @SerializedName("first")
    private List<LoginChannel> first;

    @SerializedName("more")
    private List<LoginChannel> more;

    public List<LoginChannel> getFirst() {
        return first;
    }

    public List<LoginChannel> getMore() {
        return more;
    }
}
