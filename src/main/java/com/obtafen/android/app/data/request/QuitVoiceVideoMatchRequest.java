/*
 * Fixed request body: every instance sends no_go_video as true, since there is no setter.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class QuitVoiceVideoMatchRequest extends BaseRequest {
    @SerializedName("no_go_video")
    boolean quit = true;
}
