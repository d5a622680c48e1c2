/*
 * A Gson-mapped notification switch carrying title, value and index strings. getKey turns the
 * index string into one of three int keys, and getState reads value as a boolean.
 */
package com.obtafen.android.app.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class NotificationsSetting {
  //Notification switch only for normal chat.
  public static final int key_normal_chat_setting = 1;
  //Notification switch only for hi message
  public static final int key_greetings_setting = 2;
  //Notification switch for new match
  public static final int key_new_matches_setting = 3;

  @SerializedName("title")
  String tittle;
  @SerializedName("value")
  String value;
  @SerializedName("index")
  String index;

  public String getIndex() {
    return index;
  }

  public void setIndex(String index) {
    this.index = index;
  }

  public int getKey() {
    // A null index throws NullPointerException from the String switch, and an unrecognised index
    // returns -1. For example, "greetings_setting" gives 2.
    switch (index) {
      case "normal_chat_setting":
        return key_normal_chat_setting;
      case "greetings_setting":
        return key_greetings_setting;
      case "new_matches_setting":
        return key_new_matches_setting;
    }
    return -1;
  }

  public String getTittle() {
    return tittle;
  }

  public void setTittle(String tittle) {
    this.tittle = tittle;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public boolean getState() {
    // True only for the exact lowercase string "true"; null, empty or "True" all give false.
    return !TextUtils.isEmpty(value) && value.equals("true");
  }
}
