package com.obtafen.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.AccountLoginRequest;
import com.obtafen.android.app.data.request.AccountRegisterRequest;
import com.obtafen.android.app.data.response.LoginResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.vipstore.VIPHelper;
import com.obtafen.android.app.mvp.vipstore.VIPStatusInfo;
import com.obtafen.android.app.util.ApiEndpointClient;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the tests: one backend stand-in for the test JVM (the app's REST client
 * is a singleton that outlives a test class, so it is pointed at this server each time), and a new
 * user signed in as the app's register screen does it (Account/login, Account/register, then
 * CurrentUserHelper.saveUserWithAppInfo and login2).
 */
public final class TestSession {

    private static backend.Server server;
    private static String url;

    private TestSession() {
    }

    /** Starts the backend once and points the app at it; answers its base URL. */
    public static synchronized String startBackend() throws Exception {
        if (server == null) {
            server = new backend.Server();
            url = "http://127.0.0.1:" + server.start(0) + "/";
        }
        System.setProperty("backend.url", url);
        ApiEndpointClient.getInstance().onPingResult(url);
        forgetLastTap();
        return url;
    }

    /** The backend goes away, as when the connection is lost, or comes back at its address with its state. */
    public static void backendReachable(boolean reachable) throws Exception {
        if (reachable) {
            server.start(Integer.parseInt(url.replaceAll(".*:(\\d+)/$", "$1")));
        } else {
            server.stop();
        }
    }

    /**
     * The app drops a tap within 0.5 s of the last one; the clock starts anew with each test while
     * that last tap's time stays, so a test begins with none. Likewise it opens no call screen
     * within 2 s of the last one it opened, which a quick next test can fall within.
     */
    public static void forgetLastTap() throws Exception {
        java.lang.reflect.Field last = com.obtafen.android.app.util.DoubleClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        java.lang.reflect.Field lastCall = com.obtafen.android.app.util.ActivityUtil.class.getDeclaredField("lastClickTime");
        lastCall.setAccessible(true);
        lastCall.setLong(null, 0L);
    }

    public static OldUser signIn(String name) throws Exception {
        AccountLoginRequest login = new AccountLoginRequest();
        login.setType(0);
        login.setLoginToken(name + "-" + System.nanoTime());
        LoginResponse first = ApiEndpointClient.getApiService().accountLogin(login).execute().body().getData();
        AccountRegisterRequest register = new AccountRegisterRequest();
        register.setType(0);
        register.setRegisterToken(first.getRegisterToken());
        register.setFirstName(name);
        register.setGender("M");
        register.setBirthday("1995-05-05");
        LoginResponse response = ApiEndpointClient.getApiService().accountRegister(register).execute().body().getData();
        AtomicReference<OldUser> signedIn = new AtomicReference<>();
        CurrentUserHelper.getInstance().saveUserWithAppInfo(response.getCurrentUser(), response.getAppInformations(),
                new BaseSetObjectCallback.SimpleCallback<OldUser>() {
                    @Override
                    public void onFinished(OldUser user) {
                        CurrentUserHelper.getInstance().login2(user, false,
                                new BaseSetObjectCallback.SimpleCallback<Boolean>() {
                                    @Override
                                    public void onFinished(Boolean done) {
                                        signedIn.set(user);
                                    }
                                });
                    }
                });
        waitFor(() -> signedIn.get() != null);
        return signedInToIm(signedIn.get());
    }

    /**
     * Makes a user through the backend's own sign-in calls, lets the test set the backend's state
     * for that user (given its uid), then signs the user in as the app's sign-in does, so the app
     * starts from that state.
     */
    public static OldUser signIn(String name, java.util.function.LongConsumer backendState) throws Exception {
        AccountLoginRequest login = new AccountLoginRequest();
        login.setType(0);
        login.setLoginToken(name + "-" + System.nanoTime());
        AccountRegisterRequest register = new AccountRegisterRequest();
        register.setType(0);
        register.setRegisterToken(ApiEndpointClient.getApiService().accountLogin(login).execute().body().getData().getRegisterToken());
        register.setFirstName(name);
        register.setGender("M");
        register.setBirthday("1995-05-05");
        backendState.accept(ApiEndpointClient.getApiService().accountRegister(register).execute().body().getData()
                .getCurrentUser().getUid());
        LoginResponse response = ApiEndpointClient.getApiService().accountLogin(login).execute().body().getData();
        AtomicReference<OldUser> signedIn = new AtomicReference<>();
        CurrentUserHelper.getInstance().saveUserWithAppInfo(response.getCurrentUser(), response.getAppInformations(),
                new BaseSetObjectCallback.SimpleCallback<OldUser>() {
                    @Override
                    public void onFinished(OldUser user) {
                        CurrentUserHelper.getInstance().login2(user, false,
                                new BaseSetObjectCallback.SimpleCallback<Boolean>() {
                                    @Override
                                    public void onFinished(Boolean done) {
                                        signedIn.set(user);
                                    }
                                });
                    }
                });
        waitFor(() -> signedIn.get() != null);
        return signedInToIm(signedIn.get());
    }

    /**
     * Waits until the app's IM sign-in, which login2 starts by fetching its token, has signed the user in
     * and its connection is announced, so that a screen opened next does not get that announcement (and
     * reload on it) at a time that depends on the machine.
     */
    private static OldUser signedInToIm(OldUser user) throws InterruptedException {
        waitFor(() -> String.valueOf(user.getUid()).equals(com.tencent.imsdk.v2.V2TIMManager.getInstance().getLoginUser()));
        return user;
    }

    /**
     * For a test whose screens load the VIP status. The app's VIP worker outlives the test and waits
     * for each server answer on the main looper, which the next test starts empty: a load still on
     * its way would hold the worker for good, and every later VIP screen would wait on it. Two
     * fetches queued there in turn let in such a load and the one its answer queues (the status after
     * the subscription info). The clock moves on a frame at a time meanwhile, since a screen whose
     * frames are paused holds the main looper's messages behind its layout. Then the helper forgets
     * this user's status, as the app's sign-out does; it would keep it past the next test's sign-in.
     */
    public static void afterVipLoads() throws InterruptedException {
        for (int round = 0; round < 2; round++) {
            boolean[] answered = new boolean[1];
            VIPHelper.getInstance().fetchVIPStatus(new BaseGetObjectCallback<VIPStatusInfo>() {
                @Override
                public void onFetched(VIPStatusInfo status) {
                    answered[0] = true;
                }

                @Override
                public void onError(String reason) {
                    answered[0] = true;
                }
            });
            long end = System.currentTimeMillis() + 30_000;
            while (!answered[0]) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
        }
        VIPHelper.getInstance().clearCurrentUser();
    }

    /** Runs the main looper (and lets the app's threads and the backend work) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a view as a finger does: it is shown, with a size, when the tap comes; one that takes no
     * clicks then (not clickable, or disabled) does nothing.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        picture(view);
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("no finger reaches " + view);
        }
        if (view.isClickable() && view.isEnabled()) {
            view.performClick();
        }
    }

    private static int pictures;

    /**
     * With -Dscreens.dir (and -Drobolectric.graphicsMode=NATIVE), writes the screen that a tap lands
     * on as a PNG: screens.dir/<test class>-NN.png.
     */
    private static void picture(View view) {
        String dir = System.getProperty("screens.dir");
        if (dir == null) {
            return;
        }
        View root = view.getRootView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(root.getWidth(), 1),
                Math.max(root.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        String test = "screen";
        for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
            if (e.getClassName().endsWith("Test")) {
                test = e.getClassName().substring(e.getClassName().lastIndexOf('.') + 1);
                break;
            }
        }
        java.io.File file = new java.io.File(dir, String.format("%s-%02d.png", test, ++pictures));
        file.getParentFile().mkdirs();
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Types into a field as a user does: a shown EditText. */
    public static void type(View field, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!(field instanceof EditText) || !field.isShown() || field.getWidth() == 0) {
            throw new AssertionError("no typing reaches " + field);
        }
        ((EditText) field).setText(text);
    }

    /** Lets the app's work settle for a while. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Posts to a backend route as that user (null: no token) with more JSON fields; answers the whole reply. */
    public static JsonObject call(String path, String token, String fields) {
        String body = "{" + (token == null ? "" : "\"token\":\"" + token + "\"" + (fields.isEmpty() ? "" : ",")) + fields + "}";
        HttpRequest request = HttpRequest.newBuilder(URI.create(url + path)).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        try {
            return JsonParser.parseString(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString())
                    .body()).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A second user registered through the backend's own sign-in calls (its id and token). */
    public static JsonObject newUser(String name) {
        String registerToken = call("Account/login", null, "\"type\":0,\"login_token\":\"" + name + System.nanoTime() + "\"")
                .getAsJsonObject("data").get("register_token").getAsString();
        return call("Account/register", null, "\"type\":0,\"register_token\":\"" + registerToken + "\",\"first_name\":\""
                + name + "\",\"gender\":\"F\",\"birthday\":\"1996-06-06\"").getAsJsonObject("data").getAsJsonObject("user");
    }
}
