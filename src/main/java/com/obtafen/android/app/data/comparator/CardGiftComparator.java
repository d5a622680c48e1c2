package com.obtafen.android.app.data.comparator;

import com.google.common.collect.ComparisonChain;
import com.obtafen.android.app.mvp.sendGift.data.Gift;

import java.util.Comparator;

public class CardGiftComparator implements Comparator<Gift> {
    @Override
    public int compare(Gift o1, Gift o2) {
        // Returns -1 when either gift is null, whichever side it is on.
        if (o1 == null) {
            return -1;
        }
        if (o2 == null) {
            return -1;
        }
        return ComparisonChain.start()
                .compare(o2.getPrice(), o1.getPrice())
                .compare(o1.getId(), o2.getId())
                .result();
    }
}
