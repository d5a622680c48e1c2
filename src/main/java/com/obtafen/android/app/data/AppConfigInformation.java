/*
 * Holds a large set of configuration values (prices, limits, URLs, feature switches and nested
 * config objects) and stores them through AppInformation. getAppInformation passes the whole
 * object to GsonConverter.toJson and pairs the resulting text with the tag "APP_CONFIG". The
 * static convert hands an AppInformation to GsonConverter.fromAppInformation to rebuild an
 * instance. Most methods read or write one field. A few derive an answer instead: getGreetingTime,
 * cnVipSwitch, isNativeFestival, enableSecurityCenter and isTPMode compute from fields, and
 * isEnableFUFilter also consults the device and OS version.
 */
package com.obtafen.android.app.data;

import android.os.Build;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.util.GsonConverter;

import common.faceu.util.FuDeviceUtils;

import java.util.List;

/**
 * No setter or getter validates anything; each field keeps exactly what a setter or conversion put
 * there, and reference fields stay null until set.
 */
public class AppConfigInformation {

    private boolean supportLocalRecord;
    private boolean supportRecordingSwitch;
    private int convMsgLimitNormal;
    private int convMsgLimitPcg;
    private int matchVoiceThreshold;
    private long agreementUpdateTime;
    private String defaultUrl;
    private String festivalLink;
    private String festivalType;
    private String newSourceCollectionUrl;
    private String faqUrl;
    private int unlockUserConvPrice;
    private float chargeCoinsMulti;
    /**
     * An int rather than a boolean, with no getter of its own; it is read only through cnVipSwitch
     * as a zero/nonzero flag.
     */
    private int isMembershipDisabled;
    private List<Integer> readableMsgTypes;
    private boolean supportRearCamera;
    private boolean supportUnlimitedMatch;
    private boolean autoAccept;
    private boolean showAutoAccept;
    private int matchFilterFee;
    private int matchFilterFeeOriginal;
    private int matchFilterFee_VIP;
    private int unbanFee;
    private long tempBanSecond;
    private String tempBanDuration;
    private double matchFilterFeeDiscountRatio;
    private double matchFilterFeeDiscountVipRatio;
    private boolean enableGiftPackage;
    private long convFoldCountdown;
    private boolean openImPicture;
    private boolean supportTranslator;
    /**
     * Starts at -1 in a newly constructed instance, while every other numeric field starts at 0
     * and every reference field at null.
     */
    private int matchLimitPopupStyle = -1;
    private boolean disableFriendRequestShow;
    private boolean invisibleMatchHistoryShow;
    private boolean rvcMuteReportShow;
    private float rvcState5StayDuration;
    private long rvcClearScreenDuration;
    private int userMode;
    private boolean enableAgoraBitrateConfig;
    private boolean enableFUFilter;
    private FaceBlurConfig mFaceBlurConfig;
    private MediaAppLink mMediaAppLink;
    private PrimeRegionControl mPrimeRegionControl;
    private BanSwipeGuide mBanSwipeGuide;
    private LanguageSettingGuide languageSettingGuide;
    private int editProfileTipRate;
    private boolean enableMatchLottery;
    private boolean enableChargeCoupon;
    private List<String> matchLotteryTips;
    private boolean enableMatchPlus;
    private boolean isTestUser;
    private String schemaUrl;
    private long matchLotteryStartAt;
    private long matchLotteryEndAt;
    private int momento_download_waiting_duration;
    private RecallCoinConfig recallCoinConfig;
    private VideoTalentInfo videoTalentInfo;
    private int textMatchBusyTimes;
    private List<String> textMatchTips;
    private int textMatchUnlockMsgCount;
    private TextMatchConvoRecoverPrice textMatchConvoRecoverPrice;
    private boolean removeTextMatch;
    private boolean multiSubscription;

    /**
     * Serializes the current field values into a String, so setter calls made afterwards do not
     * change an AppInformation already returned. The other classes in this package use the tags
     * "APP_EVENT", "APP_NOTICE" and "PORN_CONFIG" in the same way.
     */
    public AppInformation getAppInformation() {
        return new AppInformation("APP_CONFIG", GsonConverter.toJson(this));
    }

    /**
     * Counterpart of getAppInformation: rebuilds an instance from the text that getAppInformation
     * stored.
     */
    public static AppConfigInformation convert(AppInformation appInformation) {
        return GsonConverter.fromAppInformation(appInformation, AppConfigInformation.class);
    }

    public int getMatchLimitPopupStyle() {
        return matchLimitPopupStyle;
    }

    public long getAgreementUpdateTime() {
        return agreementUpdateTime;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public int getConvMsgLimitNormal() {
        return convMsgLimitNormal;
    }

    public int getConvMsgLimitPcg() {
        return convMsgLimitPcg;
    }

    public String getFestivalLink() {
        return festivalLink;
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    public int getUnlockUserConvPrice() {
        return unlockUserConvPrice;
    }

    public float getChargeCoinsMulti() {
        return chargeCoinsMulti;
    }

    public String getNewSourceCollectionUrl() {
        return newSourceCollectionUrl;
    }

    /**
     * The getter and setter names differ from the field name readableMsgTypes. Returns the stored
     * list reference itself, so a caller's changes to the list show up here; it is null until set.
     */
    public List<Integer> getReadableMessageTypes() {
        return readableMsgTypes;
    }

    /**
     * Treats convFoldCountdown as minutes and returns milliseconds. For example, a countdown of 5
     * gives 5 * 60 * 1000 = 300000. The arithmetic runs in long because the getter returns long,
     * so large values do not wrap at the int limit.
     */
    public long getGreetingTime() {
        return getConvFoldCountdown() * 60 * 1000L;
    }

    public int getMatchFilterFee() {
        return matchFilterFee;
    }

    public int getMatchFilterFee_VIP() {
        return matchFilterFee_VIP;
    }

    public int getUnbanFee() {
        return unbanFee;
    }

    public long getTempBanSecond() {
        return tempBanSecond;
    }

    public String getTempBanDuration() {
        return tempBanDuration;
    }

    public int getMatchFilterFeeOriginal() {
        return matchFilterFeeOriginal;
    }

    public double getMatchFilterFeeDiscountRatio() {
        return matchFilterFeeDiscountRatio;
    }

    public double getMatchFilterFeeDiscountVipRatio() {
        return matchFilterFeeDiscountVipRatio;
    }

    public String getFestivalType() {
        return festivalType;
    }

    public long getConvFoldCountdown() {
        return convFoldCountdown;
    }

    public LanguageSettingGuide getLanguageSettingGuide() {
        return languageSettingGuide;
    }

    public int getEditProfileTipRate() {
        return editProfileTipRate;
    }

    public boolean isSupportLocalRecord() {
        return supportLocalRecord;
    }

    public boolean isSupportTranslator() {
        return supportTranslator;
    }

    public boolean isOpenImPicture() {
        return openImPicture;
    }

    /**
     * Exact, case-sensitive match against "native". Calling equals on the literal means a null
     * festivalType yields false instead of throwing.
     */
    public boolean isNativeFestival() {
        return "native".equals(getFestivalType());
    }

    public boolean isSupportRecordingSwitch() {
        return supportRecordingSwitch;
    }

    /**
     * Any nonzero value counts as set, negatives included. For example, 1 or -1 gives true and
     * only 0 gives false.
     */
    public boolean cnVipSwitch() {
        return isMembershipDisabled != 0;
    }

    public boolean isSupportRearCamera() {
        return supportRearCamera;
    }

    public boolean isAutoAccept() {
        return autoAccept;
    }

    public boolean isShowAutoAccept() {
        return showAutoAccept;
    }

    public boolean isSupportUnlimitedMatch() {
        return supportUnlimitedMatch;
    }

    public boolean isEnableGiftPackage() {
        return enableGiftPackage;
    }

    public boolean isDisableFriendRequestShow() {
        return disableFriendRequestShow;
    }

    public boolean isInvisibleMatchHistoryShow() {
        return invisibleMatchHistoryShow;
    }

    /**
     * True as soon as any one of the three flags is true; it is false only when all three are
     * false.
     */
    public boolean enableSecurityCenter() {
        return isDisableFriendRequestShow() || isInvisibleMatchHistoryShow() || isRvcMuteReportShow();
    }

    public boolean isRvcMuteReportShow() {
        return rvcMuteReportShow;
    }

    public float getRvcState5StayDuration() {
        return rvcState5StayDuration;
    }

    public long getRvcClearScreenDuration() {
        return rvcClearScreenDuration;
    }

    public int getUserMode() {
        return userMode;
    }

    /**
     * Changing userMode also changes what isTPMode reports.
     */
    public void setUserMode(int userMode) {
        this.userMode = userMode;
    }

    /**
     * Only the exact value 1 counts. The value 0, which a fresh instance starts with, and every
     * other value give false.
     */
    public boolean isTPMode() {
        return userMode == 1;
    }

    public boolean isEnableAgoraBitrateConfig() {
        return enableAgoraBitrateConfig;
    }

    /**
     * Combines the stored flag with two runtime checks. FuDeviceUtils must rate the device at
     * level 2 or higher, and the OS must be Android 10 (Build.VERSION_CODES.Q, API 29) or newer.
     * The same stored config can therefore answer differently on different devices, and
     * setEnableFUFilter(true) alone does not make this return true.
     */
    public boolean isEnableFUFilter() {
        // The device level is only checked when the filter is enabled
        return enableFUFilter
                && FuDeviceUtils.getDeviceLevel(CCApplication.getInstance()) >= 2
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * This getter and the three after it return the stored nested objects as they are, which is
     * null when nothing was set.
     */
    public FaceBlurConfig getFaceBlurConfig() {
        return mFaceBlurConfig;
    }

    public MediaAppLink getMediaAppLink() {
        return mMediaAppLink;
    }

    public PrimeRegionControl getPrimeRegionControl() {
        return mPrimeRegionControl;
    }

    public BanSwipeGuide getBanSwipeGuide() {
        return mBanSwipeGuide;
    }

    public boolean isEnableMatchLottery() {
        return enableMatchLottery;
    }

    public boolean isEnableChargeCoupon() {
        return enableChargeCoupon;
    }

    /**
     * Returns the stored list reference, not a copy; it is null until set.
     */
    public List<String> getMatchLotteryTips() {
        return matchLotteryTips;
    }

    public int getMatchVoiceThreshold() {
        return matchVoiceThreshold;
    }

    public boolean isEnableMatchPlus() {
        return enableMatchPlus;
    }

    public boolean isTestUser() {
        return isTestUser;
    }

    public String getSchemaUrl() {
        return schemaUrl;
    }

    public void setAgreementUpdateTime(long agreementUpdateTime) {
        this.agreementUpdateTime = agreementUpdateTime;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public void setConvMsgLimitPcg(int convMsgLimitPcg) {
        this.convMsgLimitPcg = convMsgLimitPcg;
    }

    public void setConvMsgLimitNormal(int convMsgLimitNormal) {
        this.convMsgLimitNormal = convMsgLimitNormal;
    }

    public void setFestivalLink(String festivalLink) {
        this.festivalLink = festivalLink;
    }

    public void setFaqUrl(String faqUrl) {
        this.faqUrl = faqUrl;
    }

    public void setUnlockUserConvPrice(int unlockUserConvPrice) {
        this.unlockUserConvPrice = unlockUserConvPrice;
    }

    public void setChargeCoinsMulti(float chargeCoinsMulti) {
        this.chargeCoinsMulti = chargeCoinsMulti;
    }

    /**
     * Feeds cnVipSwitch: pass 0 to make it false and any other value to make it true.
     */
    public void setIsMembershipDisabled(int isMembershipDisabled) {
        this.isMembershipDisabled = isMembershipDisabled;
    }

    public void setNewSourceCollectionUrl(String newSourceCollectionUrl) {
        this.newSourceCollectionUrl = newSourceCollectionUrl;
    }

    public void setAutoAccept(boolean autoAccept) {
        this.autoAccept = autoAccept;
    }

    public void setMatchFilterFee(int matchFilterFee) {
        this.matchFilterFee = matchFilterFee;
    }

    public void setMatchFilterFee_VIP(int matchFilterFee_VIP) {
        this.matchFilterFee_VIP = matchFilterFee_VIP;
    }

    public void setUnbanFee(int unbanFee) {
        this.unbanFee = unbanFee;
    }

    public void setTempBanSecond(long tempBanSecond) {
        this.tempBanSecond = tempBanSecond;
    }

    /**
     * Stored only. Nothing in this class applies either discount ratio to matchFilterFee or
     * matchFilterFeeOriginal.
     */
    public void setMatchFilterFeeDiscountRatio(double matchFilterFeeDiscountRatio) {
        this.matchFilterFeeDiscountRatio = matchFilterFeeDiscountRatio;
    }

    public void setMatchFilterFeeDiscountVipRatio(double matchFilterFeeDiscountVipRatio) {
        this.matchFilterFeeDiscountVipRatio = matchFilterFeeDiscountVipRatio;
    }

    public void setLanguageSettingGuide(LanguageSettingGuide languageSettingGuide) {
        this.languageSettingGuide = languageSettingGuide;
    }

    public void setEditProfileTipRate(int editProfileTipRate) {
        this.editProfileTipRate = editProfileTipRate;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are visible through
     * getReadableMessageTypes.
     */
    public void setReadableMsgTypes(List<Integer> readableMsgTypes) {
        this.readableMsgTypes = readableMsgTypes;
    }

    public void setEnableGiftPackage(boolean enableGiftPackage) {
        this.enableGiftPackage = enableGiftPackage;
    }

    /**
     * Also changes getGreetingTime, which multiplies this value by 60000.
     */
    public void setConvFoldCountdown(long convFoldCountdown) {
        this.convFoldCountdown = convFoldCountdown;
    }


    public void setFestivalType(String festivalType) {
        this.festivalType = festivalType;
    }


    public void setSupportTranslator(boolean supportTranslator) {
        this.supportTranslator = supportTranslator;
    }

    public void setOpenImPicture(boolean openImPicture) {
        this.openImPicture = openImPicture;
    }

    public void setSupportLocalRecord(boolean supportLocalRecord) {
        this.supportLocalRecord = supportLocalRecord;
    }


    public void setSupportRecordingSwitch(boolean supportRecordingSwitch) {
        this.supportRecordingSwitch = supportRecordingSwitch;
    }

    public void setSupportRearCamera(boolean supportRearCamera) {
        this.supportRearCamera = supportRearCamera;
    }

    public void setShowAutoAccept(boolean showAutoAccept) {
        this.showAutoAccept = showAutoAccept;
    }

    public void setSupportUnlimitedMatch(boolean supportUnlimitedMatch) {
        this.supportUnlimitedMatch = supportUnlimitedMatch;
    }

    public void setMatchFilterFeeOriginal(int matchFilterFeeOriginal) {
        this.matchFilterFeeOriginal = matchFilterFeeOriginal;
    }
    public void setDisableFriendRequestShow(boolean disableFriendRequestShow) {
        this.disableFriendRequestShow = disableFriendRequestShow;
    }

    public void setInvisibleMatchHistoryShow(boolean invisibleMatchHistoryShow) {
        this.invisibleMatchHistoryShow = invisibleMatchHistoryShow;
    }
    public void setMatchLimitPopupStyle(int matchLimitPopupStyle) {
        this.matchLimitPopupStyle = matchLimitPopupStyle;
    }

    public void setRvcMuteReportShow(boolean rvcMuteReportShow) {
        this.rvcMuteReportShow = rvcMuteReportShow;
    }

    public void setRvcState5StayDuration(float rvcState5StayDuration) {
        this.rvcState5StayDuration = rvcState5StayDuration;
    }

    public void setRvcClearScreenDuration(long rvcClearScreenDuration) {
        this.rvcClearScreenDuration = rvcClearScreenDuration;
    }

    public void setEnableAgoraBitrateConfig(boolean enableAgoraBitrateConfig) {
        this.enableAgoraBitrateConfig = enableAgoraBitrateConfig;
    }

    /**
     * Sets only the stored half of isEnableFUFilter; the device-level and OS checks still apply on
     * every read.
     */
    public void setEnableFUFilter(boolean enableFUFilter) {
        this.enableFUFilter = enableFUFilter;
    }

    public void setFaceBlurConfig(FaceBlurConfig faceBlurConfig) {
        this.mFaceBlurConfig = faceBlurConfig;
    }

    public void setMediaAppLink(MediaAppLink mediaAppLink) {
        this.mMediaAppLink = mediaAppLink;
    }

    public void setPrimeRegionControl(PrimeRegionControl primeRegionControl) {
        this.mPrimeRegionControl = primeRegionControl;
    }

    public void setBanSwipeGuide(BanSwipeGuide banSwipeGuide) {
        this.mBanSwipeGuide = banSwipeGuide;
    }

    public void setEnableMatchLottery(boolean enableMatchLottery) {
        this.enableMatchLottery = enableMatchLottery;
    }

    public void setEnableChargeCoupon(boolean enableChargeCoupon) {
        this.enableChargeCoupon = enableChargeCoupon;
    }

    public void setMatchLotteryTips(List<String> matchLotteryTips) {
        this.matchLotteryTips = matchLotteryTips;
    }

    public void setMatchVoiceThreshold(int matchVoiceThreshold) {
        this.matchVoiceThreshold = matchVoiceThreshold;
    }

    public void setEnableMatchPlus(boolean enableMatchPlus) {
        this.enableMatchPlus = enableMatchPlus;
    }

    public void setSchemaUrl(String schemaUrl) {
        this.schemaUrl = schemaUrl;
    }

    /**
     * Writes the field that isTestUser() returns; the setter name lacks the "is" prefix that the
     * field and getter carry.
     */
    public void setTestUser(boolean testUser) {
        isTestUser = testUser;
    }

    /**
     * A simple pair of a display text and a key.
     */
    public static class PrimeTip {
        private String text;
        private String key;

        /**
         * Declared explicitly because declaring the two-argument constructor removes Java's
         * implicit no-argument one.
         */
        public PrimeTip() {
        }

        public PrimeTip(String text, String key) {
            this.text = text;
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public String getText() {
            return text;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // Wraps both values in single quotes; a null value prints as 'null'.
            return "PrimeTip{" +
                    "text='" + text + '\'' +
                    ", key='" + key + '\'' +
                    '}';
        }
    }

    /**
     * This getter and the ones after it read fields that have no setter in this class. The start
     * and end values are returned as stored; nothing here compares them with the current time or
     * with each other.
     */
    public long getMatchLotteryStartAt() {
        return matchLotteryStartAt;
    }

    public long getMatchLotteryEndAt() {
        return matchLotteryEndAt;
    }

    public int getMomento_download_waiting_duration() {
        return momento_download_waiting_duration;
    }

    public RecallCoinConfig getRecallCoinConfig() {
        return recallCoinConfig;
    }

    public VideoTalentInfo getVideoTalentInfo() {
        return videoTalentInfo;
    }

    public int getTextMatchBusyTimes() {
        return textMatchBusyTimes;
    }

    public List<String> getTextMatchTips() {
        return textMatchTips;
    }

    public int getTextMatchUnlockMsgCount() {
        return textMatchUnlockMsgCount;
    }

    public TextMatchConvoRecoverPrice getTextMatchConvoRecoverPrice() {
        return textMatchConvoRecoverPrice;
    }

    public boolean isRemoveTextMatch() {
        return removeTextMatch;
    }

    public boolean isMultiSubscription() {
        return multiSubscription;
    }
}
