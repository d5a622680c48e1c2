/*
 * Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection of Firebase (the served SDK is not used here: under Robolectric it has no
 * FirebaseApp, and its token and report uploads would leave the machine). It records nothing
 * outside this machine. Only the members the app's code calls are here. The connection is returned as it is; no timing is recorded.
 */
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
