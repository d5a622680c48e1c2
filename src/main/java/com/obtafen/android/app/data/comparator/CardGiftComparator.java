package com.obtafen.android.app.data.comparator;

import com.google.common.collect.ComparisonChain;
import com.obtafen.android.app.mvp.sendGift.data.Gift;

import java.util.Comparator;

public class CardGiftComparator implements Comparator<Gift> {
    @Override
    public int compare(Gift o1, Gift o2) {
        // A null gift sorts before a gift; two null gifts compare as equal.
        if (o1 == null) {
            return o2 == null ? 0 : -1;
        }
        if (o2 == null) {
            return 1;
        }
        return ComparisonChain.start()
                .compare(o2.getPrice(), o1.getPrice())
                .compare(o1.getId(), o2.getId())
                .result();
    }
}
