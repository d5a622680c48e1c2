/*
 * Shows a promotional popup whose title line lists a lottery window in UTC, sizes its header image
 * from the screen width, and reports show, close and confirm events through StatisticUtils.
 * Callers pass the configuration and a Listener through setters before the view is created.
 * onViewCreated binds the views with ButterKnife, fills the text, and attaches a touch listener
 * that changes the confirm button's padding while it is pressed. Confirming notifies the listener
 * and then dismisses, while closing by the close view or the back key only dismisses.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;

public class EasterDailyDialog extends BaseDialog {

    /**
     * Set by EasterDailyDialog_ViewBinding during ButterKnife.bind and reset to null by its
     * unbind, like the two fields below.
     */
    View mTitleBg;

    TextView mTitleTime;

    View mConfirmBtn;

    private Listener listener;

    /**
     * Read only in onViewCreated, so it must be set before the view is created for the time range
     * to appear.
     */
    private AppConfigInformation appConfig;

    /**
     * Pressed state drops the bottom padding to 0 and released state uses DensityUtil.dp2px(8.0F). The
     * null check covers touch events that arrive after the binding has cleared mConfirmBtn.
     */
    private void updateConfirmPadding(boolean hasTouch) {
        if (mConfirmBtn == null) {
            return;
        }
        int bottomPadding = hasTouch ? 0 : DensityUtil.dp2px(8.0F);
        mConfirmBtn.setPadding(0, 0, 0, bottomPadding);
    }

    public void setAppConfig(AppConfigInformation config) {
        this.appConfig = config;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return 2131558553;
    }

    @OnClick
    public void onCloseClick() {
        dismiss();

        StatisticUtils.event("EASTER_POPUP_CLICK")
                .put("action", "close")
                .send();
    }

    /**
     * The listener is called before dismiss, so it runs while the dialog is still attached;
     * without a listener the dialog just closes and still logs "go_match".
     */
    @OnClick
    public void onConfirmClick() {
        if (listener != null) {
            listener.onMatchClick();
        }

        dismiss();

        StatisticUtils.event("EASTER_POPUP_CLICK")
                .put("action", "go_match")
                .send();
    }

    @Override
    protected void onBackPressed() {
        // Reuses the close path so a back press logs the same "close" action as the close view.
        onCloseClick();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        setCancelableOnTouchOutside(true);

        // When the config is missing or the lottery is off, the title time keeps the text the
        // layout gives it; otherwise it reads "UTC <start> - <end>".
        if (appConfig != null && appConfig.isEnableMatchLottery()) {
            String s = "UTC " + TimeUtil.formatUtcDateTime(appConfig.getMatchLotteryStartAt()) + " - "
                    + TimeUtil.formatUtcDateTime(appConfig.getMatchLotteryEndAt());
            mTitleTime.setText(s);
        }

        // set view with its width
        int margin = DensityUtil.dp2px(40.0F);
        int viewWidth = WindowUtil.getScreenWidth() - margin * 2;
        // Height keeps a 288:840 ratio to width; for example, with a 1080 px screen and dp2px(40)
        // returning 120, width is 1080 - 240 = 840 and height is 288.
        int viewHeight = viewWidth * 288 / 840;

        MarginUtil.setSize(mTitleBg, viewWidth, viewHeight);

        // Sets the released padding first, so the button starts in the same state it returns to
        // after ACTION_UP or ACTION_CANCEL.
        updateConfirmPadding(false);
        mConfirmBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        updateConfirmPadding(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        updateConfirmPadding(false);
                        break;
                }
                // Returning false leaves the event unconsumed, so the view still handles the tap
                // and the click listener bound to onConfirmClick still fires.
                return false;
            }
        });

        StatisticUtils.event("EASTER_POPUP_SHOW")
                .send();
    }

    public interface Listener {
        void onMatchClick();
    }
}
