/*
 * Gson maps the page's "list" array into CardData objects, using each field's SerializedName key.
 * Fields without setters can only be filled by that parsing. Gson skips transient fields, so
 * filePath, duration and hasShowLike start as null, 0 and false on every parsed card, and the app
 * fills them in later through their setters. convertMatchUser copies the server fields of a card
 * into a new OldMatchUser.
 */
package com.obtafen.android.app.modules.carddiscover.data;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.response.NearbyCardPicResponse;

import java.util.List;

/**
 * One page of swipe cards.
 */
public class CardListResponse {

    /**
     * Stays null when the reply has no "list" key.
     */
    @SerializedName("list")
    private List<CardData> list;

    public List<CardData> getList() {
        return list;
    }

    /**
     * One card: a user with a short video. filePath, duration and hasShowLike are kept on the
     * device only.
     */
    public static class CardData {
        /**
         * convertMatchUser uses this id as the match user's uid.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("mbx_uid")
        private String mbxUid;
        @SerializedName("first_name")
        private String first_name;
        @SerializedName("age")
        private int age;
        @SerializedName("gender")
        private String gender;
        @SerializedName("icon")
        private String icon;
        @SerializedName("icon_mini")
        private String icon_mini;
        @SerializedName("introduction")
        private String introduction;
        @SerializedName("nation")
        private String nation;
        @SerializedName("nation_code")
        private String nationCode;
        @SerializedName("picture_list")
        private List<NearbyCardPicResponse> picture_list;
        @SerializedName("private_call_fee")
        private int private_call_fee;
        @SerializedName("video_url")
        private String video_url;
        /**
         * cardLike, pcLikeMe and firstFreeCall have setters, so their values can change on the
         * device after parsing. A newly parsed page brings the server's values again.
         */
        @SerializedName("card_like")
        private boolean cardLike;
        @SerializedName("pc_like_me")
        private boolean pcLikeMe;
        @SerializedName("is_filter")
        private boolean filter;
        @SerializedName("fg")
        private boolean fg;
        @SerializedName("first_free_call")
        private boolean firstFreeCall;
        /**
         * online has a setter but no getter, so its value leaves the card only through
         * convertMatchUser.
         */
        @SerializedName("online")
        private int online;

        /**
         * filePath and duration start empty on each parsed card until they are set.
         */
        private transient String filePath;
        private transient long duration;
        private transient boolean hasShowLike;

        public int getId() {
            return id;
        }

        public String getMbxUid() {
            return mbxUid;
        }

        public String getFirst_name() {
            return first_name;
        }

        public int getAge() {
            return age;
        }

        public String getIcon_mini() {
            return icon_mini;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getNation() {
            return nation;
        }

        public List<NearbyCardPicResponse> getPicture_list() {
            return picture_list;
        }

        public int getPrivate_call_fee() {
            return private_call_fee;
        }

        public String getVideo_url() {
            return video_url;
        }

        public boolean isCardLike() {
            return cardLike;
        }

        public void setCardLike(boolean cardLike) {
            this.cardLike = cardLike;
        }

        public boolean isPcLikeMe() {
            return pcLikeMe;
        }

        public void setPcLikeMe(boolean pcLikeMe) {
            this.pcLikeMe = pcLikeMe;
        }

        public boolean isFilter() {
            return filter;
        }

        public boolean isFg() {
            return fg;
        }

        public boolean isFirstFreeCall() {
            return firstFreeCall;
        }

        public void setFirstFreeCall(boolean firstFreeCall) {
            this.firstFreeCall = firstFreeCall;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public boolean hasShowLike() {
            return hasShowLike;
        }

        /**
         * Can only be set to true, so once a card is marked it stays marked until the page is
         * parsed again.
         */
        public void setHasShowLike() {
            this.hasShowLike = true;
        }

        /**
         * The card's user as a match user, for opening a chat or a call with them.
         */
        public OldMatchUser convertMatchUser() {
            // gender, icon and nationCode have no getters, so this copy is the only way they reach
            // other code. cardLike, pcLikeMe, fg, firstFreeCall and the transient fields are not
            // carried over.
            OldMatchUser user = new OldMatchUser();
            user.setUid(id);
            user.setMbxUid(mbxUid);
            user.setFirstName(first_name);
            user.setAge(age);
            user.setGender(gender);
            user.setAvatar(icon);
            user.setMiniAvatar(icon_mini);
            user.setIntroduction(introduction);
            user.setCountry(nation);
            user.setNationCode(nationCode);
            user.setPrivateCallFee(private_call_fee);
            user.setVideoUrl(video_url);
            user.setUserPictureList(picture_list);
            user.setOnline(online);
            user.setIsFilter(filter);
            return user;
        }
    }
}
