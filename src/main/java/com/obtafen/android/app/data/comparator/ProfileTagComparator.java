/*
 * Orders profile tags with event tags first and then by ascending id; null tags are not handled.
 */
package com.obtafen.android.app.data.comparator;

import com.google.common.collect.ComparisonChain;
import com.obtafen.android.app.data.ProfileTag;

import java.util.Comparator;

public class ProfileTagComparator implements Comparator<ProfileTag> {
  @Override
  public int compare(ProfileTag o1, ProfileTag o2) {
      // Two tags with the same event flag and id compare as 0.
      return ComparisonChain.start()
          .compareTrueFirst(o1.isEventTag(), o2.isEventTag())
          .compare(o1.getId(), o2.getId())
          .result();
  }
}
