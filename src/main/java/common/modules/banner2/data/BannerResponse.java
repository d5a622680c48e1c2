/*
 * Gson target for the banner answer: the location and its list of banners, filled into private
 * fields by reflection and read through getters only.
 */
package common.modules.banner2.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The banners of one location: each has its picture, a background and the source name that the
 * analytics report, and what a tap opens.
 */
public class BannerResponse {

    @SerializedName("location")
    private String location;

    /**
     * Null when the answer has no list; BannerModel only passes on answers whose list is
     * non-empty.
     */
    @SerializedName("list")
    private List<ListBean> list;

    public String getLocation() {
        return location;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        @SerializedName("image")
        private String image;

        @SerializedName("bg_url")
        private String bgUrl;

        @SerializedName("banner_url")
        private String bannerUrl;

        @SerializedName("source")
        private String source;

        @SerializedName("jump_url")
        private String jumpUrl;

        /**
         * Stays 0 when the answer leaves it out, since Gson keeps the field's default.
         */
        @SerializedName("jump_type")
        private int jumpType;

        public String getImage() {
            return image;
        }

        public String getBgUrl() {
            return bgUrl;
        }

        /**
         * Returns the banner_url field under its JSON spelling.
         */
        public String getBanner_url() {
            return bannerUrl;
        }

        public String getSource() {
            return source;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public int getJumpType() {
            return jumpType;
        }
    }
}
