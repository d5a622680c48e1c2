package com.obtafen.android.app.mvp.login;

import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.util.ApiEndpointClient;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtafen.android.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the sign-in tests share: the backend stand-in on a free port (its printed SMS codes
 * captured), waiting for the app's network answers, and the steps a user takes on the login and
 * SMS screens.
 */
public final class SignInSteps {

    private final backend.Server server = new backend.Server();
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream stdout;
    private String baseUrl;

    public void start() throws Exception {
        stdout = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                printed.write(b);
                stdout.write(b);
            }
        }, true));
        baseUrl = "http://127.0.0.1:" + server.start(0) + "/";
        System.setProperty("backend.url", baseUrl);
        ApiEndpointClient.getInstance().onPingResult(baseUrl);
        com.obtafen.android.app.TestSession.forgetLastTap();
    }

    public void stop() {
        server.stop();
        System.setOut(stdout);
    }

    /** Runs the main looper (and lets the network answer) until the condition holds, at most 10 s. */
    public static void idleUntil(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting: " + what);
    }

    /** Lets time pass on the main looper, as between two taps of a user. */
    public static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The last code the backend sent to +prefix phone, waiting for it to be printed. */
    public String smsCode(String prefix, String phone) throws Exception {
        Pattern p = Pattern.compile("SMS code for \\+" + prefix + " " + phone + ": (\\d+)");
        String[] code = new String[1];
        idleUntil("an SMS code for " + phone, () -> {
            Matcher m = p.matcher(new String(printed.toByteArray(), StandardCharsets.UTF_8));
            while (m.find()) {
                code[0] = m.group(1);
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** A screen's ViewBinding (its field "binding"). */
    @SuppressWarnings("unchecked")
    public static <T> T binding(Object screen) throws Exception {
        Field f = screen.getClass().getDeclaredField("binding");
        f.setAccessible(true);
        return (T) f.get(screen);
    }

    /**
     * On the login screen: the phone button, the policy dialog (tick and confirm), then on the SMS
     * page the number, "get code", the code that arrived and "verify".
     */
    public void signInByPhone(LoginActivity login, String phone) throws Exception {
        com.obtafen.android.databinding.ActLoginPlanDBinding screen = binding(login);
        idleUntil("the phone button", () -> screen.loginButtonWrapperBinding.firstButton.getVisibility() == View.VISIBLE);
        pause();
        TestSession.tap(screen.loginButtonWrapperBinding.firstButton);
        agreeToPolicy(login);
        pause();

        Fragment sms = login.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue("no SMS page: " + sms, sms instanceof com.obtafen.android.app.mvp.smsverify.common.SmsVerificationPageGroupAFragment);
        com.obtafen.android.databinding.ActivitySmsVerificationPageGroupABinding page = binding(sms);
        String prefix = page.countryCodeText.getText().toString().replace("+", "");
        TestSession.type(page.phoneEdit, phone);
        pause();
        TestSession.tap(page.getCodeButton);
        String code = smsCode(prefix, phone);
        TestSession.type(page.codeEdit, code);
        pause();
        TestSession.tap(page.verifyButton);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The policy dialog that a sign-in button opens: tick and confirm. */
    public static void agreeToPolicy(LoginActivity login) {
        shadowOf(Looper.getMainLooper()).idle();
        View policy = login.getFirstPolicyDialog().getView();
        TestSession.tap(policy.findViewById(R.id.layout_checkbox));
        pause();
        TestSession.tap(policy.findViewById(R.id.txt_confirm));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Forgets the SMS codes printed so far: the next code asked for is waited for. */
    public void forgetCodes() {
        printed.reset();
    }

    /** A user registered at the backend under that phone (prefix 1), as an earlier install made it. */
    public void registerPhoneUser(String phone, String firstName) throws Exception {
        post("Account/smsSendCode", "{\"phone\":\"" + phone + "\",\"prefix\":\"1\"}");
        String code = smsCode("1", phone);
        JsonObject login = post("Account/login", "{\"type\":1,\"login_token\":\"" + code
                + "\",\"phone\":\"" + phone + "\",\"prefix\":\"1\"}");
        register(1, login, firstName);
    }

    /** A user registered at the backend under another service's sign-in (0 Facebook, 2 Google) with that token. */
    public void registerServiceUser(int type, String token, String firstName) throws Exception {
        register(type, post("Account/login", "{\"type\":" + type + ",\"login_token\":\"" + token + "\"}"), firstName);
    }

    private void register(int type, JsonObject login, String firstName) throws Exception {
        String registerToken = login.getAsJsonObject("data").get("register_token").getAsString();
        post("Account/register", "{\"type\":" + type + ",\"register_token\":\"" + registerToken
                + "\",\"first_name\":\"" + firstName + "\",\"gender\":\"F\",\"birthday\":\"1996-05-04\"}");
    }

    private JsonObject post(String path, String json) throws Exception {
        // the backend the app talks to (a test may have pointed it at TestSession's)
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("backend.url", baseUrl) + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertTrue(path + ": " + answer, answer.get("code").getAsInt() == 0);
            return answer;
        }
    }

    /** The activity the given one started last, built and shown as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + ", got " + intent,
                intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }
}
