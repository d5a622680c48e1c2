/*
 * Keeps picked items in a LinkedHashSet, so a duplicate is refused by MediaItem equality and
 * asList returns pick order. The limit is read through maxCount on each call: the value from
 * setMaxSelectable when above 0, otherwise SelectionConfig's maxSelectable.
 */
package com.obtafen.android.app.mvp.photoselector.helper;

import android.content.Context;
import android.os.Bundle;

import com.obtafen.android.app.mvp.photoselector.SelectionConfig;
import com.obtafen.android.app.mvp.photoselector.entity.MediaItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The media items the user has picked, in the order picked, with an upper limit. A limit of 1
 * makes a pick replace the previous one.
 */
public class SelectedItemCollection {

    private static final String STATE_SELECTION = "state_selection";

    private final Context context;
    private final Set<MediaItem> items = new LinkedHashSet<>();
    private int maxSelectable;

    public SelectedItemCollection(Context context) {
        this.context = context;
    }

    public void onCreate(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // A list found under the key replaces the current selection; a bundle without it leaves
        // items untouched.
        List<MediaItem> saved = bundle.getParcelableArrayList(STATE_SELECTION);
        if (saved != null) {
            items.clear();
            items.addAll(saved);
        }
    }

    /**
     * max 0 or less means the configured default (SelectionConfig.maxSelectable).
     */
    public void setMaxSelectable(int max) {
        this.maxSelectable = max;
    }

    public int maxCount() {
        return maxSelectable > 0 ? maxSelectable : SelectionConfig.getInstance().maxSelectable;
    }

    /**
     * Example with limit 1: adding B while A is held clears A and returns true. With limit 3 and
     * three items held it returns false and nothing changes. An item already held returns false
     * before any clearing.
     */
    public boolean add(MediaItem item) {
        if (items.contains(item)) {
            return false;
        }
        if (maxCount() == 1) {
            items.clear();
        } else if (maxSelectableReached()) {
            return false;
        }
        return items.add(item);
    }

    public boolean remove(MediaItem item) {
        return items.remove(item);
    }

    public boolean isSelected(MediaItem item) {
        return items.contains(item);
    }

    public boolean maxSelectableReached() {
        // Uses >= so a restored selection larger than the limit also counts as full.
        return items.size() >= maxCount();
    }

    public void clear() {
        items.clear();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public int count() {
        return items.size();
    }

    public List<MediaItem> asList() {
        // A copy: changing it does not change the selection.
        return new ArrayList<>(items);
    }
}
