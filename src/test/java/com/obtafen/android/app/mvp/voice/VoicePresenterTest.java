package com.obtafen.android.app.mvp.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obtafen.android.R;
import com.obtafen.android.app.TestSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.VoiceOption;
import com.obtafen.android.app.data.request.SendVoiceMatchRequest;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.NewMatchOptionHelper;
import com.obtafen.android.app.helper.VoiceLanguageVipHelper;
import com.obtafen.android.app.data.RegionVip;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.mvp.store.ui.QuickRechargeActivity;
import com.obtafen.android.app.mvp.vipstore.VIPStoreActivity;
import com.obtafen.android.app.mvp.voice.dialog.VoiceExitMatchDialog;
import com.obtafen.android.app.mvp.voice.dialog.VoiceGenderDialog;
import com.obtafen.android.app.mvp.voice.dialog.VoiceLanguageDialog;
import com.obtafen.android.app.mvp.voice.dialog.VoiceWeekVipConfirmDialog;
import com.obtafen.android.app.mvp.voice.fragment.VoiceMainFragment;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;

/**
 * The voice tab as a signed-in user goes through it: start a voice match, a second user asks too,
 * the app joins the voice channel and hears the other user there, then the user leaves and the
 * backend ends the match.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePresenterTest {

    private OldUser me;
    /** Whether the partner's engine was last told that the user's audio is muted. */
    private volatile boolean mutedForPartner;

    @Before
    public void signIn() throws Exception {
        TestSession.startBackend();
        me = TestSession.signIn("voiceme");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
    }

    @After
    public void resumeFrames() throws Exception {
        // The app's match-option worker outlives the test and waits for each server answer on the
        // main looper, which the next test starts empty: an answer still on its way (a refused gender
        // choice is dropped on the server too) is let in by a round trip through the worker.
        boolean[] answered = new boolean[1];
        NewMatchOptionHelper.getInstance().getVoiceOption(new BaseGetObjectCallback<VoiceOption>() {
            @Override
            public void onFetched(VoiceOption option) {
                answered[0] = true;
            }

            @Override
            public void onError(String reason) {
                answered[0] = true;
            }
        });
        until(() -> answered[0]);
        TestSession.afterVipLoads();
        ShadowChoreographer.setPaused(false);
        TestSession.forgetLastTap();
    }

    @Test
    public void voiceMatchConnectsLeavesAndMatchesAgain() throws Exception {
        String other = registerOther("voiceother");
        VoiceMainFragment[] voice = new VoiceMainFragment[1];
        MainActivity main = openVoiceTab(voice);
        boolean[] heard = new boolean[2];
        RtcEngine peer = connect(voice[0], other, heard);

        // The user leaves: the app leaves the channel and the backend tells the other user.
        leave(main, voice[0]);
        until(() -> heard[1]);
        eventPayload(other, "match_ended");
        peer.leaveChannel();

        // The user starts again: a second partner who asks is paired with the user.
        View start = voice[0].getView().findViewById(R.id.full_layout_hit);
        until(() -> start.isShown() && start.isClickable());
        TestSession.tap(start);
        SendVoiceMatchRequest request = new SendVoiceMatchRequest();
        request.setToken(registerOther("voicenext"));
        ApiEndpointClient.getApiService().sendVoiceMatchRequest(request).execute();
        TextView name = voice[0].getView().findViewById(R.id.text_view_match_user_name);
        until(() -> name.isShown() && name.getText().toString().equals("voicenext,"));
    }

    /** The partner, once connected, writes in the room (room message 1001): the user's page shows the text. */
    @Test
    public void partnersTextShowsOnThePage() throws Exception {
        JsonObject other = TestSession.newUser("voicetext");
        VoiceMainFragment[] voice = new VoiceMainFragment[1];
        MainActivity main = openVoiceTab(voice);
        boolean[] heard = new boolean[2];
        RtcEngine peer = connect(voice[0], other.get("token").getAsString(), heard);

        // As the partner's MatchMessageWrapperHelper.sendMatchText sends it.
        post("im/command/agent", other.get("token").getAsString(), "\"scene\":8,\"target_union_uids\":["
                + me.getUid() + "],\"content\":{\"type\":\"VideoRoomMessage\",\"id\":\"t1\",\"data\":{\"uid\":"
                + other.get("id").getAsLong() + ",\"type\":1001,\"body\":\"hello from the room\"}}");
        until(() -> shows(voice[0].getView(), "hello from the room"));
        leave(main, voice[0]);
        until(() -> heard[1]);
        peer.leaveChannel();
    }

    /** Once connected, the card's microphone button mutes the user: the partner's engine is told. */
    @Test
    public void micButtonMutesTheUser() throws Exception {
        String other = registerOther("voicemute");
        VoiceMainFragment[] voice = new VoiceMainFragment[1];
        MainActivity main = openVoiceTab(voice);
        boolean[] heard = new boolean[2];
        RtcEngine peer = connect(voice[0], other, heard);

        View[] mic = new View[1];
        String label = RuntimeEnvironment.getApplication().getString(R.string.control_microphone);
        until(() -> (mic[0] = withText(voice[0].getView(), label)) != null);
        TestSession.tap(mic[0]);
        until(() -> mutedForPartner);
        leave(main, voice[0]);
        until(() -> heard[1]);
        peer.leaveChannel();
    }

    /** A shown text of the page that reads text, or null. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && root.getWidth() > 0 && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether a shown text of the page reads text. */
    private static boolean shows(View root, String text) {
        return withText(root, text) != null;
    }

    /**
     * A gender choice that costs gems: the backend charges the filter fee once the match starts,
     * the app keeps the new balance and tells the other user of the spend (a 1011 room message).
     */
    @Test
    public void paidGenderChoiceIsChargedOncePerMatch() throws Exception {
        buyGems("gems_60");
        chooseVoiceGender("F");
        String other = registerOther("voicepaid");
        VoiceMainFragment[] voice = new VoiceMainFragment[1];
        MainActivity main = openVoiceTab(voice);
        boolean[] heard = new boolean[2];
        RtcEngine peer = connect(voice[0], other, heard);

        JsonObject spend = command(other, 1011);
        assertEquals("gem", spend.get("body").getAsString());
        until(() -> CurrentUserHelper.getInstance().getCurrentUser().getMoney() == 51);
        leave(main, voice[0]);
        until(() -> heard[1]);
        assertEquals(51, post("Account/getMyInformation", me.getToken(), "")
                .getAsJsonObject("user").get("money").getAsInt());
        assertEquals(51, CurrentUserHelper.getInstance().getCurrentUser().getMoney());
        peer.leaveChannel();
    }

    /** Without gems for the fee the backend refuses the gender choice: the app drops it and stays unpaid. */
    @Test
    public void genderChoiceWithoutGemsIsRefused() throws Exception {
        chooseVoiceGender("F");
        VoiceMainFragment[] voice = new VoiceMainFragment[1];
        openVoiceTab(voice);
        ShadowChoreographer.setPaused(true);
        voice[0].getView().findViewById(R.id.full_layout_hit).performClick();
        String[] gender = new String[1];
        until(() -> {
            NewMatchOptionHelper.getInstance().getVoiceOption(new BaseGetObjectCallback.SimpleCallback<VoiceOption>() {
                @Override
                public void onFetched(VoiceOption option) {
                    gender[0] = option.getGender();
                }
            });
            return "".equals(gender[0]);
        });
        assertEquals(0, post("Account/getMyInformation", me.getToken(), "")
                .getAsJsonObject("user").get("money").getAsInt());
    }

    /**
     * The language filter, reached from the partner's avatar: without the region pass the sheet keeps
     * the user to all languages and a language ticked brings the week pass offer; the offer's store
     * gives the pass for gems, and then the user may keep one language, which the filter names.
     */
    @Test
    public void languageFilterOpensWithTheWeekPass() throws Exception {
        buyGems("gems_60");
        String other = registerOther("voicelang");
        VoiceMainFragment[] voice = new VoiceMainFragment[1];
        MainActivity main = openVoiceTab(voice);
        boolean[] heard = new boolean[2];
        RtcEngine peer = connect(voice[0], other, heard);

        VoiceLanguageDialog languages = openLanguages(main, voice[0], "voicelang");
        CheckBox all = languages.getView().findViewById(R.id.cb_head_select);
        RecyclerView list = languages.getView().findViewById(R.id.recycler_view);
        View english = list.findViewHolderForAdapterPosition(1).itemView;
        String name = ((TextView) english.findViewById(R.id.select_name)).getText().toString();
        TestSession.tap(english);
        VoiceWeekVipConfirmDialog offer = shown(main, VoiceWeekVipConfirmDialog.class, R.id.voiceLanguageVipView);
        TextView price = offer.getView().findViewById(R.id.mRegionVipCount);
        until(() -> price.getText().toString().contains("50"));
        TestSession.forgetLastTap();
        TestSession.tap(offer.getView().findViewById(R.id.voiceLanguageVipView));
        Intent opened = shadowOf(main).getNextStartedActivity();
        while (opened.getComponent() == null || !VIPStoreActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(main).getNextStartedActivity();
        }
        VIPStoreActivity store = Robolectric.buildActivity(VIPStoreActivity.class, opened).setup().get();
        View pass = store.findViewById(R.id.region_vip_content);
        TextView storePrice = store.findViewById(R.id.region_vip_count);
        until(() -> pass.isShown() && pass.getWidth() > 0 && storePrice.getText().toString().contains("50"));
        TestSession.forgetLastTap();
        TestSession.tap(pass);
        until(store::isFinishing);

        // Open: the user drops "all languages" and keeps English, with no offer; the filter names it.
        // (The pass is the user's once the store has got it; the sheet reads it when tapped.)
        boolean[] got = new boolean[1];
        until(() -> {
            VoiceLanguageVipHelper.getInstance().getRegionVip(new BaseGetObjectCallback.SimpleCallback<RegionVip>() {
                @Override
                public void onFetched(RegionVip regionVip) {
                    got[0] = regionVip.isRegionVip();
                }
            });
            return got[0];
        });
        TestSession.settle(200);
        assertNull(find(main.getSupportFragmentManager(), VoiceWeekVipConfirmDialog.class));
        TestSession.tap(all);
        assertFalse(all.isChecked());
        TestSession.settle(200);
        assertNull(find(main.getSupportFragmentManager(), VoiceWeekVipConfirmDialog.class));
        TestSession.forgetLastTap();
        TestSession.tap(languages.getView().findViewById(R.id.rl_voice_gender));
        TextView named = shown(main, VoiceGenderDialog.class, R.id.tv_voice_languages).getView().findViewById(R.id.tv_voice_languages);
        until(() -> named.getText().toString().equals(name));
        JsonObject held = post("RegionVip/get", me.getToken(), "");
        assertTrue(held.get("region_vip").getAsBoolean());
        assertEquals(7, held.get("last_days").getAsInt());
        leave(main, voice[0]);
        until(() -> heard[1]);
        peer.leaveChannel();
    }

    /**
     * The week pass for a user with too few gems: the store's redeem is refused and the quick
     * recharge store opens, listing its packs.
     */
    @Test
    public void weekPassWithTooFewGemsOpensTheQuickRecharge() throws Exception {
        String other = registerOther("voicepoor");
        VoiceMainFragment[] voice = new VoiceMainFragment[1];
        MainActivity main = openVoiceTab(voice);
        boolean[] heard = new boolean[2];
        RtcEngine peer = connect(voice[0], other, heard);
        VoiceLanguageDialog languages = openLanguages(main, voice[0], "voicepoor");
        RecyclerView list = languages.getView().findViewById(R.id.recycler_view);
        TestSession.tap(list.findViewHolderForAdapterPosition(1).itemView);
        VoiceWeekVipConfirmDialog offer = shown(main, VoiceWeekVipConfirmDialog.class, R.id.voiceLanguageVipView);
        TestSession.forgetLastTap();
        TestSession.tap(offer.getView().findViewById(R.id.voiceLanguageVipView));
        VIPStoreActivity store = Robolectric.buildActivity(VIPStoreActivity.class, started(main, VIPStoreActivity.class)).setup().get();
        View pass = store.findViewById(R.id.region_vip_content);
        until(() -> pass.isShown() && pass.getWidth() > 0);
        TestSession.forgetLastTap();
        TestSession.tap(pass);
        QuickRechargeActivity recharge = Robolectric.buildActivity(QuickRechargeActivity.class,
                started(store, QuickRechargeActivity.class)).setup().get();
        RecyclerView packs = recharge.findViewById(R.id.rv_products);
        until(() -> packs.getChildCount() > 1 && packs.getChildAt(1).isShown() && packs.getChildAt(1).getHeight() > 0);
        leave(main, voice[0]);
        until(() -> heard[1]);
        peer.leaveChannel();
    }

    /**
     * From the partner's avatar, the voice options and their languages sheet, which keeps a user
     * without the region pass to all languages.
     */
    private static VoiceLanguageDialog openLanguages(MainActivity main, VoiceMainFragment voice, String partner)
            throws Exception {
        View[] avatar = new View[1];
        until(() -> (avatar[0] = avatar(voice.getView(), partner)) != null && avatar[0].getHeight() > 0);
        TestSession.tap(avatar[0]);
        VoiceGenderDialog gender = shown(main, VoiceGenderDialog.class, R.id.vc_ll_voice_languages);
        TestSession.tap(gender.getView().findViewById(R.id.vc_ll_voice_languages));
        VoiceLanguageDialog languages = shown(main, VoiceLanguageDialog.class, R.id.cb_head_select);
        CheckBox all = languages.getView().findViewById(R.id.cb_head_select);
        until(() -> all.isChecked() && !all.isClickable());
        return languages;
    }

    /** Waits for the screen to start an activity of that type; answers its intent. */
    private static Intent started(android.app.Activity from, Class<?> type) throws Exception {
        Intent[] opened = new Intent[1];
        until(() -> (opened[0] = shadowOf(from).getNextStartedActivity()) != null && opened[0].getComponent() != null
                && type.getName().equals(opened[0].getComponent().getClassName()));
        return opened[0];
    }

    /** The partner's avatar, above the partner's name and age on the match card. */
    private static View avatar(View root, String name) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(name + ",")) {
            android.view.ViewGroup column = (android.view.ViewGroup) root.getParent();
            View above = column.getChildAt(column.indexOfChild(root) - 1);
            return above instanceof android.widget.ImageView ? above : null;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = avatar(((android.view.ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the dialog to show, drawn with that view of it. */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type, int id) throws Exception {
        List<T> dialog = new ArrayList<>();
        until(() -> {
            dialog.clear();
            T found = find(main.getSupportFragmentManager(), type);
            if (found != null && found.getView() != null && found.getView().findViewById(id).isShown()
                    && found.getView().findViewById(id).getWidth() > 0) {
                dialog.add(found);
            }
            return !dialog.isEmpty();
        });
        return dialog.get(0);
    }

    private static MainActivity openVoiceTab(VoiceMainFragment[] voice) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        until(() -> (voice[0] = find(main.getSupportFragmentManager(), VoiceMainFragment.class)) != null
                && voice[0].getView() != null);
        TabLayout tabs = main.findViewById(R.id.main_tabs_indicator);
        TestSession.tap(tabs.getTabAt(MainActivity.TAB_VOICE).view);
        View start = voice[0].getView().findViewById(R.id.full_layout_hit);
        // The start button takes taps once the page is ready to match.
        until(() -> start.isShown() && start.isClickable());
        return main;
    }

    /**
     * The user taps start; the other user asks for a voice match too and the backend pairs them; the
     * other one joins the voice channel and hears the app's user there (heard[0]; heard[1] once it leaves).
     */
    private RtcEngine connect(VoiceMainFragment voice, String other, boolean[] heard) throws Exception {
        View start = voice.getView().findViewById(R.id.full_layout_hit);
        // The matching screen animates without end: frames come only as the clock is moved on.
        ShadowChoreographer.setPaused(true);
        // Users of earlier tests may still wait for a voice match: spare users take them first.
        SendVoiceMatchRequest spare = new SendVoiceMatchRequest();
        do {
            spare.setToken(registerOther("spare"));
            ApiEndpointClient.getApiService().sendVoiceMatchRequest(spare).execute();
        } while (java.util.stream.StreamSupport.stream(poll(spare.getToken()).spliterator(), false)
                .anyMatch(e -> "voice_match".equals(e.getAsJsonObject().get("type").getAsString())));
        post("MatchRequest/Voice/cancel", spare.getToken(), "");
        TestSession.tap(start);
        SendVoiceMatchRequest request = new SendVoiceMatchRequest();
        request.setToken(other);
        assertEquals(0, ApiEndpointClient.getApiService().sendVoiceMatchRequest(request).execute().body().getCode());
        String room = eventPayload(other, "voice_match").get("room_id").getAsString();
        // The match shows: the other user's age.
        TextView age = voice.getView().findViewById(R.id.text_view_match_user_age);
        until(() -> age.getText().length() > 0);
        // The app accepts the match itself once its accept countdown (10 s) has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        RtcEngine peer = RtcEngine.create(RuntimeEnvironment.getApplication(), "peer", new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                heard[0] |= uid == me.getUid();
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                heard[1] |= uid == me.getUid();
            }

            @Override
            public void onUserMuteAudio(int uid, boolean muted) {
                if (uid == me.getUid()) {
                    mutedForPartner = muted;
                }
            }
        });
        peer.joinChannel("", room, 7, null);
        until(() -> heard[0]);
        // Connected: the accept bar gives way to the voice chat.
        View acceptBar = voice.getView().findViewById(R.id.view_accept_progress);
        until(() -> !acceptBar.isShown());
        return peer;
    }

    /** The user leaves through the exit dialog. */
    private static void leave(MainActivity main, VoiceMainFragment voice) throws Exception {
        // The exit hides while a match is offered and shows again once the call connects.
        View exitButton = voice.getView().findViewById(R.id.match_exit);
        until(() -> exitButton.isShown() && exitButton.getWidth() > 0);
        TestSession.tap(exitButton);
        VoiceExitMatchDialog[] exit = new VoiceExitMatchDialog[1];
        until(() -> (exit[0] = find(main.getSupportFragmentManager(), VoiceExitMatchDialog.class)) != null
                && exit[0].getView() != null);
        // The dialog is drawn on the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestSession.tap(exit[0].getView().findViewById(R.id.action_button_13));
    }

    /** The voice gender choice as the app stores it when the user picks one. */
    private static void chooseVoiceGender(String gender) throws Exception {
        VoiceOption option = new VoiceOption();
        option.setGender(gender);
        boolean[] saved = new boolean[1];
        NewMatchOptionHelper.getInstance().setVoiceOption(option, new BaseSetObjectCallback.SimpleCallback<VoiceOption>() {
            @Override
            public void onFinished(VoiceOption o) {
                saved[0] = true;
            }
        });
        until(() -> saved[0]);
    }

    /** The signed-in user buys a gem product, paid in the store, through the backend's purchase calls. */
    private void buyGems(String productId) throws Exception {
        String purchase = "paid-" + System.nanoTime();
        backend.Server.markPurchasePaid(purchase);
        assertEquals(60, post("Charge/androidPay", me.getToken(), "\"product_id\":\""
                + productId + "\",\"purchase_data\":\"" + purchase + "\"").get("money").getAsInt());
    }

    /** Waits for a room message of that type among the other user's IM commands; answers its data. */
    private JsonObject command(String token, int type) throws Exception {
        List<JsonObject> found = new ArrayList<>();
        until(() -> {
            for (JsonElement e : poll(token)) {
                JsonObject event = e.getAsJsonObject();
                if ("command".equals(event.get("type").getAsString())) {
                    JsonObject data = event.getAsJsonObject("payload").getAsJsonObject("content").getAsJsonObject("data");
                    if (data.get("type").getAsInt() == type) {
                        found.add(data);
                    }
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** Moves the main looper's clock on in small steps (real time passing too) until the condition holds. */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** A second user, registered through the backend as the app registers; answers its token. */
    private static String registerOther(String name) {
        return TestSession.newUser(name).get("token").getAsString();
    }

    /** Waits for an event of that type among the other user's IM events (the stand-in's poll). */
    private JsonObject eventPayload(String token, String type) throws Exception {
        List<JsonObject> found = new ArrayList<>();
        until(() -> {
            for (JsonElement e : poll(token)) {
                if (type.equals(e.getAsJsonObject().get("type").getAsString())) {
                    found.add(e.getAsJsonObject().getAsJsonObject("payload"));
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    private Iterable<JsonElement> poll(String token) {
        return post("stub/im/poll", token, "").getAsJsonArray("events");
    }

    /** Posts to the backend as that user; answers the reply's data. */
    private static JsonObject post(String route, String token, String fields) {
        return TestSession.call(route, token, fields).getAsJsonObject("data");
    }
}
