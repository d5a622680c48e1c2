/*
 * Shows up to two event messages in a quick bar, reports show and click statistics, and passes a
 * tapped message to its Listener. showMessages fills the rows and stores the list that the click
 * handlers later read by position. The isRvc flag, set on each show, picks the "RVC" or
 * "text_match" source tag and decides whether the bar hides itself after 15 seconds and on a tap.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.AppInfoEventMsg;
import com.obtafen.android.app.modules.carddiscover.util.SizeUtils;
import com.obtafen.android.app.mvp.discover.helper.DiscoverAnimationHelper;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.util.List;

public class AppInfoEventIceBreakView implements BaseDiscoverView {

    @BindView(R.id.layout_app_info_event_msg_1) View appInfoEventMsgView1;
    @BindView(R.id.layout_app_info_event_msg_2) View appInfoEventMsgView2;
    @BindView(R.id.tv_app_info_event_msg_1) TextView appInfoEventMsg1;
    @BindView(R.id.tv_app_info_event_msg_2) TextView appInfoEventMsg2;

    private View rootView;
    private Handler handler;
    private boolean visible;
    private Listener listener;
    private List<AppInfoEventMsg> msgs;
    // rvc
    private boolean isRvc;
    /**
     * Runs only in RVC mode, 15000 ms after showMessages. It fades the bar out instead of applying
     * the instant GONE that hide uses, and reports onDismissed, which hide never calls.
     */
    private Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (rootView == null) {
                return;
            }
            visible = false;
            DiscoverAnimationHelper.getInstance().fadeOutVisibleViews(0L, 0, rootView);
            if (listener != null) {
                listener.onDismissed();
            }
        }
    };

    public AppInfoEventIceBreakView(View rootView) {
        this.rootView = rootView;
        this.handler = new Handler();
        ButterKnife.bind(this, rootView);
    }

    public int getVisibleWidth() {
        if (!visible || rootView == null) {
            return 0;
        }
        return SizeUtils.getWidth(rootView);
    }

    @Override
    public void destroy() {
        hide();
        this.rootView = null;
    }

    public void hide() {
        if (rootView == null) {
            return;
        }
        visible = false;
        // Clearing every queued message cancels a pending auto-hide, so a bar hidden early never
        // fires onDismissed later.
        handler.removeCallbacksAndMessages(null);
        rootView.setVisibility(View.GONE);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void showMessages(List<AppInfoEventMsg> msgs, boolean rvc) {
        // A cleared binding, or a list that ListUtil reports as empty, leaves both the bar and the
        // stored messages as they were.
        if (appInfoEventMsg1 == null || ListUtil.isEmpty(msgs)) {
            return;
        }
        this.msgs = msgs;
        // msg1
        AppInfoEventMsg msg = msgs.get(0);
        appInfoEventMsg1.setText(msg.getText());
        String source = rvc ? "RVC" : "text_match";
        StatisticUtils utils = StatisticUtils.newEvent("WORLDCUP_QUICK_BAR_PAGE_SHOW")
                .put("source", source)
                .put("content1", msg.getText());
        // With one message the second row is hidden and the event carries only content1. With two
        // or more, the second row is filled and content2 takes the second message's key; any
        // further entries are ignored.
        if (msgs.size() == 1) {
            appInfoEventMsgView2.setVisibility(View.GONE);
        } else {
            AppInfoEventMsg msg2 = msgs.get(1);
            appInfoEventMsg2.setText(msg2.getText());
            appInfoEventMsgView2.setVisibility(View.VISIBLE);
            utils.put("content2", msg2.getKey());
        }
        appInfoEventMsgView1.setVisibility(View.VISIBLE);
        rootView.setVisibility(View.VISIBLE);
        visible = true;
        isRvc = rvc;
        utils.report();

        // Outside RVC mode the bar stays up until hide is called. In RVC mode any earlier timer is
        // removed first, so a bar shown at 0 s and again at 10 s fades out at 25 s.
        if (handler == null || !isRvc) {
            return;
        }
        // auto hide
        handler.removeCallbacks(autoHideRunnable);
        handler.postDelayed(autoHideRunnable, 15000);
    }

    @OnClick(R.id.layout_app_info_event_msg_1)
    public void onMsg1Click() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        if (ListUtil.isEmpty(msgs)) {
            return;
        }
        AppInfoEventMsg msg = msgs.get(0);
        if (msg == null) {
            return;
        }
        // In RVC mode the bar hides, which also cancels the auto-hide, before the click is tracked
        // and handed on; otherwise it stays visible.
        if (isRvc) {
            hide();
        }
        trackClick(msg.getKey());

        if (listener != null) {
            listener.onMsgClick(msg);
        }
    }

    @OnClick(R.id.layout_app_info_event_msg_2)
    public void onMsg2Click() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        // Needs at least two stored messages; with only one, showMessages has already hidden this
        // row.
        if (ListUtil.isEmpty(msgs) || msgs.size() == 1) {
            return;
        }
        AppInfoEventMsg msg = msgs.get(1);
        if (msg == null) {
            return;
        }
        if (isRvc) {
            hide();
        }
        trackClick(msg.getKey());

        if (listener != null) {
            listener.onMsgClick(msg);
        }
    }

    private void trackClick(String content) {
        String source = isRvc ? "RVC" : "text_match";
        StatisticUtils.newEvent("WORLDCUP_QUICK_BAR_CLICK")
                .put("source", source)
                .put("content", content)
                .report();
    }

    public interface Listener {
        void onMsgClick(AppInfoEventMsg msg);
        void onDismissed();
    }

}
