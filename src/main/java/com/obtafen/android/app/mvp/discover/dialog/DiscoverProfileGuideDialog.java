/*
 * A dialog with a title image, a guide animation and a confirm button that changes its look while
 * pressed. On view creation it sizes the title to the screen, puts the button in its released
 * look, installs a touch listener for the pressed look and, unless disabled, reports a popup
 * event. Confirm closes the dialog and notifies the listener; close only dismisses.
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

import com.obtafen.android.app.R;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;

public class DiscoverProfileGuideDialog extends BaseDialog {

    /**
     * Both flags can be cleared before the view is created: the first keeps the guide animation
     * hidden, and the second skips the popup event.
     */
    protected boolean guideAnimEnabled = true;
    protected boolean trackStatistics = true;

    @BindView(R.id.iv_profile_advantage)
    View mTitle;
    @BindView(R.id.btn_confirm)
    View mConfirmBtn;
    @BindView(R.id.guide_anim)
    View mGuideAnim;
    @BindView(2131363616)
    public TextView mConfirmText;
    @BindView(R.id.tv_guide_des)
    public TextView mGuideDes;

    private Listener listener;

    /**
     * Pressed means bottom padding 0, the first background and the animation hidden. Released
     * means 6dp bottom padding, the second background and the animation shown only when
     * guideAnimEnabled is true.
     */
    private void updateConfirmState(boolean isTouching) {
        // Does nothing until mConfirmBtn is bound.
        if (mConfirmBtn == null) return;
        int paddingBottom = isTouching ? 0 : DensityUtil.dpToPx(6f);
        mConfirmBtn.setBackgroundResource(
                isTouching ? 2131231986 :
                2131231108);
        mGuideAnim.setVisibility(isTouching || !guideAnimEnabled ? View.GONE : View.VISIBLE);
        mConfirmText.setPadding(0, 0, 0, paddingBottom);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return 2131558551;
    }

    @OnClick
    public void onCloseClick() {
        dismiss();
    }

    @OnClick
    public void onConfirmClick() {
        // Repeat taps are dropped, and the listener runs after dismissal.
        if (DoubleClickUtil.isDoubleClick()) return;
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Title spans the screen minus side margins and keeps an 840:270 aspect ratio
        int titleWidth = WindowUtil.getScreenWidth() - DensityUtil.dpToPx(40f) * 2;
        // At 3x density on a 1080px screen: 1080 - 2 * 120 = 840 wide and 840 * 270 / 840 = 270
        // high; the division truncates.
        int titleHeight = titleWidth * 270 / 840;
        MarginUtil.setSize(mTitle, titleWidth, titleHeight);
        updateConfirmState(false);
        // Every branch returns false, so the event is not consumed and the bound click handler
        // still fires; this listener only switches the look.
        mConfirmBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        updateConfirmState(true);
                        return false;
                    case MotionEvent.ACTION_UP:
                    // Cancel is treated like up, so an interrupted press also restores the
                    // released look.
                    case MotionEvent.ACTION_CANCEL:
                        updateConfirmState(false);
                        return false;
                }
                return false;
            }
        });
        if (trackStatistics) {
            StatisticUtils.event("REFINE_PROFILE_POPUP").send();
        }
    }

    public interface Listener {

        void onConfirm();
    }
}
