/*
 * Gson-mapped map of share links read from the payload's links object.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

class ShareLinksResp(@SerializedName("links") val linkMap: Map<String, String>):BaseResponse()
