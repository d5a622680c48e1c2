/*
 * Combines several product-catalogue replies into one object that Gson parses and
 * AllProductsResponseDao stores as a single database row. Gson fills the annotated sub-responses
 * and user_type. The unannotated id and currentUserId serve as the row key and the per-user unique
 * column. The six-argument constructor is the one the DAO calls when reading rows, so its
 * parameter order follows the table's column order.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class AllProductsResponse {
    /**
     * Row id from the database. It is null until the entity is inserted, after which the DAO
     * writes the new row id here.
     */
    private Long id;

    @SerializedName("gem")
    GetStoreListResponse storeResponse;

    @SerializedName("matching_product")
    BreakLimitProductsResponse breakLimitResponse;

    /**
     * Not a constructor parameter, not given a setter and not a table column, so an entity read
     * back by the DAO has this field null.
     */
    @SerializedName("start_pc")
    TalentCallProductsResponse talentCallResponse;

    @SerializedName("user_type")
    int user_type;

    @SerializedName("unlimited_match")
    UnlimitedMatchProductsResponse mUnlimitedMatchProductsResponse;

    /**
     * Stored in a column with a unique index, so at most one saved row exists per user id.
     */
    private long currentUserId;

    public AllProductsResponse(Long id, GetStoreListResponse storeResponse,
                               BreakLimitProductsResponse breakLimitResponse, int user_type,
                               UnlimitedMatchProductsResponse mUnlimitedMatchProductsResponse,
                               long currentUserId) {
        this.id = id;
        this.storeResponse = storeResponse;
        this.breakLimitResponse = breakLimitResponse;
        this.user_type = user_type;
        this.mUnlimitedMatchProductsResponse = mUnlimitedMatchProductsResponse;
        this.currentUserId = currentUserId;
    }

    public AllProductsResponse() {
    }

    /**
     * True only when user_type is exactly 1; any other value, including the default 0, gives
     * false.
     */
    public boolean enableMultiOneLife() {
        return user_type == 1;
    }

    public BreakLimitProductsResponse getBreakLimitResponse() {
        return breakLimitResponse;
    }

    public long getCurrentUserId() {
        return currentUserId;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns the same field as getUnlimitedMatchProductsResponse(); the M-prefixed getter and
     * setter pair is the one the DAO calls.
     */
    public UnlimitedMatchProductsResponse getMUnlimitedMatchProductsResponse() {
        return mUnlimitedMatchProductsResponse;
    }

    public GetStoreListResponse getStoreResponse() {
        return storeResponse;
    }

    public TalentCallProductsResponse getTalentCallResponse() {
        return talentCallResponse;
    }

    public UnlimitedMatchProductsResponse getUnlimitedMatchProductsResponse() {
        return mUnlimitedMatchProductsResponse;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setBreakLimitResponse(BreakLimitProductsResponse breakLimitResponse) {
        this.breakLimitResponse = breakLimitResponse;
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMUnlimitedMatchProductsResponse(UnlimitedMatchProductsResponse mUnlimitedMatchProductsResponse) {
        this.mUnlimitedMatchProductsResponse = mUnlimitedMatchProductsResponse;
    }

    public void setStoreResponse(GetStoreListResponse storeResponse) {
        this.storeResponse = storeResponse;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    /**
     * Labels user_type as nation_group and leaves out id, currentUserId and the unlimited-match
     * response.
     */
    @Override
    public String toString() {
        return "AllProductsResponse{" +
                "storeListResponse=" + storeResponse +
                ", limitResponse=" + breakLimitResponse +
                ", talentCallResponse=" + talentCallResponse +
                ", nation_group=" + user_type +
                '}';
    }
}
