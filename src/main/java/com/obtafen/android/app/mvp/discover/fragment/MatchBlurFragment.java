/*
 * Shows a blur notice on the discover screen and, when the user's no-face-detected count is
 * exactly 2 and a face-blur sticker is configured, offers that sticker as an effect to try. The
 * owner passes filter configs and the app config through setConfig or setConfigWithReload before
 * the view is built. onCreateView picks the sticker, updateBlurState sets the hint, image and
 * buttons, and the two button handlers report to the Listener. A Handler delays showing the remove
 * button, and its pending work is cleared whenever the view is rebuilt or destroyed.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.databinding.FragDiscoverMatchBlurBinding;

import common.faceu.data.AllFilterConfig;
import common.faceu.data.FilterItem;

import java.util.List;

public class MatchBlurFragment extends AbstractDiscoverSubFragment {
    private List<AllFilterConfig> filterConfigs;
    private AppConfigInformation appConfig;
    private FilterItem selectedFilter;
    private Listener listener;
    private FragDiscoverMatchBlurBinding binding;
    private Handler handler;
    /**
     * When true, onCreateView forgets any earlier sticker choice and updateBlurState may delay the
     * left button; nothing in this class sets it back to false.
     */
    private boolean reloadPending;
    /**
     * Makes the left (remove) button visible once the configured delay ends, and returns early
     * when no binding exists.
     */
    private Runnable hideBlurRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding == null) {
                return;
            }
            binding.leftButton.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onShow() {
    }

    /**
     * Stores both configs and always marks a reload, so the next onCreateView starts with no
     * sticker chosen. It must run before the view is created to have any effect on it.
     */
    public void setConfig(List<AllFilterConfig> filterConfigs, AppConfigInformation appConfig) {
        this.filterConfigs = filterConfigs;
        this.appConfig = appConfig;
        reloadPending = true;
    }

    /**
     * Works like setConfig, but the caller decides whether the next view build clears the chosen
     * sticker and allows the delayed left button.
     */
    public void setConfigWithReload(List<AllFilterConfig> allFilterConfigFilters, AppConfigInformation appConfigInformation, boolean reloadPending) {
        this.filterConfigs = allFilterConfigFilters;
        this.appConfig = appConfigInformation;
        this.reloadPending = reloadPending;
    }

    /**
     * With no sticker, it shows the first description, hides the image and the try button, and
     * shows the left button either at once or after the blur time. With a sticker, it shows the
     * second description with the image and the try button, and hides the left button. Each branch
     * sends its own show event.
     */
    private void updateBlurState(FilterItem selectedFilter) {
        if (selectedFilter == null) {
            binding.hintText.setText(ResourceUtil.getString(R.string.material_blur_description));
            binding.blurImage.setVisibility(View.GONE);
            binding.leftButton.setVisibility(View.GONE);
            // The left button appears at once unless a face-blur config with a positive blur time
            // exists and a reload is pending. For example, blurTime 3000 with reloadPending true
            // shows it 3000 ms later through hideBlurRunnable.
            if (appConfig == null || appConfig.getFaceBlurConfig() == null || appConfig.getFaceBlurConfig().getBlurTime() <= 0
                    || !reloadPending) {
                binding.leftButton.setVisibility(View.VISIBLE);
            } else {
                handler.postDelayed(hideBlurRunnable, appConfig.getFaceBlurConfig().getBlurTime());
            }
            binding.rightButton.setVisibility(View.GONE);
            StatisticUtils.newEvent("REMOVE_BLUR_SHOW").send();
        } else {
            binding.hintText.setText(ResourceUtil.getString(R.string.material_blur_description1));
            binding.leftButton.setVisibility(View.GONE);
            binding.rightButton.setVisibility(View.VISIBLE);
            binding.blurImage.setVisibility(View.VISIBLE);
            // The sticker name is read from the field; onCreateView passes that same field in, so
            // the two values agree.
            StatisticUtils.newEvent("TRY_EFFECT_SHOW").addParam("sticker_name", this.selectedFilter.getUniqueName()).send();
        }
    }

    /**
     * Makes the tapped button unclickable so a second tap cannot send the callback and event
     * again. setListener must have been called first.
     */
    public void onRemoveClick(View view) {
        view.setClickable(false);
        listener.onRemoveStateChanged(true);
        StatisticUtils.newEvent("REMOVE_BLUR_CLICK").send();
    }

    /**
     * Hides the try button and reports removal as off. The try effect and its event are sent only
     * when a sticker was chosen.
     */
    public void onTryClick(View view) {
        binding.rightButton.setVisibility(View.GONE);
        listener.onRemoveStateChanged(false);
        if (selectedFilter != null) {
            listener.onTryEffect(selectedFilter);
            StatisticUtils.newEvent("TRY_EFFECT_CLICK").addParam("sticker_name", selectedFilter.getUniqueName()).send();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_discover_match_blur, container, false);
        binding = FragDiscoverMatchBlurBinding.bind(root);
        // The handler outlives view rebuilds; clearing it drops a delayed button reveal left over
        // from an earlier view.
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacksAndMessages(null);

        // Without a pending reload, the sticker chosen for an earlier view is kept and shown
        // again.
        if (reloadPending) {
            selectedFilter = null;
        }
        // Offer the configured sticker once the face was not detected twice
        if (SharedPrefUtils.getInstance()
                .getInt("NO_DETECT_FACE_COUNT_" + CurrentUserHelper.getInstance()
                .getCurrentUid()) == 2
                && filterConfigs != null && !(appConfig == null || appConfig.getFaceBlurConfig() == null || TextUtils.isEmpty(
                appConfig.getFaceBlurConfig()
                        .getStickerKey()) || TextUtils.isEmpty(appConfig.getFaceBlurConfig().getStickerImg()))) {
            // Compares the configured sticker key with each sticker's unique name, ignoring case.
            // The break leaves only the inner loop, so a match in a later config replaces an
            // earlier one and loads the image again.
            if (!ListUtil.isEmpty(filterConfigs)) {
                for (AllFilterConfig config : filterConfigs) {
                    if (!ListUtil.isEmpty(config.getStickerList())) {
                        for (FilterItem item : config.getStickerList()) {
                            if (appConfig.getFaceBlurConfig().getStickerKey().equalsIgnoreCase(item.getUniqueName())) {
                                ImageUtils.getInstance()
                                        .load(binding.blurImage, appConfig.getFaceBlurConfig().getStickerImg());
                                selectedFilter = item;
                                break;
                            }
                        }
                    }
                }
            }
        }
        updateBlurState(selectedFilter);
        binding.leftButton.setOnClickListener(this::onRemoveClick);
        binding.rightButton.setOnClickListener(this::onTryClick);

        return root;
    }

    @Override
    public void onDestroyView() {
        // Drops a pending delayed reveal so it cannot run after the view is torn down.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    /**
     * Callbacks to the owner: a removal-state change from either button, and the chosen sticker
     * when the user taps try.
     */
    public interface Listener {
        void onRemoveStateChanged(boolean remove);

        void onTryEffect(FilterItem filterItem);
    }
}
