package com.obtafen.android.app.data.comparator;

import com.google.common.collect.ComparisonChain;
import com.obtafen.android.app.data.GiftWallGroupItem;

import java.util.Comparator;

public class GiftWallGroupItemComparator implements Comparator<GiftWallGroupItem> {
  @Override
  public int compare(GiftWallGroupItem o1, GiftWallGroupItem o2) {
      // Only the gift is null-checked, so the items themselves must be non-null. An item with a
      // null gift sorts before one with a gift; two null gifts compare as equal.
      if (o1.getGift() == null) {
          return o2.getGift() == null ? 0 : -1;
      }
      if (o2.getGift() == null) {
          return 1;
      }
      return ComparisonChain.start()
          .compare(o2.getNumber(), o1.getNumber())
          .compare(o1.getGift().getId(), o2.getGift().getId())
          .result();
  }
}
