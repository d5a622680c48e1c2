/*
 * Decodes a list of gender verification records, each an id with a check status. convert copies
 * them into GenderVerifyItem objects for the rest of the app.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.GenderVerifyItem;

import java.util.ArrayList;
import java.util.List;

public class GetGenderVerifyListResponse {

    @SerializedName("list")
    private List<VerifyItem> list;

    public List<VerifyItem> getList() {
        return list;
    }

    public static class VerifyItem {
        @SerializedName("id")
        private int id;

        @SerializedName("check_status")
        private int checkStatus;

        public int getCheckStatus() {
            return checkStatus;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * The response itself must be non-null, because getList is called on it without a check. A
     * null or empty list gives an empty result, never null. Otherwise each record becomes one
     * GenderVerifyItem in the same order, so records with ids 4 and 9 give two items carrying
     * those ids and their check statuses.
     */
    public static List<GenderVerifyItem> convert(GetGenderVerifyListResponse response) {

        List<GenderVerifyItem> genderVerifyItems = new ArrayList<>();
        List<GetGenderVerifyListResponse.VerifyItem> list =
                response.getList();

        if (list != null && list.size() > 0) {
            for (GetGenderVerifyListResponse.VerifyItem r : list) {
                GenderVerifyItem item = new GenderVerifyItem();
                item.setCheckStatus(r.getCheckStatus());
                item.setId(r.getId());
                genderVerifyItems.add(item);
            }
        }
        return genderVerifyItems;


    }
}
