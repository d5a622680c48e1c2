/*
 * A generic reply envelope holding a code, a message and a payload of type T, which Gson fills
 * according to the type it is told to parse; isSuccess looks only at the code.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

/**
 * 通用返回数据
 */
public class TranHttpResponse<T> {
    /**
     * Boxed, so an absent code stays null instead of reading as 0.
     */
    @SerializedName(value = "code")
    private Integer code;

    @SerializedName(value = "msg")
    private String msg;

    @SerializedName(value = "data")
    private T data;

    public Integer getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }


    /**
     * A reply without "code" is not a success. Only 0 counts as
     * success.
     */
    public boolean isSuccess() {
        return code != null && code == 0;
    }

    @Override
    public String toString() {
        return "HttpResponse{" +
                "code=" + code +
                ", msg=" + msg +
                ", data=" + data +
                '}';
    }
}
