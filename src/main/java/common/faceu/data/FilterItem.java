/*
 * Holds one effect entry as Gson reads it from the server, plus client-side state for its bundle
 * download, the value the user picked and whether it is selected. The type code sorts an entry
 * into beauty (1), filter (2), sticker (3) or other, and type 5 is the only type whose extra map
 * is read for music fields. A placeholder entry, marked by the unique name "None", can be built to
 * head a list. getCurrentValue prefers the picked value and otherwise reads a default from the
 * extra map under the entry's own unique name.
 */
package common.faceu.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.R;
import com.obtafen.android.app.util.ResourceUtil;

import j$.util.Objects;

import java.util.Map;

public class FilterItem {
    /**
     * Marker unique name for entries made by constructDefault; isDefaultItem tests for it, so a
     * server entry with this exact unique name also counts as default.
     */
    private static final String DEFAULT_NAME = "None";
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private int type;
    @SerializedName("permission")
    private int permission;
    /**
     * 是否自动下载
     */
    @SerializedName("is_auto_download")
    private int autoDownload;
    /**
     * 本地的唯一code
     */
    @SerializedName("unique_identification")
    private String uniqueName;
    @SerializedName("icon")
    private String iconUrl;
    @SerializedName("resource_url")
    private String resourceUrl;
    /**
     * Free-form map read by key: "music_url" and "music_time" for type 5, and the entry's own
     * unique name for the default value.
     */
    @SerializedName("extra")
    private Map<String, Object> mFilterItemExtra;
    @SerializedName("showNewMark")
    private boolean showNewMark;
    //下载状态 0 未下载，1 下载中 2 下载完成 3 下载失败
    private int downloadStatus;
    //当前值
    private Double selectValue = null;
    //是否选中当前
    private boolean isSelect = false;

    /**
     * True for every type except 1 and 2, so sticker (3), type 5 and any unknown code all count as
     * other.
     */
    public boolean isOtherItem() {
        return (getType() != 1
                && getType() != 2);
    }

    /**
     * The placeholder is marked downloaded (status 2), so isResourceDownload is true without any
     * bundle; only type 1 gets a localized name, and other types keep a null name.
     */
    public static FilterItem constructDefault(int type) {
        FilterItem item=new FilterItem();
        if(type==1){
            item.setName(ResourceUtil.getString(R.string.filter_default));
        }
        item.setUniqueName(DEFAULT_NAME);
        item.setDownloadStatus(2);
        item.setType(type);
        item.setShowNewMark(false);
        return item;
    }

    public boolean isDefaultItem() {
        return DEFAULT_NAME.equals(getUniqueName());
    }

    /**
     * Gives the same answer as isResourceDownload.
     */
    public boolean isAfterUploadMutualItem() {
        return isResourceDownload();
    }

    public boolean isResourceDownload() {
        return getDownloadStatus() == 2;
    }

    public boolean isVcpSpecial() {
        return getPermission() == 2;
    }

    public boolean isBeautyItem() {
        return getType() == 1;
    }

    public boolean isFilterItem() {
        return getType() == 2;
    }

    public boolean isStickerItem() {
        return getType() == 3;
    }

    public int getAutoDownload() {
        return autoDownload;
    }

    public boolean needAutoDownload() {
        return getAutoDownload() == 1;
    }

    public boolean isShowNewMark() {
        return showNewMark;
    }

    public void setShowNewMark(boolean showNewMark) {
        this.showNewMark = showNewMark;
    }

    /**
     * Returns an empty string, never null, when the type is not 5, the map is missing, or
     * "music_url" is absent or not a string.
     */
    public String getMusicUrl() {
        if (type == 5 && mFilterItemExtra != null) {
            Object emotionUrlObj = mFilterItemExtra.get("music_url");
            if (emotionUrlObj != null && emotionUrlObj instanceof String) {
                return (String) emotionUrlObj;
            }
        }
        return "";
    }

    /**
     * Returns 0 unless the type is 5 and "music_time" holds a number. Any other value type gives
     * 0.
     */
    public int getMusicTime() {
        if (type == 5 && mFilterItemExtra != null) {
            Object musicTimeObj = mFilterItemExtra.get("music_time");
            if (musicTimeObj != null && musicTimeObj instanceof Number) {
                return ((Number) musicTimeObj).intValue();
            }
        }
        return 0;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setSelectValue(Double selectValue) {
        this.selectValue = selectValue;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override public String toString() {
        return "FilterItem{"
            + "id="
            + id
            + ", name='"
            + name
            + '\''
            + ", type="
            + type
            + ", permission="
            + permission
            + ", autoDownload="
            + autoDownload
            + ", uniqueName='"
            + uniqueName
            + '\''
            + ", iconUrl='"
            + iconUrl
            + '\''
            + ", resourceUrl='"
            + resourceUrl
            + '\''
            + ", mFilterItemExtra="
            + mFilterItemExtra
            + ", showNewMark="
            + showNewMark
            + ", downloadStatus="
            + downloadStatus
            + ", selectValue="
            + selectValue
            + ", isSelect="
            + isSelect
            + '}';
    }

    /**
     * Equality uses only id and unique name, which is what list contains and indexOf rely on;
     * every entry from constructDefault has id 0 and unique name "None", so defaults of different
     * types compare equal.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FilterItem)) return false;
        FilterItem that = (FilterItem) o;
        return getId() == that.getId() && Objects.equals(getUniqueName(), that.getUniqueName());
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public int getPermission() {
        return permission;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public void setUniqueName(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    /**
     * Accepts only a Double stored under the entry's own unique name; with Gson's default handling
     * of Map<String, Object> a JSON number arrives as Double, while a string or nested object
     * gives 0. Example: unique name "abc" and extra {"abc": 0.6} return 0.6.
     */
    public double getDefaultValue() {
        if(mFilterItemExtra != null && !TextUtils.isEmpty(uniqueName)){
            Object obj=mFilterItemExtra.get(uniqueName);
            if(obj!=null && obj instanceof Double){
                return ((Double)obj).doubleValue();
            }
        }
        return 0;
    }

    /**
     * A value set through setSelectValue overrides the default even when it is 0, and passing null
     * restores the default. Example: with default 0.6 and picked 0.0, the result is 0.0.
     */
    public double getCurrentValue() {
        if(selectValue==null){
            return getDefaultValue();
        }
        return selectValue;
    }
}
