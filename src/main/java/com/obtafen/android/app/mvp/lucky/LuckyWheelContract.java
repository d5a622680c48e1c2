/*
 * Pairs the lucky wheel presenter with its view. The activity calls the Presenter when the wheel
 * asks to spin, when a prize action is chosen and when a result has finished showing. It reads
 * back the last lottery response and a LiveData finish event that it observes before closing. The
 * presenter updates the screen through View.
 */
package com.obtafen.android.app.mvp.lucky;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.obtafen.android.app.data.LotteryInfo;
import com.obtafen.android.app.data.LotteryPrize;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.StartLotteryResponse;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.sendGift.data.Gift;

public class LuckyWheelContract {
    public interface Presenter extends BasePresenter {
        /**
         * The activity passes 0 as the speed and returns this result to the wheel as the answer to
         * whether a spin may start.
         */
        boolean startLottery(long speed);

        void purchaseCoupon(LotteryPrize prize);

        void applyGiftDiscount(LotteryPrize prize);

        void onResultShown();

        StartLotteryResponse getLastResponse();

        /**
         * The activity observes this to decide when to really close.
         */
        MutableLiveData<Boolean> getFinishEvent();

        @Override
        void onDestroy();

    }

    public interface View {
        void showUserInfo(OldUser oldUser);

        void showOffCount(boolean standby, int offCount);

        void showGems(final String gems, final boolean animated);

        void spinTo(int index, StartLotteryResponse response);

        void showError();

        void setLotteryInfo(LotteryInfo info);

        void openGiftStore();

        void setContent(CharSequence content);

        void setSpinEnabled(boolean enabled);

        void showGemInsufficient(int requiredGems, int currentGems);

        void showCountdown(String value);

        void onGiftReceived(@NonNull Gift gift);

    }
}
