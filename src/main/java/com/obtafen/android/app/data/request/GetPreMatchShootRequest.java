/*
 * Its only field is the extension, which stays jpeg because there is no setter.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetPreMatchShootRequest extends BaseRequest {

    @SerializedName("extension")
    private String extension = "jpeg";
}
