/*
 * Manages the in-call bar of gift, effect, beauty, camera and hang-up buttons. Each click passes a
 * double-click guard and then reaches the Listener, and hang-up also hides its own button first.
 * refresh fetches the app config to decide the beauty and camera buttons. updateVisibility then
 * applies the gift and effect rules, shows the bar and keeps a layout listener that records the
 * hang-up button's window bounds for getButtonBounds. setHidden only takes effect at the next
 * refresh, and after destroy the bar ignores hide and visibility updates.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.databinding.ViewVideoCallPcToolBinding;

public class VideoCallToolView implements BaseDiscoverView {

    private final ViewVideoCallPcToolBinding binding;
    private View rootView;
    /**
     * When true, the gift and effect buttons are both hidden at the next visibility update.
     */
    private boolean hidden;
    /**
     * Window-coordinate rect of the hang-up button; null until the first layout with a valid
     * position, then updated on later layouts while the listener is registered.
     */
    private Rect buttonBounds;
    /**
     * Created once on the first visibility update and reused, so hide and updateVisibility can
     * remove the same instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private VideoCallToolView.Listener listener;

    public VideoCallToolView(View view) {
        rootView = view;
        binding = ViewVideoCallPcToolBinding.bind(view);

        binding.btnGift.setOnClickListener(this::onGiftButtonClick);
        binding.btnEffect.setOnClickListener(this::onEffectButtonClick);
        binding.btnBeauty.setOnClickListener(this::onBeautyButtonClick);
        binding.btnCamera.setOnClickListener(this::onCameraButtonClick);
        binding.btnHangUp.setOnClickListener(this::onHangUpButtonClick);
    }

    private void onHangUpButtonClick(View view) {
        onHangUpClick();
    }

    private void onBeautyButtonClick(View view) {
        onBeautyClick();
    }

    private void onEffectButtonClick(View view) {
        onFilterClick();
    }

    private void onGiftButtonClick(View view) {
        onGiftClick();
    }

    private void onCameraButtonClick(View view) {
        onCameraClick();
    }

    @Override
    public void destroy() {
        hide();
        rootView = null;
    }

    public void setLabel(String text) {
        if (binding == null) {
            return;
        }
        binding.btnHangUp.setText(text);
    }

    /**
     * Returns null if no valid layout has been recorded yet.
     */
    public Rect getButtonBounds() {
        return buttonBounds;
    }

    public void hide() {
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(View.GONE);
        rootView.clearAnimation();
        // Removing the layout listener stops bounds updates while the bar is hidden.
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    private void updateVisibility(boolean hasCanRecvGift) {
        if (rootView == null) {
            return;
        }

        // With hidden false and hasCanRecvGift true, both gift and effect show; with
        // hasCanRecvGift false only gift shows; with hidden true neither shows.
        binding.btnGift.setVisibility(hidden ? View.GONE : View.VISIBLE);
        binding.btnEffect.setVisibility(hasCanRecvGift && !hidden ? View.VISIBLE : View.GONE);
        rootView.setVisibility(View.VISIBLE);
        if (layoutListener == null) {
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (binding == null) {
                        return;
                    }

                    int[] position = new int[2];
                    binding.btnHangUp.getLocationInWindow(position);
                    // All four values being zero means the button has not been laid out yet, so
                    // the earlier bounds are kept.
                    if (position[0] == 0
                            && position[1] == 0
                            && binding.btnHangUp.getWidth() == 0
                            && binding.btnHangUp.getHeight() == 0) {
                        // invalid position
                        return;
                    }

                    // For a button at 40,1200 that is 120 wide and 60 tall, the rect is left 40,
                    // top 1200, right 160, bottom 1260.
                    buttonBounds = new Rect(position[0],
                            position[1],
                            position[0] + binding.btnHangUp.getWidth(),
                            position[1] + binding.btnHangUp.getHeight());
                }
            };
        }
        // Removing before adding keeps repeated refresh calls from registering the same listener
        // twice.
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void onCameraClick() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        if (listener != null) {
            listener.onCameraClick();
        }
    }

    public void onFilterClick() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        if (listener != null) {
            listener.onFilterClick();
        }
    }

    public void onHangUpClick() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout, and the label is
        // hidden before the listener hears of the hang-up.
        setLabelVisible(false);
        if (listener != null) {
            listener.onHangUp();
        }
    }

    public void setHidden(boolean hideSendGift) {
        // The value is only stored; the buttons change at the next refresh.
        hidden = hideSendGift;
    }

    public void setListener(VideoCallToolView.Listener listener) {
        this.listener = listener;
    }

    public void refresh(boolean hasCanRecvGift) {
        Log.d("show", "房间内礼物按钮 " + hasCanRecvGift);
        // The config arrives asynchronously. updateVisibility runs in both outcomes, but beauty
        // and camera visibility change only on success and keep their previous state on error.
        AppInformationHelper.getInstance().fetchAppConfig(new BaseGetObjectCallback<AppConfigInformation>() {

            @Override
            public void onFetched(AppConfigInformation appConfigInformation) {
                if (binding == null) {
                    return;
                }

                binding.btnBeauty.setVisibility(appConfigInformation.isEnableFUFilter() ? View.VISIBLE : View.GONE);
                binding.btnCamera.setVisibility(
                        appConfigInformation.isSupportRearCamera() ? View.VISIBLE : View.GONE);

                updateVisibility(hasCanRecvGift);
            }

            @Override
            public void onError(String err) {
                if (binding == null) {
                    return;
                }

                updateVisibility(hasCanRecvGift);
            }
        });
    }

    public void setLabelVisible(boolean visible) {
        if (binding == null) {
            return;
        }

        // INVISIBLE keeps the button's size, so the surrounding layout does not shift when the
        // label is hidden.
        binding.btnHangUp.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void onBeautyClick() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        if (listener != null) {
            listener.onBeautyClick();
        }
    }

    public void onGiftClick() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        if (listener != null) {
            listener.onGiftClick();
        }
    }

    public interface Listener {
        void onGiftClick();

        void onBeautyClick();

        void onCameraClick();

        void onHangUp();

        void onFilterClick();
    }

}
