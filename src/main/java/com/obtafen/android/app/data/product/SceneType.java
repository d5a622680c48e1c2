/*
 * Gson constants for a product's scene_type key: "1" maps to rvc2Pc and "black_friday" to
 * BlackFriday.
 */
package com.obtafen.android.app.data.product;

import com.google.gson.annotations.SerializedName;

public enum SceneType {

  @SerializedName("1")
  rvc2Pc,
  @SerializedName("black_friday")
  BlackFriday,
}
