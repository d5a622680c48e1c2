package com.obtafen.android.app.helper;

import static com.obtafen.android.app.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.data.VoiceOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The match options the match tabs read through the helper: the video match's gender is the
 * backend's and needs a membership; the voice match's option is kept on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMatchOptionHelperTest {

    private final NewMatchOptionHelper helper = NewMatchOptionHelper.getInstance();

    @Before
    public void signIn() throws Exception {
        // The backend has to be started first, because signIn's requests go through the REST
        // client that startBackend points at the server. Each test gets a new user, whose login
        // token is the name followed by a nanoTime.
        TestSession.startBackend();
        TestSession.signIn("Nora");
    }

    @Test
    public void aNonMemberCannotChooseTheVideoMatchGender() throws Exception {
        OnlineOption women = new OnlineOption();
        women.setGender("F");
        AtomicReference<String> refused = new AtomicReference<>();
        helper.setOnlineOption(women, new BaseSetObjectCallback<OnlineOption>() {
            @Override
            public void onFinished(OnlineOption option) {
                // On success "saved" is recorded, so the assert below fails showing that word
                // instead of waiting until the timeout.
                refused.set("saved");
            }

            @Override
            public void onError(String reason) {
                refused.set(reason);
            }
        });
        waitFor(() -> refused.get() != null);
        assertEquals("failed to set online option", refused.get());

        // After a refresh the gender still reads as empty, so the refused choice was not kept.
        helper.refresh();
        assertEquals("", fetch(helper::getOnlineOption).getGender());
    }

    @Test
    public void theVoiceOptionIsKeptOnTheDevice() throws Exception {
        // None stored yet: all genders, which the voice gender dialog needs to open.
        assertEquals("", fetch(helper::getVoiceOption).getGender());
        VoiceOption option = new VoiceOption();
        option.setGender("F");
        option.setLanguages(Collections.singletonList("es"));
        AtomicReference<VoiceOption> saved = new AtomicReference<>();
        helper.updateOption(option, new BaseSetObjectCallback.SimpleCallback<VoiceOption>() {
            @Override
            public void onFinished(VoiceOption result) {
                saved.set(result);
            }
        });
        // updateOption answers only through its callback, so the test waits for it before reading
        // the option back.
        waitFor(() -> saved.get() != null);

        VoiceOption stored = fetch(helper::getVoiceOption);
        assertEquals("F", stored.getGender());
        assertEquals(Collections.singletonList("es"), stored.getLanguages());
    }

    private interface Fetch<T> {
        void fetch(BaseGetObjectCallback<T> callback);
    }

    /**
     * fetch waits, within waitFor's 30 s limit, for either callback. An error reason fails the
     * test through assertNull, and the message shows the reason.
     */
    private static <T> T fetch(Fetch<T> call) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        call.fetch(new BaseGetObjectCallback<T>() {
            @Override
            public void onFetched(T t) {
                value.set(t);
            }

            @Override
            public void onError(String reason) {
                error.set(reason);
            }
        });
        waitFor(() -> value.get() != null || error.get() != null);
        assertNull(error.get());
        return value.get();
    }
}
