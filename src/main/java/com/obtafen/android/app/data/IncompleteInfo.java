/*
 * Mutable Gson model of basic profile fields. Parsing fills them, and the setters can change them
 * afterwards.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * It implements Serializable and every field is a String or an int, so an instance can be written
 * whole with Java serialization, for example as an Intent extra.
 */
public class IncompleteInfo implements Serializable {

    @SerializedName("birthday")
    private String birthday;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("gender")
    private String gender;

    @SerializedName("mini_avatar")
    private String miniAvatar;

    /**
     * Kept as an int separate from the birthday string. Nothing here derives one from the other,
     * so setting either one leaves the other unchanged.
     */
    @SerializedName("age")
    private int age;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public void setMiniAvatar(String miniAvatar) {
        this.miniAvatar = miniAvatar;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
