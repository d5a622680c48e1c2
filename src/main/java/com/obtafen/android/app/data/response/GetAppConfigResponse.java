/*
 * Holds the app's server-side configuration as parsed by Gson, with each field bound to a JSON key
 * through @SerializedName, and turns it into an AppConfigInformation through the static convert
 * method. Gson fills the private fields directly, so a key missing from the JSON leaves its field
 * at the Java default of 0, 0.0, false or null. convert copies every field across in one pass. It
 * reads through getters where they exist and straight from the fields where they don't. UpdateUrl
 * is the only nested object it unpacks; the other nested config objects and lists are handed over
 * as parsed.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.BanSwipeGuide;
import com.obtafen.android.app.data.FaceBlurConfig;
import com.obtafen.android.app.data.LanguageSettingGuide;
import com.obtafen.android.app.data.MediaAppLink;
import com.obtafen.android.app.data.PrimeRegionControl;

import java.util.List;

public class GetAppConfigResponse {

    /**
     * Three filter prices arrive side by side: the normal price, the VIP price under
     * vip_filter_fee and the original price under filter_fee_original. Each is an int and goes to
     * its own setter in convert without being combined with or checked against the others.
     */
    @SerializedName("filter_fee")
    private int matchFilterFee;

    @SerializedName("vip_filter_fee")
    private int matchFilterFee_VIP;

    @SerializedName("filter_fee_original")
    private int matchFilterFeeOriginal;

    @SerializedName("unban_fee")
    private int unbanFee;

    /**
     * The two discount ratios are doubles kept apart from the fees; nothing in this class
     * multiplies a fee by a ratio, so it holds no discounted price itself.
     */
    @SerializedName("filter_fee_discount_ratio")
    private double matchFilterDiscountRatio;

    @SerializedName("vip_filter_fee_discount_ratio")
    private double matchFilterDiscountVipRatio;

    /**
     * Stays null when the key is absent; convert passes this same list reference on and makes no
     * copy of it itself.
     */
    @SerializedName("readable_message_types")
    private List<Integer> readableMsgTypes;

    /**
     * way_method and way_link are the values convert hands to setFestivalType and setFestivalLink,
     * so the JSON names, field names and target setter names all differ for this pair.
     */
    @SerializedName("way_method")
    private String wayMethod;

    @SerializedName("way_link")
    private String wayLink;

    /**
     * Nested object parsed from update_url; convert copies its two strings out instead of passing
     * the object itself.
     */
    @SerializedName("update_url")
    private UpdateUrl mUpdateUrl;

    /**
     * Kept with the JSON key's underscore spelling; convert hands it to setEditProfileTipRate.
     */
    @SerializedName("profile_tips_rate")
    private int profile_tips_rate;

    /**
     * Parsed from show_rear_camera and read through isRearCamera, which convert passes to
     * setSupportRearCamera.
     */
    @SerializedName("show_rear_camera")
    private boolean rearCamera;

    @SerializedName("support_translator")
    private boolean supportTranslator;

    @SerializedName("auto_accept")
    private boolean autoAccept;

    @SerializedName("show_auto_accept")
    private boolean showAutoAccept;

    @SerializedName("faq_url")
    private String faqUrl;

    @SerializedName("enable_gift_package")
    private boolean enableGiftPackage;

    @SerializedName("unlock_user_conv_price")
    private int unlockUserConvPrice;

    @SerializedName("test_user")
    private boolean isTestUser;

    @SerializedName("support_unlimited_match")
    private boolean supportUnlimitedMatch;

    @SerializedName("enable_match_lottery")
    private boolean enableMatchLottery;

    @SerializedName("enable_charge_coupon")
    private boolean enableChargeCoupon;

    @SerializedName("match_lottery_match_tips")
    private List<String> matchLotteryTips;

    @SerializedName("support_local_video_record")
    private boolean supportLocalRecord;

    @SerializedName("enable_agora_bitrate_config")
    private boolean enableAgoraBitrateConfig;

    /**
     * Read as a plain long number from the JSON; no unit conversion is applied anywhere in this
     * class.
     */
    @SerializedName("update_timestamp_of_privacy_agreement")
    private long agreementUpdateTime;

    //Prime区域推荐人群
    @SerializedName("prime_recomment_control")
    private PrimeRegionControl mPrimeRegionControl;

    @SerializedName("ban_male_guide_swipe")
    private BanSwipeGuide mBanSwipeGuide;

    //最后发消息的会话折叠时间
    @SerializedName("conv_fold_countdown")
    private long convFoldCountdown;

    @SerializedName("new_user_source_collection_url")
    private String newSourceCollectionUrl;

    @SerializedName("disable_friend_request_show")
    private boolean disableFriendRequestShow;

    @SerializedName("im_picture_switch")
    private boolean openImPicture;

    @SerializedName("charge_coins_multi")
    private float chargeCoinsMulti;

    @SerializedName("non_member_match_limit_popup_style")
    private int matchLimitPopupStyle;

    /**
     * The two message limits, from the normal and pcgirl keys, have no getters, so code outside
     * this class reaches them only through the AppConfigInformation that convert builds.
     */
    @SerializedName("conv_send_msg_limit_normal")
    private int convMsgLimitNormal;

    @SerializedName("conv_send_msg_limit_pcgirl")
    private int convMsgLimitPcg;

    /**
     * Bound to beauty_effect_enable; convert copies it through isEnableFUFilter to
     * setEnableFUFilter.
     */
    @SerializedName("beauty_effect_enable")
    private boolean enableFUFilter;

    @SerializedName("media_applink")
    private MediaAppLink mMediaAppLink;

    @SerializedName("invisible_match_history_show")
    private boolean invisibleMatchHistoryShow;

    @SerializedName("match_plus_enable")
    private boolean enableMatchPlus;

    @SerializedName("rvc_faceblur_control")
    private FaceBlurConfig mFaceBlurConfig;

    @SerializedName("spoken_languages_guide")
    private LanguageSettingGuide mLanguageSettingGuide;

    @SerializedName("support_screen_recording_switch")
    private boolean supportRecordingSwitch;

    @SerializedName("rvc_mute_with_report_show") // 举报时是否展示 Mute 按钮
    private boolean rvcMuteReportShow;

    @SerializedName("rvc_clear_screen_duration") // 进入视频聊后，多长时间自动进入待机状态
    private long rvcClearScreenDuration;

    /**
     * A float, unlike rvcClearScreenDuration just above, which is a long; each keeps its own type
     * through convert.
     */
    @SerializedName("rvc_state5_stay_duration")
    private float rvcState5StayDuration;

    @SerializedName("user_mode")
    private int userMode;

    @SerializedName("match_voice_threshold")
    private int matchVoiceThreshold;

    /**
     * An int rather than a boolean, passed through as the raw number; because it has a setter, a
     * caller can overwrite it before convert and the new value is what gets copied.
     */
    @SerializedName("is_membership_disabled")
    private int isMembershipDisabled;

    public int getMatchFilterFee() {
        return matchFilterFee;
    }

    public int getMatchFilterFee_VIP() {
        return matchFilterFee_VIP;
    }

    public List<Integer> getReadableMsgTypes() {
        return readableMsgTypes;
    }

    public String getWayMethod() {
        return wayMethod;
    }

    public String getWayLink() {
        return wayLink;
    }

    public int getProfile_tips_rate() {
        return profile_tips_rate;
    }

    public boolean isSupportTranslator() {
        return supportTranslator;
    }

    public int getUnlockUserConvPrice() {
        return unlockUserConvPrice;
    }

    public UpdateUrl getUpdateUrl() {
        return mUpdateUrl;
    }

    public boolean isAutoAccept() {
        return autoAccept;
    }

    public boolean isShowAutoAccept() {
        return showAutoAccept;
    }

    public boolean isRearCamera() {
        return rearCamera;
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    public boolean isEnableGiftPackage() {
        return enableGiftPackage;
    }

    public boolean isTestUser() {
        return isTestUser;
    }

    public boolean isEnableMatchLottery() {
        return enableMatchLottery;
    }

    public boolean isEnableChargeCoupon() {
        return enableChargeCoupon;
    }

    public boolean isSupportUnlimitedMatch() {
        return supportUnlimitedMatch;
    }

    public boolean isSupportLocalRecord() {
        return supportLocalRecord;
    }

    public boolean isEnableAgoraBitrateConfig() {
        return enableAgoraBitrateConfig;
    }

    public List<String> getMatchLotteryTips() {
        return matchLotteryTips;
    }

    public long getAgreementUpdateTime() {
        return agreementUpdateTime;
    }

    public PrimeRegionControl getPrimeRegionControl() {
        return mPrimeRegionControl;
    }

    public BanSwipeGuide getBanSwipeGuide() {
        return mBanSwipeGuide;
    }

    public String getNewSourceCollectionUrl() {
        return newSourceCollectionUrl;
    }

    public boolean isOpenImPicture() {
        return openImPicture;
    }

    public float getChargeCoinsMulti() {
        return chargeCoinsMulti;
    }

    public boolean isEnableFUFilter() {
        return enableFUFilter;
    }

    public MediaAppLink getMediaAppLink() {
        return mMediaAppLink;
    }

    public FaceBlurConfig getFaceBlurConfig() {
        return mFaceBlurConfig;
    }

    public LanguageSettingGuide getLanguageSettingGuide() {
        return mLanguageSettingGuide;
    }

    public boolean isSupportRecordingSwitch() {
        return supportRecordingSwitch;
    }

    public float getRvcState5StayDuration() {
        return rvcState5StayDuration;
    }

    public int getUserMode() {
        return userMode;
    }

    public int getMatchVoiceThreshold() {
        return matchVoiceThreshold;
    }

    public int getMatchLimitPopupStyle() {
        return matchLimitPopupStyle;
    }

    /**
     * One of only two setters in the class; it and setIsMembershipDisabled let a caller change a
     * parsed value, and convert copies whatever the field holds at the moment it runs.
     */
    public void setMatchLimitPopupStyle(int matchLimitPopupStyle) {
        this.matchLimitPopupStyle = matchLimitPopupStyle;
    }

    public int getIsMembershipDisabled() {
        return isMembershipDisabled;
    }

    public void setIsMembershipDisabled(int isMembershipDisabled) {
        this.isMembershipDisabled = isMembershipDisabled;
    }

    public int getMatchFilterFeeOriginal() {
        return matchFilterFeeOriginal;
    }

    public double getMatchFilterDiscountRatio() {
        return matchFilterDiscountRatio;
    }

    public double getMatchFilterDiscountVipRatio() {
        return matchFilterDiscountVipRatio;
    }

    /**
     * Builds a new AppConfigInformation on every call and fills it field by field. The argument
     * must not be null, since the first getter call dereferences it. Nested objects and lists go
     * to the setters as the same references the parser produced; this method makes no copies.
     */
    public static AppConfigInformation convert(GetAppConfigResponse getAppConfigResponse) {
        AppConfigInformation appConfigInformation = new AppConfigInformation();
        appConfigInformation.setMatchFilterFee(getAppConfigResponse.getMatchFilterFee());
        appConfigInformation.setMatchFilterFee_VIP(getAppConfigResponse.getMatchFilterFee_VIP());
        appConfigInformation.setMatchFilterFeeOriginal(getAppConfigResponse.getMatchFilterFeeOriginal());
        // unbanFee has no getter, so the static method reads the private field directly, which
        // Java allows inside the same class.
        appConfigInformation.setUnbanFee(getAppConfigResponse.unbanFee);
        appConfigInformation.setMatchFilterFeeDiscountRatio(getAppConfigResponse.getMatchFilterDiscountRatio());
        appConfigInformation.setMatchFilterFeeDiscountVipRatio(getAppConfigResponse.getMatchFilterDiscountVipRatio());
        appConfigInformation.setReadableMsgTypes(getAppConfigResponse.getReadableMsgTypes());
        appConfigInformation.setFestivalType(getAppConfigResponse.getWayMethod());
        appConfigInformation.setFestivalLink(getAppConfigResponse.getWayLink());
        // update_url may be absent; the schema and default URLs are then left unset.
        if (getAppConfigResponse.getUpdateUrl() != null) {
            // getUpdateUrl is called again for each string; either string inside may still be null
            // and is passed on unchanged.
            appConfigInformation.setSchemaUrl(getAppConfigResponse.getUpdateUrl().getSchemaUrl());
            appConfigInformation.setDefaultUrl(getAppConfigResponse.getUpdateUrl().getDefaultUrl());
        }
        appConfigInformation.setEditProfileTipRate(getAppConfigResponse.getProfile_tips_rate());
        appConfigInformation.setSupportRearCamera(getAppConfigResponse.isRearCamera());
        appConfigInformation.setSupportTranslator(getAppConfigResponse.isSupportTranslator());
        appConfigInformation.setAutoAccept(getAppConfigResponse.isAutoAccept());
        appConfigInformation.setShowAutoAccept(getAppConfigResponse.isShowAutoAccept());
        appConfigInformation.setFaqUrl(getAppConfigResponse.getFaqUrl());
        appConfigInformation.setEnableGiftPackage(getAppConfigResponse.isEnableGiftPackage());
        appConfigInformation.setUnlockUserConvPrice(getAppConfigResponse.getUnlockUserConvPrice());
        appConfigInformation.setTestUser(getAppConfigResponse.isTestUser());
        appConfigInformation.setSupportUnlimitedMatch(getAppConfigResponse.isSupportUnlimitedMatch());
        appConfigInformation.setEnableMatchLottery(getAppConfigResponse.isEnableMatchLottery());
        appConfigInformation.setEnableChargeCoupon(getAppConfigResponse.isEnableChargeCoupon());
        appConfigInformation.setMatchLotteryTips(getAppConfigResponse.getMatchLotteryTips());
        appConfigInformation.setSupportLocalRecord(getAppConfigResponse.isSupportLocalRecord());
        appConfigInformation.setEnableAgoraBitrateConfig(getAppConfigResponse.isEnableAgoraBitrateConfig());
        appConfigInformation.setAgreementUpdateTime(getAppConfigResponse.getAgreementUpdateTime());
        appConfigInformation.setPrimeRegionControl(getAppConfigResponse.getPrimeRegionControl());
        appConfigInformation.setBanSwipeGuide(getAppConfigResponse.getBanSwipeGuide());
        appConfigInformation.setNewSourceCollectionUrl(getAppConfigResponse.getNewSourceCollectionUrl());
        appConfigInformation.setOpenImPicture(getAppConfigResponse.isOpenImPicture());
        appConfigInformation.setChargeCoinsMulti(getAppConfigResponse.getChargeCoinsMulti());
        appConfigInformation.setEnableFUFilter(getAppConfigResponse.isEnableFUFilter());
        appConfigInformation.setMediaAppLink(getAppConfigResponse.getMediaAppLink());
        appConfigInformation.setFaceBlurConfig(getAppConfigResponse.getFaceBlurConfig());
        appConfigInformation.setLanguageSettingGuide(getAppConfigResponse.getLanguageSettingGuide());
        appConfigInformation.setSupportRecordingSwitch(getAppConfigResponse.isSupportRecordingSwitch());
        appConfigInformation.setRvcState5StayDuration(getAppConfigResponse.getRvcState5StayDuration());
        appConfigInformation.setUserMode(getAppConfigResponse.getUserMode());
        appConfigInformation.setMatchVoiceThreshold(getAppConfigResponse.getMatchVoiceThreshold());

        // These fields have no getters and are read straight from the instance; a key absent from
        // the JSON reaches the setter as false, 0 or 0L.
        appConfigInformation.setDisableFriendRequestShow(getAppConfigResponse.disableFriendRequestShow);
        appConfigInformation.setConvMsgLimitNormal(getAppConfigResponse.convMsgLimitNormal);
        appConfigInformation.setConvMsgLimitPcg(getAppConfigResponse.convMsgLimitPcg);
        appConfigInformation.setInvisibleMatchHistoryShow(getAppConfigResponse.invisibleMatchHistoryShow);
        appConfigInformation.setEnableMatchPlus(getAppConfigResponse.enableMatchPlus);
        appConfigInformation.setConvFoldCountdown(getAppConfigResponse.convFoldCountdown);

        appConfigInformation.setRvcMuteReportShow(getAppConfigResponse.rvcMuteReportShow);
        appConfigInformation.setRvcClearScreenDuration(getAppConfigResponse.rvcClearScreenDuration);
        appConfigInformation.setIsMembershipDisabled(getAppConfigResponse.isMembershipDisabled);
        // Read through its getter, so the result reflects any change made with
        // setMatchLimitPopupStyle before this call.
        appConfigInformation.setMatchLimitPopupStyle(getAppConfigResponse.getMatchLimitPopupStyle());

        return appConfigInformation;
    }

    /**
     * Maps update_url's keys first and spare onto schemaUrl and defaultUrl; it has only getters,
     * so its values come solely from parsing.
     */
    public static class UpdateUrl {
        @SerializedName("first")
        private String schemaUrl;
        @SerializedName("spare")
        private String defaultUrl;

        public String getSchemaUrl() {
            return schemaUrl;
        }

        public String getDefaultUrl() {
            return defaultUrl;
        }
    }
}
