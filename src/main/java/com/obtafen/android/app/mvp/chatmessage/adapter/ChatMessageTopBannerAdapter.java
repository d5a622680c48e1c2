/*
 * Looping banner pager for the chat message screen. Each page inflates the banner layout and asks
 * AppInformationHelper for the app config to fill in the unlock message count. When the banner has
 * a positive duration, the page also runs a one-second countdown that writes hours and minutes
 * into it. Timers are kept per page view in bannerTimers so destroyItem and setBanners can cancel
 * them, and setBanners replaces the whole banner list.
 */
package com.obtafen.android.app.mvp.chatmessage.adapter;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obtafen.android.app.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.ChatMessageTopBanner;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatMessageTopBannerAdapter extends LoopPagerAdapter {

    private List<ChatMessageTopBanner> banners = new ArrayList<>();
    /**
     * Running countdown per inflated page view; an entry must be cancelled before it is dropped,
     * or its timer keeps ticking.
     */
    private final Map<View, CountDownTimer> bannerTimers = new HashMap<>();
    private CombinedConversationWrapper conversationWrapper;
    private boolean bannersBound = false;

    public ChatMessageTopBannerAdapter(RollPagerView view) {
        super(view);
    }

    @Override
    public int getRealCount() {
        return banners.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        LayoutInflater from = LayoutInflater.from(container.getContext());
        final ChatMessageTopBanner banner = banners.get(position);
        bannersBound = true;
        // Inflated with no parent, so each call makes a fresh view, and the timer map keys on that
        // new view.
        View view = from.inflate(R.layout.item_chat_message_top_banner, null, false);
        final TextView hourView = view.findViewById(R.id.timer_hour);
        final TextView minuteView = view.findViewById(R.id.timer_minute);
        final TextView unlockView = view.findViewById(R.id.tv_unlock);


        // The unlock count is filled in whenever the config arrives; an error or a null config
        // leaves the layout's own text.
        AppInformationHelper.getInstance().getAppConfigInformation(new BaseGetObjectCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation data) {
                if (unlockView == null || data == null) {
                    return;
                }
                int count = data.getTextMatchUnlockMsgCount();
                unlockView.setText(ResourceUtil.getString(R.string.text_match_unlock_count, count));
            }

            @Override
            public void onError(String msg) {

            }
        });

        long duration = banner.getDuration();
        if (duration > 0) {
            // Counts down the banner's duration in milliseconds, ticking every second; onFinish
            // does nothing, so the last tick's values stay shown.
            CountDownTimer timer = new CountDownTimer(duration, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int hour = TimeUtil.hoursOf(millisUntilFinished);
                    int minute = TimeUtil.minutesOfHour(millisUntilFinished);

                    // Values under 10 get a leading zero, e.g. hour 5 and minute 7 show as 05 and
                    // 07.
                    String hourStr = String.valueOf(hour);
                    if (hour < 10) {
                        hourStr = "0" + hour;
                    }

                    String minuteStr = String.valueOf(minute);
                    if (minute < 10) {
                        minuteStr = "0" + minute;
                    }

                    hourView.setText(hourStr);
                    minuteView.setText(minuteStr);
                }

                @Override
                public void onFinish() {

                }
            }.start();
            // put returns any timer already stored for this view, which is cancelled so only one
            // runs per page.
            CountDownTimer timerOld = bannerTimers.put(view, timer);
            if (timerOld != null) {
                timerOld.cancel();
            }
        } else {
            // A banner without a positive duration starts no timer; any timer stored for this view
            // is cancelled but stays in the map.
            CountDownTimer oldTimer = bannerTimers.get(view);
            if (oldTimer != null) {
                oldTimer.cancel();
            }
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        // A page's view is not reused, so its timer ends with it.
        CountDownTimer timer = bannerTimers.remove(object);
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setBanners(List<ChatMessageTopBanner> banners, CombinedConversationWrapper conversationWrapper) {
        this.conversationWrapper = conversationWrapper;
        // All timers are cancelled before the map is cleared, since pages destroyed afterwards
        // would no longer find them.
        for (CountDownTimer timer : bannerTimers.values()) {
            timer.cancel();
        }
        bannerTimers.clear();
        this.banners.clear();
        // Elements are copied into the adapter's own list, so the caller's list object is not
        // kept.
        this.banners.addAll(banners);
        notifyDataSetChanged();
    }

    public interface Listener {

    }
}
