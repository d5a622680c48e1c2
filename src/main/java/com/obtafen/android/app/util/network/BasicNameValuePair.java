package com.obtafen.android.app.util.network;

/**
 * One name and value of a request that goes into its signature.
 */
public class BasicNameValuePair {

    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + (value == null ? "" : value);
    }
}
