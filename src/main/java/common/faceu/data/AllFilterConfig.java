/*
 * Catalogue of filter items mapped from JSON by Gson through the SerializedName keys. The keys
 * beauty, sticker and filter fill three item lists, while name, icon and effect_list describe a
 * single group. Each hasXDot method reports whether any item in its list carries the new mark.
 */
package common.faceu.data;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class AllFilterConfig {
    @SerializedName("beauty")
    private List<FilterItem> mBeautyList;

    @SerializedName("sticker")
    private List<FilterItem> mStickerList;

    @SerializedName("filter")
    private List<FilterItem>  mFilterList;

    /**
     * A config read as one group of the catalogue: its name, icon and items.
     */
    @SerializedName("name")
    private String name;

    @SerializedName("icon")
    private String icon;

    /**
     * Of the four lists, only this one has an initial value, so it stays an empty list when the
     * JSON has no effect_list key; the other lists stay null in that case.
     */
    @SerializedName("effect_list")
    private List<FilterItem> mEffectList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public List<FilterItem> getmEffectList() {
        return mEffectList;
    }

    public List<FilterItem> getBeautyList() {
        return mBeautyList;
    }

    public List<FilterItem> getFilterList() {
        return mFilterList;
    }

    public List<FilterItem> getStickerList() {
        return mStickerList;
    }

    /**
     * Guards the possibly null list first, then scans every item without stopping early; the
     * result is still an any-match. For example, marks [false, true, false] give true, and an
     * empty list gives false.
     */
    public boolean hasBeautyDot(){
        if (ListUtil.isEmpty(getBeautyList())){
            return false;
        }
        boolean hasDot = false;
        for (FilterItem item:getBeautyList()){
            if (item.isShowNewMark()){
                hasDot = true;
            }
        }
        return hasDot;
    }

    /**
     * The same any-match scan as hasBeautyDot, applied to the filter list.
     */
    public boolean hasFilterDot(){
        if (ListUtil.isEmpty(getFilterList())){
            return false;
        }
        boolean hasDot = false;
        for (FilterItem item:getFilterList()){
            if (item.isShowNewMark()){
                hasDot = true;
            }
        }
        return hasDot;
    }

    /**
     * The same any-match scan as hasBeautyDot, applied to the sticker list.
     */
    public boolean hasStickerDot(){
        if (ListUtil.isEmpty(getStickerList())){
            return false;
        }
        boolean hasDot = false;
        for (FilterItem item:getStickerList()){
            if (item.isShowNewMark()){
                hasDot = true;
            }
        }
        return hasDot;
    }
}
