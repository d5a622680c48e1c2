/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging of Firebase (the served SDK is not used here: under Robolectric it has no
 * FirebaseApp, and its token and report uploads would leave the machine). It records nothing
 * outside this machine. Only the members the app's code calls are here. There is no FCM server here: asking for a token fails (SERVICE_NOT_AVAILABLE), as with no
 * network on a device.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
