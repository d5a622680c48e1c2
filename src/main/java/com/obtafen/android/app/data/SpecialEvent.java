/*
 * Holds settings for a special event mapped by Gson: an on/off flag, a tip string, a stage-two
 * asset string, and a list of message effects. Each effect pairs a list of texts with one resource
 * string. Nothing has a setter, so values stay as parsed, and a missing list stays null rather
 * than empty.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SpecialEvent {

    @SerializedName("stage_two_asset")
    private String stageTwoAsset;

    @SerializedName("list")
    private List<SpecialEvent.MsgEffect> list;

    @SerializedName("event_tip")
    private String eventTip;

    public String getStageTwoAsset() {
        return stageTwoAsset;
    }

    public List<SpecialEvent.MsgEffect> getList() {
        return list;
    }

    public String getEventTip() {
        return eventTip;
    }

    @SerializedName("enable")
    private boolean enableSpecialEvent;

    public boolean enableSpecialEvent() {
        return enableSpecialEvent;
    }

    public static class MsgEffect {

        @SerializedName("texts")
        private List<String> texts;

        @SerializedName("resource")
        private String resource;

        public List<String> getTexts() {
            return texts;
        }

        public String getResource() {
            return resource;
        }
    }
}
