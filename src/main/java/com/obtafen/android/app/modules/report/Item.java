/*
 * Lists the report reasons the dialogs offer. Each constant holds the statistic source string, a
 * reason string, the numeric key sent in report requests, left and right icon drawable ids and the
 * string resource for its label. The static getters return each screen's reason set as a new
 * array, and getItemOfKey maps a key back to its constant.
 */
package com.obtafen.android.app.modules.report;

import com.obtafen.android.R;

public enum Item {
    nudity("porn", "porn", 1, R.drawable.ic_report_nudity, 0, R.string.report_item_nudity_content),
    violence("violence", "violence", 2, R.drawable.ic_report_violence, 0, R.string.report_item_violence_content),
    underage("minors", "minors", 3, R.drawable.ic_report_underage, 0, R.string.report_item_underage_content),
    report_gender_btn("gender_mismatch", "gender_mismatch", 4, R.drawable.ic_report_gender, 0, R.string.report_item_gender_content),
    uncivilized("hate", "hate", 5, R.drawable.ic_report_uncivilized, 0, R.string.report_item_uncivilized_content),
    report_spam_btn("ads_scams", "ads_scams", 6, R.drawable.ic_report_spam, 0, R.string.report_item_spam_content),
    unmatched_profile_btn("inappropriate", "inappropriate", 7, R.drawable.ic_report_unmatched_profile, 0, R.string.report_item_inappropriate_content);


    public String source;
    public String reason;
    /**
     * Keys run from 1 to 7 with no repeats, so getItemOfKey finds at most one match.
     */
    public int reasonKey; // check report request
    public int iconLeftResId;
    /**
     * Zero for every constant, so rows never show a right icon.
     */
    public int iconRightResId;
    /**
     * A string resource id, which the row passes to TextView.setText(int).
     */
    public int text;

    public String getReason() {
        return reason;
    }

    /**
     * Argument order is source, reason, reasonKey, left icon, right icon, label.
     */
    Item(String s, String report_content, int src, int iconLeft, int iconRight, int content) {
        source = s;
        reason = report_content;
        reasonKey = src;
        iconLeftResId = iconLeft;
        iconRightResId = iconRight;
        text = content;
    }

    // 用户资料页
    public static Item[] getProfileItems() {
        // Each call builds a new array, so callers may change it freely; this set leaves out
        // report_gender_btn and uncivilized.
        return new Item[]{nudity, violence, underage,
                report_spam_btn, unmatched_profile_btn};
    }

    // pc
    public static Item[] getPcItems() {
        return new Item[]{nudity, violence, underage,
                uncivilized, report_spam_btn, unmatched_profile_btn};
    }

    public static Item[] getIMItems() {
        return new Item[]{nudity, violence, underage,
                uncivilized, report_spam_btn, unmatched_profile_btn};
    }

    public static Item[] getRvcItems() {
        // The only set with report_gender_btn, and the only one without unmatched_profile_btn.
        return new Item[]{nudity, violence, underage,
                report_gender_btn, uncivilized, report_spam_btn};
    }

    /**
     * Scans the constants in declaration order and returns null for a key with no match, such as 0
     * or 8.
     */
    public static Item getItemOfKey(int key) {
        for (Item item : Item.values()) {
            if (item.reasonKey == key) {
                return item;
            }
        }

        return null;
    }
}
