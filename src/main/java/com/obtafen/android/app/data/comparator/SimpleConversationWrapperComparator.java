/*
 * Orders conversation wrappers so that those with isHollaTeam true come first.
 */
package com.obtafen.android.app.data.comparator;

import com.google.common.collect.ComparisonChain;
import com.obtafen.android.app.data.CombinedConversationWrapper;

import java.util.Comparator;

public class SimpleConversationWrapperComparator implements Comparator<CombinedConversationWrapper> {

    @Override
    public int compare(CombinedConversationWrapper o1, CombinedConversationWrapper o2) {
        // Returns a negative value when only o1 is true, a positive value when only o2 is true,
        // and 0 when both match.
        return ComparisonChain.start()
                .compareTrueFirst(o1.isHollaTeam(), o2.isHollaTeam())
                .result();
    }
}
