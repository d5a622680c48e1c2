/*
 * Receives the list of reward ids for a HollaTeam conversation and sets each reward message's
 * completion flag from it. It then hands the messages and anchor to the presenter's
 * applyGenderVerify, which runs whether the lookup succeeds or fails.
 */
package com.obtafen.android.app.mvp.chatmessage;

import android.text.TextUtils;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.data.parameter.HollaTeamRewardMessageParameter;
import com.obtafen.android.app.util.GsonConverter;

import java.util.List;

class RewardStateCallback implements BaseGetObjectCallback<List<Long>> {
    final MessagesFetchCallback fetchCallback;

    final List messages;

    RewardStateCallback(MessagesFetchCallback fetchCallback, List messages) {
        this.fetchCallback = fetchCallback;
        this.messages = messages;
    }

    @Override
    public void onFetched(List<Long> rewardIdList) {
        // messages is a raw List, so this loop casts it unchecked to a list of
        // OldConversationMessage.
        for (OldConversationMessage message : (List<OldConversationMessage>) messages) {
            // only reward message types carry a reward parameter
            if (message.getMsgType() != 55 &&
                    message.getMsgType() != 57) {
                continue;
            }
            String param = message.getParameter();
            // Messages with an empty parameter, or with JSON that GsonConverter turns into null,
            // keep their existing completion flag.
            if (!TextUtils.isEmpty(param)) {
                HollaTeamRewardMessageParameter parameter = GsonConverter.fromJson(param, HollaTeamRewardMessageParameter.class);
                if (parameter != null) {
                    // A reward counts as complete exactly when its id is absent from rewardIdList.
                    message.setIsRewardComplete(!rewardIdList.contains(parameter.getRewardId()));
                }
            }
        }
        fetchCallback.presenter.applyGenderVerify(messages,
                fetchCallback.anchorMessage);
    }

    @Override
    public void onError(String reason) {
        // On error no completion flags change, but the list still continues to applyGenderVerify
        // with the same anchor.
        fetchCallback.presenter.applyGenderVerify(messages,
                fetchCallback.anchorMessage);
    }
}
