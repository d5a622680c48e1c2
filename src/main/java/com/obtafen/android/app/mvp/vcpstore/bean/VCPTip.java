package com.obtafen.android.app.mvp.vcpstore.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Holds three text tips, stored by the DAO as VCP_TIP text through its converter.
 */
public class VCPTip {
    /**
     * Gson reads these from keys ending in 1, while the field names drop that suffix. Renaming a
     * field keeps the mapping, but editing the annotation changes which key is read.
     */
    @SerializedName("vcp_gender1")
    private String vcpGender;
    @SerializedName("vcp_region_discount1")
    private String vcpRegionDiscount;
    @SerializedName("vcp_region_free1")
    private String vcpRegionFree;

    public String getVcpGender() {
        return vcpGender;
    }

    public String getVcpRegionDiscount() {
        return vcpRegionDiscount;
    }

    public String getVcpRegionFree() {
        return vcpRegionFree;
    }

    public void setVcpGender(String vcpGender) {
        this.vcpGender = vcpGender;
    }

    public void setVcpRegionDiscount(String vcpRegionDiscount) {
        this.vcpRegionDiscount = vcpRegionDiscount;
    }

    public void setVcpRegionFree(String vcpRegionFree) {
        this.vcpRegionFree = vcpRegionFree;
    }
}
