/*
 * Resolves the gender-verification id and check status of an incoming message once a list of
 * verification items has been fetched, then hands the message to the handler's helper for
 * dispatch. On success the fetched items are indexed by id and matched against the message's
 * current id. On error the message is dispatched unchanged. Either path ends in a nested
 * completion callback that, once dispatch finishes, calls onGenderVerifyMessageReceived on each
 * listener registered for the message's session, passing the wrapper captured at construction.
 */
package com.obtafen.android.app.helper;

import android.text.TextUtils;
import android.util.SparseArray;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.GenderVerifyItem;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.HollaTeamGenderVerifyMessageParameter;
import com.obtafen.android.app.util.GsonConverter;

import java.util.List;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.listener.ConversationMessageEventListener;

class GenderVerifyListCallback implements BaseGetObjectCallback<List<GenderVerifyItem>> {
    /**
     * The handler whose helper performs dispatch and holds the per-session listener lists; both
     * nested callbacks reach those through this field.
     */
    final IncomingMessageHandler outer;
    final OldConversationMessage message;
    final CombinedConversationWrapper wrapper;

    GenderVerifyListCallback(IncomingMessageHandler handler, OldConversationMessage oldConversationMessage, CombinedConversationWrapper combinedConversationWrapper) {
        this.outer = handler;
        this.message = oldConversationMessage;
        this.wrapper = combinedConversationWrapper;
    }

    @Override
    public void onFetched(List<GenderVerifyItem> list) {
        // Items are indexed by id so the match below is a single get. If two items share an id,
        // put keeps the later one: ids 3, 7, 7 leave the second item 7 in the array.
        SparseArray<GenderVerifyItem> array = new SparseArray<>();
        if (list.size() > 0) {
            for (GenderVerifyItem item : list) {
                array.put(item.getId(), item);
            }
        }
        // Example: items with ids 3 and 7 and a message id of 7 give item 7, whose status and id
        // are copied onto the message. A message id of 5 gives null and falls to the parameter
        // branch.
        GenderVerifyItem item2 = array.get(this.message.getGenderVerifyId());
        if (item2 == null) {
            // No fetched item matches: take the id from the message's own parameter
            String parameter = this.message.getParameter();
            // A null or empty parameter leaves the id as it was and the status untouched, so the
            // message is dispatched with whatever it carried in.
            if (!TextUtils.isEmpty(parameter)) {
                HollaTeamGenderVerifyMessageParameter parameter2 = GsonConverter.fromJson(parameter, HollaTeamGenderVerifyMessageParameter.class);
                // Only the id is taken from the parsed parameter; the verification status keeps
                // its existing value on this path.
                this.message.setGenderVerifyId(parameter2.getId());
            }
        } else {
            this.message.setGenderVerifyStatus(item2.getCheckStatus());
            this.message.setGenderVerifyId(item2.getId());
        }
        // Dispatch comes after the fields above are set, so listeners see the resolved id and
        // status.
        this.outer.helper.dispatchMessage(this.message, new DispatchAfterFetch(this));
    }

    @Override
    public void onError(String msgError) {
        // The error text is dropped and the message keeps its original id and status, yet
        // listeners are still notified.
        this.outer.helper.dispatchMessage(this.message, new DispatchAfterError(this));
    }

    /**
     * Completes the dispatch that GenderVerifyListCallback starts after resolving gender
     * verification data. It notifies session listeners through onGenderVerifyMessageReceived.
     */
    private static class DispatchAfterFetch extends BaseSetObjectCallback.SimpleCallback<OldConversationMessage> {
        final GenderVerifyListCallback verifyListCallback;

        DispatchAfterFetch(GenderVerifyListCallback verifyListCallback) {
            super();
            this.verifyListCallback = verifyListCallback;
        }

        @Override
        public void onFinished(OldConversationMessage message) {
            // The base completion runs first. Listeners are then looked up by the session of the
            // message handed to this method.
            super.onFinished(message);
            String session = message.getSession();
            List<ConversationMessageEventListener.ConversationMessageEventCallback> callbackList =
                    this.verifyListCallback.outer.helper.callbacksBySession.get(session);
            // A session with no registered list ends the call here; an empty list likewise
            // notifies nobody.
            if (callbackList == null) {
                return;
            }
            for (ConversationMessageEventListener.ConversationMessageEventCallback callback : callbackList) {
                // The wrapper comes from the enclosing callback, so every listener receives the
                // same one given when the fetch started.
                callback.onGenderVerifyMessageReceived(message,
                        this.verifyListCallback.wrapper);
            }
        }
    }

    /**
     * Completes the dispatch that GenderVerifyListCallback starts from its error path. It
     * notifies listeners just as the success path does.
     */
    private static class DispatchAfterError extends BaseSetObjectCallback.SimpleCallback<OldConversationMessage> {
        final GenderVerifyListCallback verifyListCallback;

        DispatchAfterError(GenderVerifyListCallback verifyListCallback) {
            super();
            this.verifyListCallback = verifyListCallback;
        }

        @Override
        public void onFinished(OldConversationMessage message) {
            // Same lookup as the success path: base completion first, then the listeners of the
            // message's session.
            super.onFinished(message);
            String session = message.getSession();
            List<ConversationMessageEventListener.ConversationMessageEventCallback> callbackList =
                    this.verifyListCallback.outer.helper.callbacksBySession.get(session);
            if (callbackList == null) {
                return;
            }
            for (ConversationMessageEventListener.ConversationMessageEventCallback callback : callbackList) {
                callback.onGenderVerifyMessageReceived(message,
                        this.verifyListCallback.wrapper);
            }
        }
    }
}
