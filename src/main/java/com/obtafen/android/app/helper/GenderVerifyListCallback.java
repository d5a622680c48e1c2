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

/**
 * Fills in the message's gender verification id and status from the fetched items, then dispatches
 * it. The error path dispatches the message unchanged.
 */
class GenderVerifyListCallback implements BaseGetObjectCallback<List<GenderVerifyItem>> {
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
        // Items are keyed by id. If two items share an id, the later one replaces the earlier.
        SparseArray<GenderVerifyItem> array = new SparseArray<>();
        // An empty list leaves the array empty, so the lookup below always misses.
        if (list.size() > 0) {
            for (GenderVerifyItem item : list) {
                array.put(item.getId(), item);
            }
        }
        // The lookup uses the id already on the message before any change here.
        GenderVerifyItem item2 = array.get(this.message.getGenderVerifyId());
        if (item2 == null) {
            // No fetched item matches: take the id from the message's own parameter
            String parameter = this.message.getParameter();
            // With a null or empty parameter, the id stays as it was and the status is not set.
            if (!TextUtils.isEmpty(parameter)) {
                HollaTeamGenderVerifyMessageParameter parameter2 = (HollaTeamGenderVerifyMessageParameter) GsonConverter.fromJson(parameter, HollaTeamGenderVerifyMessageParameter.class);
                this.message.setGenderVerifyId(parameter2.getId());
            }
        } else {
            // A matched item supplies both the status and the id.
            this.message.setGenderVerifyStatus(item2.getCheckStatus());
            this.message.setGenderVerifyId(item2.getId());
        }
        // The message is dispatched on both branches, whether or not an item matched.
        this.outer.helper.dispatchMessage(this.message, new ConversationMessageHelper$19$22$1(this));
    }

    @Override
    public void onError(String msgError) {
        // The fetch failed, so neither the id nor the status is changed before dispatch.
        this.outer.helper.dispatchMessage(this.message, new ConversationMessageHelper$19$22$2(this));
    }
}
