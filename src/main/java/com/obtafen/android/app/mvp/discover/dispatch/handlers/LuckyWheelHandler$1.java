package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.LotteryInfo;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;

class LuckyWheelHandler$1 implements BaseGetObjectCallback<LotteryInfo> {
   LuckyWheelHandler handler;

   @Override
   public void onError(String errorMsg) {
   }

   @Override
   public void onFetched(LotteryInfo info) {
      boolean hasUnusedFree = info.hasUnusedFree();
      long h = SharedPrefUtils.getInstance().getLong("SHOW_LUCKY_WHEEL_TIME");
      boolean show;
      // Arm the wheel only if a free spin is unused and no wheel was shown today. Fetch errors
      // leave shouldShow unchanged.
      if (hasUnusedFree && !TimeUtil.isToday(h)) {
         show = true;
      } else {
         show = false;
      }

      handler.shouldShow = show;
   }
}
