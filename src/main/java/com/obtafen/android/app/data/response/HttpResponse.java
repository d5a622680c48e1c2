package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every answer of the app's backend: {"code":0,"msg":"","data":{...}}. Code 0 is
 * success; any other code is an error whose text is in msg.
 */
public class HttpResponse<T> {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private T data;

    @SerializedName("analytics")
    private AnalyticsResponse analyticsResponse;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public AnalyticsResponse getAnalyticsResponse() {
        return analyticsResponse;
    }

    public boolean isSuccess() {
        return code == 0;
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
