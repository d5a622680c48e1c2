/*
 * Carries private call fees for other users. Without @SerializedName, Gson's default naming
 * matches JSON keys to field names, so list, private_call_fee, user_id and is_free_call must match
 * the keys exactly; the getters expose them under camel-case names.
 */
package com.obtafen.android.app.data.response;

import java.util.List;

public class GetOthersPrivateCallFeeResponse extends BaseResponse {
    private List<OtherPrivateFee> list;

    public List<OtherPrivateFee> getList() {
        return list;
    }

    public void setList(List<OtherPrivateFee> list) {
        this.list = list;
    }

    public static class OtherPrivateFee {
        private int private_call_fee;
        private int user_id;
        private boolean is_free_call;

        public int getPrivateCallFee() {
            return private_call_fee;
        }

        public int getUserId() {
            return user_id;
        }

        public boolean isFreeCall() {
            return is_free_call;
        }
    }
}
