/*
 * Hosts the discover tab: it adds a single DiscoverOnePFragment child in onCreateView and relays
 * lifecycle, back presses and navigation requests to it while currentIndex is 0. Appear and hidden
 * events from the main screen are paired through fragmentAppeared, so each appear is dispatched
 * once until the next hide. Navigation targets set through setTarget or setTargetWithFlag are held
 * and applied on the next onResume, then cleared. A Handler created in onCreate posts delayed page
 * indicator updates and is emptied in onDestroy.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.databinding.FragDiscoverBinding;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoverFragment extends MainActivity.AbstractMainFragment {
    private final static Logger logger = LoggerFactory.getLogger(DiscoverFragment.class);
    private FragDiscoverBinding binding;
    private Handler handler;
    private boolean pendingAuto;
    private boolean pendingExtra;
    private String pendingTarget;
    // whether the appear event has already been dispatched
    private boolean fragmentAppeared;
    private boolean stateSaved;

    /**
     * Commits with state loss allowed, so adding the child does not throw if this fragment's state
     * has already been saved; the fragment tag is used as the back-stack name.
     */
    private void addChildFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.addToBackStack(fragment.getTag());
        transaction.commitAllowingStateLoss();
    }

    private DiscoverOnePFragment onePFragment;

    /**
     * Starts at 3 so the first switchVideoPlan call does its work; 0 means the one-person page is
     * active and is the only value the forwarding methods act on.
     */
    private int currentIndex = 3;

    /**
     * Runs once: from 3 it shows the switch bar, calls the child's
     * showLoggedOtherDeviceDialogIfNeeded, posts a page indicator update 100 ms later if the
     * activity is still valid, then sets currentIndex to 0; every later call returns at the first
     * check.
     */
    private void switchVideoPlan() {
        logger.debug("switchVideoPlan index:{}", currentIndex);
        if (currentIndex == 0) {
            return;
        }
        binding.switchBar.setVisibility(View.VISIBLE);
        onePFragment.showLoggedOtherDeviceDialogIfNeeded();
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!ActivityUtil.isActivityInvalid(getMainActivity())) {
                        getMainActivity().showPageIndicator(true, true, false, false, 0L);
                    }
                }
            }, 100L);
        }
        currentIndex = 0;
    }

    public void hideSwitchBar(boolean isHide, boolean needAnim, long delay) {
        logger.debug("hideSwitchBar isHide:{}, needAnim:{}", isHide, needAnim);
    }

    @Override
    public void showLoggedOtherDeviceDialogIfNeeded() {
        // Requires being added, not yet appeared, and the discover page selected; the child is
        // forwarded to only once its add transaction is on the back stack and the one-person page
        // is active.
        if (isAdded() && !fragmentAppeared && getMainActivity().isDiscoverPageSelected()) {
            super.showLoggedOtherDeviceDialogIfNeeded();
            if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                if (currentIndex == 0) {
                    onePFragment.showLoggedOtherDeviceDialogIfNeeded();
                }
            }

            fragmentAppeared = true;
        }
    }

    @Override
    public void onFragmentHidden() {
        logger.debug("onViewDidDisappear mCurrentIndex:{}\uff0c isDiscover:{}, backCount:{}, isFragmentAppear:{}", currentIndex, getMainActivity().isDiscoverPageSelected(), getChildFragmentManager().getBackStackEntryCount(), fragmentAppeared);
        // Without a matching appear there is nothing to undo, so a hide before any appear is
        // ignored.
        if (!fragmentAppeared) {
            return;
        }
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            if (currentIndex == 0) {
                onePFragment.onFragmentHidden();
            }
        }
        fragmentAppeared = false;
    }

    /**
     * The voice tab came up: the video match page is paused so the two do not run at once.
     */
    public void onVoiceTabShown() {
        if (onePFragment != null) {
            onePFragment.pauseMainFragment();
        }
    }

    public void onDiscoverSelected() {
    }

    public boolean isDiscoverVisible() {
        return currentIndex == 0 && getMainActivity().isDiscoverPageSelected();
    }

    /**
     * True while the main screen shows the voice tab, the tab beside this one.
     */
    public boolean isVoiceTabSelected() {
        return getMainActivity().isVoicePageSelected();
    }

    public void selectMode(String mode, boolean isShowDialog) {
        logger.debug("select mode:{}", mode);
        switchVideoPlan();
    }

    /**
     * Leaves pendingExtra untouched; it is reset only when onResume consumes the target.
     */
    public void setTarget(String target, boolean auto) {
        pendingTarget = target;
        pendingAuto = auto;
    }

    public void setTargetWithFlag(String target, boolean auto, boolean extra) {
        pendingTarget = target;
        pendingAuto = auto;
        pendingExtra = extra;
    }

    @Override
    public void onBackPressed() {
        if (onePFragment == null) {
            return;
        }
        // Back presses reach the child only while the one-person page is active.
        if (currentIndex == 0) {
            onePFragment.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.debug("DiscoverFragment onCreate:{}", getMainActivity() == null);
        // The child and its links to the activity and to this fragment are set up before any view
        // exists, so onCreateView can add it directly.
        onePFragment = new DiscoverOnePFragment();
        onePFragment.setMainActivity(getMainActivity());
        onePFragment.setDiscoverFragment(this);
        handler = new Handler();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_discover, container, false);
        binding = FragDiscoverBinding.bind(view);
        addChildFragment(onePFragment);
        // With currentIndex still at 3 this call switches to the one-person page and sets the
        // index to 0.
        selectMode("online", true);
        return view;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Drops the pending page indicator runnable so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        stateSaved = false;
        super.onResume();
        logger.debug("onResume target:{}, auto:{}", pendingTarget, pendingAuto);
        // Example: after setTargetWithFlag("GO_TO_VIDEO_GENDER", false, true), the next resume
        // selects online mode and calls switchToGenderVideo; with extra false only the mode is
        // selected. Any target, known or not, is cleared afterwards so it applies once.
        if (!TextUtils.isEmpty(pendingTarget)) {
            switch (pendingTarget) {
                case "GO_TO_SAFETY":
                    if (pendingExtra && onePFragment != null) {
                        onePFragment.openSafetyPage();
                    }
                    break;
                case "GO_TO_VIDEO":
                    selectMode("online", false);
                    if (pendingAuto) {
                        if (onePFragment != null) {
                            onePFragment.goToVideoPage();
                        }
                    }
                    break;
                case "GO_TO_VIDEO_GENDER":
                    selectMode("online", false);
                    if (pendingExtra) {
                        if (onePFragment != null) {
                            onePFragment.switchToGenderVideo();
                        }
                    }
                    break;
            }
            pendingTarget = null;
            pendingAuto = false;
            pendingExtra = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        logger.debug("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Deferred to the view's message queue so the appear check runs after view creation
        // finishes.
        view.post(new Runnable() {
            @Override
            public void run() {
                showLoggedOtherDeviceDialogIfNeeded();
            }
        });
    }

    /**
     * False unless the one-person page is active and its main fragment reports ready.
     */
    public boolean isOnePShowing() {
        if (currentIndex != 0) {
            return false;
        }
        return onePFragment.isMainFragmentReady();
    }

}
