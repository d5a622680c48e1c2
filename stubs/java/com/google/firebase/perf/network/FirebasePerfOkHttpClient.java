/*
 * Stand-in for com.google.firebase.perf.network.FirebasePerfOkHttpClient of Firebase (the served SDK is not used here: under Robolectric it has no
 * FirebaseApp, and its token and report uploads would leave the machine). It records nothing
 * outside this machine. Only the members the app's code calls are here. The call runs as it is; no timing is recorded.
 */
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    public static Response execute(Call call) throws IOException {
        return call.execute();
    }

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
