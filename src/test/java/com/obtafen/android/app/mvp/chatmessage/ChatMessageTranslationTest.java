package com.obtafen.android.app.mvp.chatmessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Translation in a friend's conversation, for a user who has turned automatic translation on: the
 * message on screen and a message received afterwards show their translation (the backend
 * stand-in's: the text marked with the user's language) under them.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageTranslationTest {

    private final ConversationSteps steps = new ConversationSteps();

    @After
    public void tearDown() {
        steps.close();
    }

    @Test
    public void receivedMessagesShowTheirTranslation() throws Exception {
        steps.users();
        ConversationSteps.ok("Account/Switch/Save", steps.alice.getToken(), "\"auto_translate\":true");
        ChatMessageActivity screen = steps.open();
        ConversationSteps.showsSoon(screen, "[en] Hi Alice");

        // a second later: IM messages carry their send time in whole seconds
        Thread.sleep(1000);
        ConversationSteps.ok("Conversation/Message/send", steps.bobToken,
                "\"conv_id\":\"" + steps.convId + "\",\"message\":\"How are you?\"");
        ConversationSteps.showsSoon(screen, "How are you?");
        ConversationSteps.showsSoon(screen, "[en] How are you?");
    }
}
