package com.obtafen.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.LoginResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.GsonConverter;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * The host's side of the tests: the backend stand-in on a free loopback port, users registered on
 * it (Google sign-in), and the app signed in as RegisterPresenter signs it in after a register.
 */
public final class BackendSession {

    private static backend.Server server;
    private static String baseUrl;

    private BackendSession() {
    }

    public static void start() throws Exception {
        server = new backend.Server();
        int port = server.start(0);
        baseUrl = "http://127.0.0.1:" + port + "/";
        System.setProperty("backend.url", baseUrl);
    }

    public static void stop() {
        server.stop();
    }

    /** Registers a new user on the stand-in and answers its register reply (LoginResponse JSON). */
    public static JsonObject register(String firstName) throws Exception {
        JsonObject login = new JsonObject();
        login.addProperty("type", 2);
        login.addProperty("login_token", "g-" + UUID.randomUUID());
        String registerToken = post("Account/login", login).getAsJsonObject("data").get("register_token").getAsString();
        JsonObject register = new JsonObject();
        register.addProperty("type", 2);
        register.addProperty("register_token", registerToken);
        register.addProperty("first_name", firstName);
        register.addProperty("gender", "F");
        register.addProperty("birthday", "1996-04-02");
        return post("Account/register", register).getAsJsonObject("data");
    }

    /** Registers a user and signs the app in as that user; answers the signed-in user. */
    public static OldUser signIn(String firstName) throws Exception {
        JsonObject data = register(firstName);
        HttpResponse<LoginResponse> reply = GsonConverter.getGson().fromJson("{\"code\":0,\"data\":" + data + "}",
                new TypeToken<HttpResponse<LoginResponse>>() {
                }.getType());
        LoginResponse loginResponse = reply.getData();
        OldUser user = loginResponse.getCurrentUser();
        AtomicBoolean done = new AtomicBoolean();
        CurrentUserHelper.getInstance().saveUserWithAppInfo(user, loginResponse.getAppInformations(), new BaseSetObjectCallback<OldUser>() {
            @Override
            public void onFinished(OldUser saved) {
                CurrentUserHelper.getInstance().login2(saved, false, new BaseSetObjectCallback.SimpleCallback<Boolean>() {
                    @Override
                    public void onFinished(Boolean ok) {
                        done.set(true);
                    }
                });
            }

            @Override
            public void onError(String message) {
                throw new AssertionError("saving the user failed: " + message);
            }
        });
        awaitMain(done::get, 10000);
        return user;
    }

    /** Posts JSON to the stand-in (with the token of a user where given) and answers its envelope. */
    public static JsonObject post(String path, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Posts a call of a signed-in user (its token in the body). */
    public static JsonObject call(String token, String path, JsonObject body) throws Exception {
        body.addProperty("token", token);
        return post(path, body);
    }

    /** Runs the main looper (and lets the app's threads and the stand-in answer) until done or timeout. */
    public static boolean awaitMain(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets the main looper and background work run for a while. */
    public static void settle(long ms) throws InterruptedException {
        awaitMain(() -> false, ms);
    }
}
