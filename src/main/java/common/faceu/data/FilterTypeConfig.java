/*
 * Pairs a filter type number with a FilterUserConfig, stored under the JSON keys "type" and
 * "config".
 */
package common.faceu.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

public class FilterTypeConfig {
    @SerializedName("config")
    private FilterUserConfig mUserConfig;
    @SerializedName("type")
    private int type;
    /**
     * Builds a config for the given type whose user config has an empty, modifiable item list,
     * while lastSelect stays null.
     */
    public static FilterTypeConfig constructDefault(int type) {
        FilterTypeConfig filterTypeConfig = new FilterTypeConfig();
        filterTypeConfig.setType(type);
        FilterUserConfig filterUserConfig = new FilterUserConfig();
        filterUserConfig.setUserConfigItemList(new ArrayList<>());
        filterTypeConfig.setUserConfig(filterUserConfig);
        return filterTypeConfig;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterTypeConfig)) {
            return false;
        }
        // Equality depends only on the user configs, compared through FilterUserConfig.equals; two
        // configs with different types still count as equal, and two null user configs match.
        return Objects.equals(getUserConfig(), ((FilterTypeConfig) obj).getUserConfig());
    }
    public int getType() {
        return this.type;
    }
    public FilterUserConfig getUserConfig() {
        return this.mUserConfig;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setUserConfig(FilterUserConfig filterUserConfig) {
        this.mUserConfig = filterUserConfig;
    }
}
