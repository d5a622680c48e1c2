/*
 * Checks that the per-user local stores keep what they save in the app's database. Most tests save
 * through one store for a uid, empty the session's entity cache, read back through a new store for
 * that uid, and then read as another uid and expect nothing. The helpers load, ignored and updated
 * turn the stores' callbacks into a returned value or a failed assertion. load depends on each
 * store answering before its getter returns. The sticker test does not call setCurrentUser; it
 * changes the current user by saving a token through CurrentUserHelper.
 */
package com.obtafen.android.app.data.source.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obtafen.android.app.data.EmojiSticker;
import com.obtafen.android.app.data.NewMatchOption;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.remote.NewMatchOptionLocalDataSource;
import com.obtafen.android.app.helper.AppDatabaseHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.emojisticker.RoomEmojiLocalDataSource;
import com.obtafen.android.app.mvp.hiplus.HiPlusStatusInfo;
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfo;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPTip;
import com.obtafen.android.app.mvp.vipstore.VIPStatusInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The first commit's local stores, as their repositories and helpers call them: what one saves for a
 * user comes back from the app's database (its session's cache emptied first), a second save for
 * the same user replaces the first, and another user finds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDataSourceTest {

    /**
     * Only the uid is set on these users. Nothing is ever saved under MIA's uid, so each read as
     * MIA checks that LEO's rows are not returned for another uid.
     */
    private static final OldUser LEO = user(9001);
    private static final OldUser MIA = user(9002);

    @Test
    public void vcpConfigsAndStatusOfTheSubscriptionStore() {
        // Saving and reading go through two separate instances with the session cache emptied
        // between them, so the values read back have to come from the database.
        VCPLocalDataSource saving = new VCPLocalDataSource();
        saving.setCurrentUser(LEO);
        VCPConfigs configs = new VCPConfigs();
        VCPTip tip = new VCPTip();
        tip.setVcpGender("choose gender");
        configs.setVcpTip(tip);
        configs.setVcpRebateFee(30);
        saving.setVCPConfigs(configs, ignored());
        // The second save is for the same user and differs in every field the test checks. The
        // asserts expect its values (true, 1_900_000_000L), not the first save's false and 0, so a
        // later save has to replace the earlier row.
        saving.setVCPStatus(new VCPStatusInfo(null, false, 0, false, 0, false, 0, 0), ignored());
        saving.setVCPStatus(new VCPStatusInfo(null, true, 1_900_000_000L, false, 0, true, 1_800_000_000L, 0), ignored());
        forgetCachedRows();

        VCPLocalDataSource reading = new VCPLocalDataSource();
        reading.setCurrentUser(LEO);
        VCPConfigs storedConfigs = load(reading::getVCPConfigs);
        assertEquals("choose gender", storedConfigs.getVcpTip().getVcpGender());
        assertEquals(30, storedConfigs.getVcpRebateFee());
        VCPStatusInfo status = load(reading::getVCPStatus);
        assertTrue(status.isVip());
        assertEquals(1_900_000_000L, status.getVipEndAt());
        assertTrue(status.isSvip());
        assertEquals(1_800_000_000L, status.getSvipEndAt());

        // The same reader that just returned LEO's row is switched to MIA. A null here, from
        // either onDataNotAvailable or onLoaded(null), shows that the lookup follows the current
        // user.
        reading.setCurrentUser(MIA);
        VCPStatusInfo none = load(reading::getVCPStatus);
        assertNull(none);
    }

    @Test
    public void vipStatusOfTheMatchScreens() {
        VIPLocalDataSource saving = new VIPLocalDataSource();
        saving.setCurrentUser(LEO);
        // The pattern is the same as the other store's: an all-false status first, then a second
        // save whose values (gem amount 120, reclaimable, end 1_900_000_000L) must be the ones
        // read back.
        saving.setVIPStatus(new VIPStatusInfo(null, false, false, 0, false, false, 0, false, 0), ignored());
        saving.setVIPStatus(new VIPStatusInfo(null, true, false, 120, false, true, 1_900_000_000L, true, 0), ignored());
        forgetCachedRows();

        VIPLocalDataSource reading = new VIPLocalDataSource();
        reading.setCurrentUser(LEO);
        VIPStatusInfo status = load(reading::getVIPStatus);
        assertTrue(status.isVIP());
        assertEquals(120, status.getGemAmount());
        assertTrue(status.getCanReclaimed());
        assertEquals(1_900_000_000L, status.getEndAt());
        reading.setCurrentUser(MIA);
        VIPStatusInfo none = load(reading::getVIPStatus);
        assertNull(none);
    }

    @Test
    public void hiPlusStatusOfTheTextMatch() {
        HiPlusLocalDataSource saving = new HiPlusLocalDataSource();
        saving.setCurrentUser(LEO);
        // The first save has isHiPlus false and end 0; the second has true and 1_900_000_000L, and
        // the asserts expect the second.
        saving.setHiPlusStatus(new HiPlusStatusInfo(null, false, 0, 0), ignored());
        saving.setHiPlusStatus(new HiPlusStatusInfo(null, true, 1_900_000_000L, 0), ignored());
        forgetCachedRows();

        HiPlusLocalDataSource reading = new HiPlusLocalDataSource();
        reading.setCurrentUser(LEO);
        HiPlusStatusInfo status = load(reading::getHiPlusStatus);
        assertTrue(status.isHiPlus());
        assertEquals(1_900_000_000L, status.getEndAt());
        reading.setCurrentUser(MIA);
        HiPlusStatusInfo none = load(reading::getHiPlusStatus);
        assertNull(none);
    }

    @Test
    public void matchOptionsByName() {
        NewMatchOptionLocalDataSource options = new NewMatchOptionLocalDataSource();
        // Two options are saved under different names. Then VIDEO_OPTION alone is saved again with
        // another gender.
        options.setNewMatchOptions(LEO, Arrays.asList(new NewMatchOption("VIDEO_OPTION", "{\"gender\":\"F\"}"),
                new NewMatchOption("VOICE_OPTION", "{\"language\":\"en\"}")), updated());
        options.setNewMatchOption(LEO, new NewMatchOption("VIDEO_OPTION", "{\"gender\":\"M\"}"), updated());
        forgetCachedRows();

        // The map is keyed by option name. It must still hold both names, with VIDEO_OPTION
        // showing the newer value and VOICE_OPTION unchanged, so a single save updates only its
        // own name.
        Map<String, NewMatchOption> stored = load(callback -> options.getNewMatchOption(LEO, callback));
        assertEquals(2, stored.size());
        assertEquals("{\"gender\":\"M\"}", stored.get("VIDEO_OPTION").getOption());
        assertEquals("{\"language\":\"en\"}", stored.get("VOICE_OPTION").getOption());
        Map<String, NewMatchOption> none = load(callback -> options.getNewMatchOption(MIA, callback));
        assertNull(none);
    }

    @Test
    public void aRoomStickerKeepsItsLastUseWhenTheListComesAgain() {
        CurrentUserHelper.getInstance().saveToken("token-leo", LEO.getUid());
        RoomEmojiLocalDataSource stickers = new RoomEmojiLocalDataSource();
        EmojiSticker used = sticker(7, "heart");
        used.setUseTimeStamp(1_700_000_000_000L);
        stickers.saveSticker(used);

        // Only sticker 7 was saved, with use time 1_700_000_000_000L. After the merge it carries
        // that time at index 0, and sticker 8, never saved, keeps 0 at index 1. The asserts
        // therefore also depend on the merged list keeping the input order.
        List<EmojiSticker> merged = stickers.loadAndMerge(Arrays.asList(sticker(7, "heart"), sticker(8, "star")));
        assertEquals(1_700_000_000_000L, merged.get(0).getUseTimeStamp());
        assertEquals(0L, merged.get(1).getUseTimeStamp());

        CurrentUserHelper.getInstance().saveToken("token-mia", MIA.getUid());
        // Once MIA's token is saved, the same sticker id 7 merges with a use time of 0, so LEO's
        // saved use is not applied to her.
        assertEquals(0L, stickers.loadAndMerge(Collections.singletonList(sticker(7, "heart"))).get(0).getUseTimeStamp());
    }

    private static OldUser user(long uid) {
        OldUser user = new OldUser();
        user.setUid(uid);
        return user;
    }

    private static EmojiSticker sticker(int id, String title) {
        EmojiSticker sticker = new EmojiSticker();
        sticker.setId(id);
        sticker.setCurrentTitle(title);
        return sticker;
    }

    /** The session hands out the entities it has seen; emptied, a read goes to the database. */
    private static void forgetCachedRows() {
        AppDatabaseHelper.getInstance().getDaoSession().clear();
    }

    /**
     * This interface lets load take either a method reference such as reading::getVCPStatus or a
     * lambda that binds a user, as in the match-option test.
     */
    private interface Loader<T> {
        void load(BaseDataSource.GetDataSourceCallback<T> callback);
    }

    /** The value a store answers (they answer at once), or null for onDataNotAvailable. */
    private static <T> T load(Loader<T> loader) {
        // One-element arrays let the anonymous callback write results that this method reads
        // afterwards. answered records that a callback ran. The returned value stays null on
        // onDataNotAvailable.
        Object[] answer = {null};
        boolean[] answered = {false};
        loader.load(new BaseDataSource.GetDataSourceCallback<T>() {
            @Override
            public void onLoaded(T value) {
                answer[0] = value;
                answered[0] = true;
            }

            @Override
            public void onDataNotAvailable() {
                answered[0] = true;
            }
        });
        // load neither waits nor runs the looper, so a store that answers later, or never, fails
        // here instead of returning null.
        assertTrue(answered[0]);
        // The cast is unchecked. The value it casts was stored by this callback's own onLoaded(T).
        @SuppressWarnings("unchecked") T value = (T) answer[0];
        return value;
    }

    /**
     * Callback passed to the get-style saves. A save that reports onDataNotAvailable fails the
     * test at once.
     */
    private static <T> BaseDataSource.GetDataSourceCallback<T> ignored() {
        return new BaseDataSource.GetDataSourceCallback<T>() {
            @Override
            public void onLoaded(T value) {
            }

            @Override
            public void onDataNotAvailable() {
                throw new AssertionError("not saved");
            }
        };
    }

    /**
     * The same idea for the match-option store's SetDataSourceCallback: onError fails the test.
     */
    private static <T> BaseDataSource.SetDataSourceCallback<T> updated() {
        return new BaseDataSource.SetDataSourceCallback<T>() {
            @Override
            public void onUpdated(T value) {
            }

            @Override
            public void onError() {
                throw new AssertionError("not saved");
            }
        };
    }
}
