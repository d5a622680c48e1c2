package com.obtafen.android.app.util;

import com.google.common.collect.ComparisonChain;
import com.obtafen.android.app.data.ProfileTag;

import java.util.Comparator;

/**
 * Compares isEventTag first, event tags before the others, with the id as tie-breaker.
 */
public class ProfileTagComparator implements Comparator<ProfileTag> {

    @Override
    public int compare(ProfileTag profileTag, ProfileTag t1) {
        return ComparisonChain.start()
                .compareTrueFirst(profileTag.isEventTag(), t1.isEventTag())
                .compare(profileTag.getId(), t1.getId())
                .result();
    }

}
