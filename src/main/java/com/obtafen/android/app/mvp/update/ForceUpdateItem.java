/*
 * Plain data holder for one row of update content: optional title text, bullet line and image URL,
 * plus a debug toString.
 */
package com.obtafen.android.app.mvp.update;

public class ForceUpdateItem {
    public String text;
    public String list;
    public String imgUrl;

    @Override
    public String toString() {
        return "ForceUpdateItem{" +
                "text='" + this.text + '\'' +
                ", list='" + this.list + '\'' +
                ", imgUrl='" + this.imgUrl + '\'' +
                '}';
    }
}
