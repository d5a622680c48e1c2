package com.obtafen.android.app;

import android.text.TextUtils;

/**
 * Names the app passes around as analytics values and intent extras: where a store or screen was
 * opened from, the payment scene and store kind, and the fixed pages of the app.
 */
public class AppConstant {

    /** Where a store, product or paid screen was opened from; its tag is what analytics gets. */
    public enum EnterSource {
        MAKE_UP("make_up"),
        auto_popup_group_a("auto_popup_group_a"),
        backpack("backpack"),
        behalf_anchor("behalf_anchor"),
        cardwall("cardwall"),
        conve_get_back("conve_get_back"),
        demand_bar("demand_bar"),
        direct_call("direct_call"),
        discovery_video("discovery_video"),
        empty("empty"),
        free_end_text_match("free_end_text_match"),
        gender_banner_unlimited("gender_banner_unlimited"),
        gender_video("gender_video"),
        gender_voice("gender_voice"),
        gift_demand("gift_demand"),
        gift_discount_popup("gift_discount_popup"),
        gift_recharge("gift_recharge"),
        gift_send("gift_send"),
        insufficient("insufficient"),
        like_me("like_me"),
        match_exit_group_a("match_exit_group_a"),
        match_hiplus("match_hiplus"),
        match_pc_guide_page("match_pc_guide_page"),
        match_time_limit_bar("match_time_limit_bar"),
        match_tips_video("match_tips_video"),
        me("me"),
        paid_msg("paid_msg"),
        pc_guide("pc_guide"),
        pc_guide_direct("pc_guide_direct"),
        pc_link_new("pc_link_new"),
        pc_popup("pc_popup"),
        pc_popup_normal("pc_popup_normal"),
        pc_recommend("pc_recommend"),
        pc_top_up_1("pc_top_up_1"),
        pc_top_up_2("pc_top_up_2"),
        pcg_call("pcg_call"),
        pendant("pendant"),
        popup_coins_package("popup_coins_package"),
        profile_flow("profile_flow"),
        push("push"),
        push_accept("push_accept"),
        refresh_hiplus("refresh_hiplus"),
        regional("regional"),
        roll("roll"),
        rvc_ban("rvc_ban"),
        stage_6("stage_6"),
        store_exit_group_a("store_exit_group_a"),
        sup_msg("sup_msg"),
        supermsg_unlock_history("supermsg_unlock_history"),
        supermsg_unlock_recommend("supermsg_unlock_recommend"),
        swipe_guide("swipe_guide"),
        team_message("team_message"),
        text_match_change("text_match_change"),
        unlimited_card_guide_popup("unlimited_card_guide_popup"),
        unlimited_card_renew("unlimited_card_renew"),
        unlimited_intro_exp("unlimited_intro_exp"),
        voucher_popup("voucher_popup"),
        web_store_enter("web_store_enter");

        private final String tag;

        EnterSource(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        /** The source with this tag or name; MAKE_UP for an empty or unknown one. */
        public static EnterSource fromString(String value) {
            if (TextUtils.isEmpty(value)) {
                return MAKE_UP;
            }
            for (EnterSource source : values()) {
                if (source.tag.equals(value) || source.name().equals(value)) {
                    return source;
                }
            }
            return MAKE_UP;
        }
    }

    /** Where the mission reward screen was opened from. */
    public enum MissionRewardEnterSource {
        me, msg, push, finish_task
    }

    /** How a sent gift is paid: with gems (none), from the gift package, or at a discount. */
    public enum GiftPayMethod {
        none, package_gift, discount
    }

    /** Where the lucky wheel was opened from; passed as its name in the "param_source" extra. */
    public enum LotterySource {
        popup, backpack
    }

    /** The screen a purchase is started from. */
    public enum PayScene {
        store, hi_popup, freetrial, backpack
    }

    /** The kind of store a purchase is made in. */
    public enum StoreType {
        whole_store, half_store, simple_store, first_pay, other
    }

    /** Fixed pages of the app. */
    public static class Common {
        public static final String PRIVACY_POLICY_URL = "https://www.app.example/privacy.html";
        public static final String TERMS_OF_SERVICE_URL = "https://www.app.example/terms.html";
        public static final String privacyUrl = PRIVACY_POLICY_URL;
        public static final String termsUrl = TERMS_OF_SERVICE_URL;
    }
}
