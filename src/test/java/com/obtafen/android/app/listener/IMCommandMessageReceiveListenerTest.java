/*
 * Feeds raw JSON envelopes to the IM command listener and records, in order, which match callbacks
 * fire. One callback object is registered in the instance initializer, and each of its methods
 * appends a short tag to the shared calls list. receive() clears that list, passes the envelope to
 * onCommandMessageReceived, then idles the main looper so that callbacks posted there have run
 * before the list is read. command() wraps a room message in a VideoRoomMessage envelope. For the
 * typed room messages, each expected list shows the specific callback first and the catch-all
 * second.
 */
package com.obtafen.android.app.listener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obtafen.android.app.data.IMMatchMessageData;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.util.GsonConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** How the IM channel's events reach the match listeners: room messages by type, matches as data. */
@RunWith(RobolectricTestRunner.class)
public class IMCommandMessageReceiveListenerTest {

    /**
     * Holds the tags in firing order; receive() clears it before every envelope, so each assertion
     * sees only that envelope's calls.
     */
    private final List<String> calls = new ArrayList<>();
    private final IMCommandMessageReceiveListener listener = new IMCommandMessageReceiveListener();

    {
        // JUnit builds a new instance for each test method, so the listener and its calls list are
        // never shared between tests.
        listener.addListener(new IMCommandMessageReceiveListener.IMMatchMessageReceiveCallback() {
            @Override
            public void onMatchAccept(OldMatchMessage m) {
                calls.add("accept " + m.getUid());
            }

            @Override
            public void onMatchLeave(OldMatchMessage m) {
                calls.add("leave " + m.getUid());
            }

            @Override
            public void onMatchPaused(OldMatchMessage m) {
                calls.add("pause");
            }

            @Override
            public void onTextMessage(OldMatchMessage m) {
                calls.add("text " + m.getBody());
            }

            @Override
            public void onEmojiMessage(OldMatchMessage m) {
                calls.add("emoji");
            }

            @Override
            public void onLikeReceived(OldMatchMessage m) {
                calls.add("like " + m.getUid());
            }

            @Override
            public void onGiftReceived(OldMatchMessage m) {
                // The gift id is read back from the message's parameter JSON, so "gift 7 2" proves
                // that the envelope's gift_id 2 was carried into that parameter.
                calls.add("gift " + m.getUid() + " " + GsonConverter.fromJson(m.getParameter(), OldMatchMessage.Parameter.class).getGiftId());
            }

            @Override
            public void onMatchMessageReceived(OldMatchMessage m, boolean fromServer) {
                // The catch-all records only the type. Its place after the specific tag in the
                // expected lists shows that the specific callback ran first.
                calls.add("any " + m.getType());
            }

            @Override
            public void onMatchDataReceived(String data) {
                // A match event carries a wrapper whose data field is itself JSON for an OldMatch.
                // A null wrapper or null data adds no tag instead of throwing.
                IMMatchMessageData wrapped = GsonConverter.fromJson(data, IMMatchMessageData.class);
                OldMatch match = wrapped == null || wrapped.getData() == null ? null
                        : GsonConverter.fromJson(wrapped.getData(), OldMatch.class);
                if (match != null) {
                    calls.add("match " + match.getMatchToken());
                }
            }
        });
    }

    /**
     * The message is pasted in unescaped, so it must be valid JSON, e.g. {"uid":7,"type":1009}.
     * The sender is always uid 7 in room r1.
     */
    private static String command(String message) {
        return "{\"type\":\"command\",\"at\":1,\"payload\":{\"from\":7,\"room_id\":\"r1\",\"content\":"
                + "{\"type\":\"VideoRoomMessage\",\"id\":\"x\",\"data\":" + message + "}}}";
    }

    private List<String> receive(String data) {
        calls.clear();
        listener.onCommandMessageReceived(data, "tencent");
        // Without idling the looper, callbacks posted to the main thread would run after the list
        // had already been returned.
        shadowOf(Looper.getMainLooper()).idle();
        return calls;
    }

    @Test
    public void roomMessagesGoToTheCallbackOfTheirType() {
        assertEquals(List.of("accept 7", "any 1009"), receive(command("{\"uid\":7,\"type\":1009}")));
        assertEquals(List.of("leave 7", "any 1010"), receive(command("{\"uid\":7,\"type\":1010}")));
        assertEquals(List.of("pause", "any 1013"), receive(command("{\"uid\":7,\"type\":1013}")));
        assertEquals(List.of("like 7", "any 1019"), receive(command("{\"uid\":7,\"type\":1019}")));
        assertEquals(List.of("text hi", "any 1001"), receive(command("{\"uid\":7,\"type\":1001,\"body\":\"hi\"}")));
        // Type 1001 with an emoji parameter reaches onEmojiMessage rather than onTextMessage. The
        // parameter is a JSON string escaped inside the message JSON.
        assertEquals(List.of("emoji", "any 1001"), receive(command(
                "{\"uid\":7,\"type\":1001,\"parameter\":\"{\\\"emoji_id\\\":3,\\\"emoji_type\\\":2}\"}")));
        // A type no sender uses reaches only the catch-all.
        assertEquals(List.of("any 1999"), receive(command("{\"uid\":7,\"type\":1999}")));
        // A gift sent in a match room goes to the gift callback; one sent in a conversation (no room) does not.
        assertEquals(List.of("gift 7 2"), receive("{\"type\":\"gift\",\"at\":1,\"payload\":{\"from\":7,\"gift_id\":2,\"room_id\":\"r1\"}}"));
        // With a null room_id, not even the catch-all fires.
        assertEquals(List.of(), receive("{\"type\":\"gift\",\"at\":1,\"payload\":{\"from\":7,\"gift_id\":2,\"room_id\":null}}"));
    }

    @Test
    public void aMatchEventReachesTheListenersAsMatchDataAndOtherEventsRouteNothing() {
        assertEquals(List.of("match tok1"), receive(
                "{\"type\":\"match\",\"at\":1,\"payload\":{\"match_token\":\"tok1\",\"room_id\":\"r1\",\"users\":[]}}"));
        // An event type with no route and input that is not JSON both leave the list empty without
        // an exception escaping onCommandMessageReceived.
        assertEquals(List.of(), receive("{\"type\":\"call_ended\",\"at\":1,\"payload\":{\"room_id\":\"r1\"}}"));
        assertEquals(List.of(), receive("not json"));
    }
}
