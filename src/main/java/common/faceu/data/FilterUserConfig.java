/*
 * Holds the filter item list under the JSON key "items" and the last selected entry under
 * "lastSelect".
 */
package common.faceu.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class FilterUserConfig {
    @SerializedName("lastSelect")
    private String lastSelect;
    @SerializedName("items")
    private List<FilterUserConfigItem> mUserConfigItemList;
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterUserConfig)) {
            return false;
        }
        // Only the item lists are compared, via List.equals element by element in order, so
        // lastSelect never affects equality; two null lists are equal.
        return Objects.equals(getUserConfigItemList(), ((FilterUserConfig) obj).getUserConfigItemList());
    }
    public String getLastSelect() {
        return this.lastSelect;
    }
    public List<FilterUserConfigItem> getUserConfigItemList() {
        return this.mUserConfigItemList;
    }
    public void setLastSelect(String lastSelect) {
        this.lastSelect = lastSelect;
    }
    public void setUserConfigItemList(List<FilterUserConfigItem> list) {
        this.mUserConfigItemList = list;
    }
}
