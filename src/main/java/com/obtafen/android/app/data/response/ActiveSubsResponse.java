/*
 * Gson-mapped reply carrying a list of Subscription objects and an integer coin count for super
 * messages. The list is null if the "list" key is missing, and the count defaults to 0.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.Subscription;

import java.util.List;

public class ActiveSubsResponse extends BaseResponse {
    @SerializedName("list")
    List<Subscription> subscriptionList;

    /**
     * Only a getter exists, so Gson deserialization is the only place this value is written.
     */
    @SerializedName("super_message")
    int superMessageCoin;

    public ActiveSubsResponse() {
    }

    public List<Subscription> getSubscriptionList() {
        return subscriptionList;
    }

    public int getSuperMessageCoin() {
        return superMessageCoin;
    }

    public void setSubscriptionList(List<Subscription> subscriptionList) {
        this.subscriptionList = subscriptionList;
    }

}
