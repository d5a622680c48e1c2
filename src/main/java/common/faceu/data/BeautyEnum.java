/*
 * Three tabs, each pairing a key string with a string resource id that getTextStr resolves through
 * ResourceUtil on every call.
 */
package common.faceu.data;

import com.obtafen.android.app.util.ResourceUtil;

public enum BeautyEnum {
    STICKER("sticker", 2131951930),
    BEAUTY("beauty",2131951928),
    FILTER("filter",2131951929);

    private String beautyName;
    private int textId;

    BeautyEnum(String beautyName, int textId){
        this.beautyName = beautyName;
        this.textId = textId;
    }

    public String getBeautyName() {
        return beautyName;
    }

    public String getTextStr(){
        return ResourceUtil.getString(textId);
    }

    /**
     * Changes the name held by the shared enum constant itself, so every user of that constant
     * sees the new value.
     */
    public void setBeautyName(String beautyName) {
        this.beautyName = beautyName;
    }
}
