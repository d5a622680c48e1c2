/*
 * Maps a JSON config record onto fields through Gson's SerializedName keys. Through the no-arg
 * constructor, Gson keeps field initializers, so keys missing from the JSON leave the defaults
 * shown here. The presenter reads vcpRenewStatus in hasActiveSubscription(), and after a cancel it
 * sets the value to 1 and saves it through VCPHelper.
 */
package com.obtafen.android.app.mvp.vcpstore.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class VCPConfigs {

    /**
     * Has no SerializedName, so under Gson's default naming it is read from the key "id";
     * currentUserId below works the same way.
     */
    private Long id;

    /**
     * The nested objects are left null when their key is absent.
     */
    @SerializedName("text")
    private VCPTip vcpTip;

    @SerializedName("rvc_region_option")
    private VCPRegionOption vcpRegionOption;

    @SerializedName("free_trial_popup")
    private VCPFreeTrial vcpFreeTrial;

    /**
     * Int fields with no initializer, this one and the next, default to 0 when their key is
     * absent.
     */
    @SerializedName("vip_saved_for_match")
    private int vcpSaveCoinsForMatch;

    @SerializedName("vcp_rebate_fee")
    private int vcpRebateFee;

    /**
     * The initializers of 1 here and on the status and group fields below apply both to Gson
     * parsing with the key missing and to new VCPConfigs().
     */
    @SerializedName("vcp_experiment_group")
    private int vcpExperimentGroup = 1;

    @SerializedName("basic_store_show")
    private boolean basicStoreShow;

    /**
     * The presenter treats only 0 as an active subscription. This default of 1, and the 1 written
     * after a cancel, both read as inactive.
     */
    @SerializedName("vcp_renew_status")
    private int vcpRenewStatus = 1;

    @SerializedName("basic_renew_status")
    private int basicRenewStatus = 1;

    @SerializedName("svip_group")
    private int sVipGroup = 1;

    @SerializedName("svip_renew_status")
    private int sVipRenewStatus = 1;

    @SerializedName("vcp_purchase_source")
    private int vcpPurchaseSource = 1;

    @NonNull
    private long currentUserId;

    /**
     * The parameters put vcpRenewStatus before basicStoreShow, the reverse of the field order, so
     * positional callers must follow the parameter list.
     */
    public VCPConfigs(Long id, VCPTip vcpTip, VCPRegionOption vcpRegionOption, VCPFreeTrial vcpFreeTrial, int vcpSaveCoinsForMatch, int vcpRebateFee, int vcpExperimentGroup, int vcpRenewStatus, boolean basicStoreShow, int basicRenewStatus, int sVipGroup, int sVipRenewStatus, int vcpPurchaseSource, long currentUserId) {
        this.id = id;
        this.vcpTip = vcpTip;
        this.vcpRegionOption = vcpRegionOption;
        this.vcpFreeTrial = vcpFreeTrial;
        this.vcpSaveCoinsForMatch = vcpSaveCoinsForMatch;
        this.vcpRebateFee = vcpRebateFee;
        this.vcpExperimentGroup = vcpExperimentGroup;
        this.vcpRenewStatus = vcpRenewStatus;
        this.basicStoreShow = basicStoreShow;
        this.basicRenewStatus = basicRenewStatus;
        this.sVipGroup = sVipGroup;
        this.sVipRenewStatus = sVipRenewStatus;
        this.vcpPurchaseSource = vcpPurchaseSource;
        this.currentUserId = currentUserId;
    }

    public int getBasicRenewStatus() {
        return basicRenewStatus;
    }

    public boolean getBasicStoreShow() {
        return false;
    }

    public long getCurrentUserId() {
        return currentUserId;
    }

    public Long getId() {
        return id;
    }

    public int getSVipGroup() {
        return sVipGroup;
    }

    public int getSVipRenewStatus() {
        return sVipRenewStatus;
    }

    public int getVcpExperimentGroup() {
        return vcpExperimentGroup;
    }

    public VCPFreeTrial getVcpFreeTrial() {
        return vcpFreeTrial;
    }

    public int getVcpPurchaseSource() {
        return vcpPurchaseSource;
    }

    public int getVcpRebateFee() {
        return vcpRebateFee;
    }

    public VCPRegionOption getVcpRegionOption() {
        return vcpRegionOption;
    }

    public int getVcpRenewStatus() {
        return vcpRenewStatus;
    }

    public int getVcpSaveCoinsForMatch() {
        return vcpSaveCoinsForMatch;
    }

    public VCPTip getVcpTip() {
        return vcpTip;
    }

    public void setBasicRenewStatus(int basicRenewStatus) {
        this.basicRenewStatus = basicRenewStatus;
    }

    public void setBasicStoreShow(boolean basicStoreShow) {
        this.basicStoreShow = basicStoreShow;
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSVipGroup(int sVipGroup) {
        this.sVipGroup = sVipGroup;
    }

    public void setSVipRenewStatus(int sVipRenewStatus) {
        this.sVipRenewStatus = sVipRenewStatus;
    }

    public void setVcpExperimentGroup(int vcpExperimentGroup) {
        this.vcpExperimentGroup = vcpExperimentGroup;
    }

    public void setVcpFreeTrial(VCPFreeTrial vcpFreeTrial) {
        this.vcpFreeTrial = vcpFreeTrial;
    }

    public void setVcpPurchaseSource(int vcpPurchaseSource) {
        this.vcpPurchaseSource = vcpPurchaseSource;
    }

    public void setVcpRebateFee(int vcpRebateFee) {
        this.vcpRebateFee = vcpRebateFee;
    }

    public void setVcpRegionOption(VCPRegionOption vcpRegionOption) {
        this.vcpRegionOption = vcpRegionOption;
    }

    public void setVcpRenewStatus(int vcpRenewStatus) {
        this.vcpRenewStatus = vcpRenewStatus;
    }

    public void setVcpSaveCoinsForMatch(int vcpSaveCoinsForMatch) {
        this.vcpSaveCoinsForMatch = vcpSaveCoinsForMatch;
    }

    public void setVcpTip(VCPTip vcpTip) {
        this.vcpTip = vcpTip;
    }

    /**
     * Gson uses this constructor, which is what lets the field defaults survive parsing.
     */
    public VCPConfigs() {
    }
}
