/*
 * Lists the match filter choices the server offers: an age range, languages and regions, each
 * parsed by Gson from its key. Region and Language each have one field without @SerializedName,
 * likeLevel and selected, and a setter that lets client code change it after parsing. No other
 * field has a setter.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetAllMatchOptionsResponse {
    @SerializedName("age")
    private Age age;

    /**
     * Declared as ArrayList rather than List, so Gson builds an ArrayList and the getter returns
     * that concrete type.
     */
    @SerializedName("languages")
    private ArrayList<Language> languages;

    @SerializedName("regions")
    private List<Region> regions;

    public Age getAge() {
        return age;
    }

    public ArrayList<Language> getLanguages() {
        return languages;
    }

    public List<Region> getRegions() {
        return regions;
    }

    public static class Region {
        /**
         * Read from the "short" key, because short is a Java keyword and cannot be a field name.
         */
        @SerializedName("short")
        private String shortName;

        @SerializedName("name")
        private String name;

        @SerializedName("key")
        private String key;

        @SerializedName("icon")
        private String icon;

        private int likeLevel;

        public String getIcon() {
            return icon;
        }

        public String getKey() {
            return key;
        }

        public int getLikeLevel() {
            return likeLevel;
        }

        public String getName() {
            return name;
        }

        public String getShortName() {
            return shortName;
        }

        public void setLikeLevel(int likeLevel) {
            this.likeLevel = likeLevel;
        }
    }

    public static class Language {
        @SerializedName("key")
        private String key;

        @SerializedName("name")
        private String name;
        private boolean selected;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Age bounds from "min" and "max"; each stays 0 when its key is absent.
     */
    public static class Age {
        @SerializedName("min")
        private int minAge;

        @SerializedName("max")
        private int maxAge;

        public int getMaxAge() {
            return maxAge;
        }

        public int getMinAge() {
            return minAge;
        }
    }
}
