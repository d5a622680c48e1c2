/*
 * Orders emoji stickers by use timestamp, most recent first, because o2's timestamp is compared
 * before o1's; null stickers are not handled.
 */
package com.obtafen.android.app.data.comparator;

import com.google.common.collect.ComparisonChain;
import com.obtafen.android.app.data.EmojiSticker;

import java.util.Comparator;

public class RoomEmojiComparator implements Comparator<EmojiSticker> {
    @Override
    public int compare(EmojiSticker o1, EmojiSticker o2) {
        return ComparisonChain.start()
                .compare(o2.getUseTimeStamp(), o1.getUseTimeStamp())
                .result();
    }
}
