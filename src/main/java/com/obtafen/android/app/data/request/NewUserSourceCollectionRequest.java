/*
 * Always sends read_new_user_source_tips as 1, because the field has no setter.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

/**
 * @Desc 新用户来源回执
 */
public class NewUserSourceCollectionRequest extends BaseRequest {

    @SerializedName("read_new_user_source_tips")
    private int status = 1;
}
