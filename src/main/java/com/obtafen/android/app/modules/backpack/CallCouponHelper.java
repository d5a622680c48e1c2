/*
 * Singleton view of the nearest call coupon held in the backpack view model's LiveData. It applies
 * that coupon's percentage discount to prices. Each query reads the LiveData's current value, so
 * answers follow coupon updates and fall back to no discount, id -1 or discount 0 when there is no
 * coupon.
 */
package com.obtafen.android.app.modules.backpack;

import androidx.lifecycle.LiveData;

import com.obtafen.android.app.modules.backpack.data.CallCouponTicket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CallCouponHelper {


    private final Logger logger = LoggerFactory.getLogger("CallCouponHelper");
    /**
     * Fetched once, when the holder creates the singleton on the first getInstance, so
     * BackpackDataHelper's view model must exist by then.
     */
    private final LiveData<CallCouponTicket> couponLiveData = BackpackDataHelper.instance.getViewModel().getNearestCallCouponLiveData();

    public static CallCouponHelper getInstance() {
        return LazyHolder.instance;
    }


    /**
     * Takes the coupon's percentage off and rounds up; for example, origin 99 with discount 30
     * gives 6930 / 100 = 69.3, which becomes 70.
     */
    public int applyDiscount(int origin) {
        if (couponLiveData.getValue() != null) {
            return (int) Math.ceil((double) (origin * (100 - couponLiveData.getValue().getDiscount())) / 100d);
        } else {
            return origin;
        }
    }

    public long getTicketId() {
        if (couponLiveData.getValue() != null) {
            return couponLiveData.getValue().getId();
        }
        return -1L;
    }

    public int getDiscount2(){
        if(couponLiveData.getValue()!=null){
            return couponLiveData.getValue().getDiscount();
        }
        return 0;
    }

    /**
     * Passes the id to the view model; the LiveData is expected to update from there.
     */
    public void useTicket(long usedTicketId) {
        BackpackDataHelper.instance.getViewModel().useCallCoupon(usedTicketId);
    }

    public boolean hasTicket() {
        return couponLiveData.getValue() != null;
    }

    public LiveData<CallCouponTicket> getTicketData() {
        return couponLiveData;
    }


    private static class LazyHolder {
        private static final CallCouponHelper instance = new CallCouponHelper();
    }
}
