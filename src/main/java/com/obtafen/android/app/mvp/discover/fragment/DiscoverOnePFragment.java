/*
 * Builds the one-person discover page inside DiscoverFragment: onCreate creates the presenter, a
 * main fragment and a mask fragment and wires them to each other and to the main activity.
 * onCreateView places the two fragments in a vertical pager and inflates three call and anchor
 * overlays from ViewStubs. Appear and hide events from the parent reach the main fragment 100 ms
 * later through a Handler, and only if the activity is still valid and the main fragment is
 * visible. Other public methods forward navigation and overlay requests to the main fragment or
 * the overlay views, mostly doing nothing while those are null.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;

import com.obtafen.android.R;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.DiscoverOnePPresenter;
import com.obtafen.android.app.mvp.discover.adapter.DiscoverVerticalViewPagerAdapter;
import com.obtafen.android.app.mvp.discover.listener.BehalfAnchorPcViewListener;
import com.obtafen.android.app.mvp.discover.listener.DiscoverVerticalViewPagerListener;
import com.obtafen.android.app.mvp.discover.listener.PcgVideoCallReceiveViewListener;
import com.obtafen.android.app.mvp.discover.listener.VideoCallReceiveViewListener;
import com.obtafen.android.app.mvp.discover.view.BehalfAnchorPcView;
import com.obtafen.android.app.mvp.discover.view.PcgVideoCallReceiveView;
import com.obtafen.android.app.mvp.discover.view.VideoCallReceiveView;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.databinding.FragDiscoverOnePBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscoverOnePFragment extends MainActivity.AbstractMainFragment implements DiscoverContract.WrapperView {
    private static final Logger logger = LoggerFactory.getLogger(DiscoverOnePFragment.class);
    private FragDiscoverOnePBinding binding;
    /**
     * Kept so onViewCreated can reapply the swipe setting to a freshly inflated pager; false until
     * setSwipeEnabled changes it.
     */
    private boolean swipeEnabled = false;
    DiscoverFragment discoverFragment;
    private DiscoverContract.Presenter presenter;
    private DiscoverVerticalViewPagerAdapter pagerAdapter;
    private Handler handler;
    private DiscoverMainFragment mainFragment;
    private AbstractDiscoverContentFragment maskFragment;
    /**
     * Set by setDiscoverEnabled; starts true.
     */
    private boolean readyFlag = true;
    private VideoCallReceiveView videoCallView;
    private PcgVideoCallReceiveView pcgVideoCallView;
    private BehalfAnchorPcView behalfAnchorView;

    public boolean isMainFragmentReady() {
        // False before onCreate and after onDestroy has cleared mainFragment.
        return mainFragment != null && mainFragment.isReady();
    }

    @Override
    public void showLoggedOtherDeviceDialogIfNeeded() {
        logger.debug("onDiscoverFragment onViewDidAppear");
        if (handler == null) {
            return;
        }
        // The 100 ms delay and the re-check inside the runnable mean the appear is skipped if the
        // activity has become invalid or the main fragment is not visible by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtil.isActivityInvalid(getMainActivity()) && mainFragment != null && mainFragment.isVisible()) {
                    mainFragment.onAppear();
                    refreshAfterAppear();
                }
            }
        }, 100);
    }

    @Override
    public void onFragmentHidden() {
        logger.debug("onDiscoverFragment onViewDidDisappear");
        // Pausing happens at once, while the disappear callback is deferred 100 ms with the same
        // guards as the appear.
        pauseMainFragment();
        if (handler == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtil.isActivityInvalid(getMainActivity()) && mainFragment != null && mainFragment.isVisible()) {
                    mainFragment.onDisappear();
                }
            }
        }, 100);
    }

    public DiscoverFragment getDiscoverFragment() {
        return discoverFragment;
    }

    public void hidePcgVideoCall() {
        // Overlay methods return quietly before onCreateView has created the overlay views.
        if (pcgVideoCallView == null) return;
        pcgVideoCallView.hideView();
    }

    public void hideVideoCall() {
        if (videoCallView == null) return;
        videoCallView.hide();
    }

    public void showPcgVideoCall(CombinedConversationWrapper wrapper, String callId, String invitId, String from) {
        if (pcgVideoCallView == null) return;
        pcgVideoCallView.bind(wrapper, callId, invitId, from);
        pcgVideoCallView.show();
    }

    public void showVideoCall(CombinedConversationWrapper wrapper, String callId, String invitId, String from) {
        if (videoCallView == null) return;
        videoCallView.bind(wrapper, callId, invitId, from);
        videoCallView.show();
    }

    public void showBehalfAnchor(OldMatchUser user) {
        if (behalfAnchorView == null) return;
        behalfAnchorView.bindMatchUser(user);
        behalfAnchorView.show();
    }

    public void resetScroll() {
        // Scrolls the pager's own view offset back to the top; the current page is not changed.
        binding.viewpager.setScrollY(0);
    }

    public void goToVideoPage() {
        if (mainFragment != null) {
            mainFragment.goToVideoTab();
        }
    }

    public void setDiscoverFragment(DiscoverFragment discoverFragment) {
        this.discoverFragment = discoverFragment;
    }

    public void setDiscoverEnabled(boolean enabled) {
        // The main activity is told on every call, not just when the value changes.
        readyFlag = enabled;
        getMainActivity().onDiscoverVisibilityChanged(enabled);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        binding.viewpager.setEnableSwipe(swipeEnabled);
    }

    @Override
    public void onBackPressed() {
        // The main fragment gets the first chance to consume back; otherwise the default handling
        // runs.
        if (mainFragment == null || !mainFragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DiscoverOnePPresenter();
        maskFragment = new DiscoverMaskFragment();
        maskFragment.setDiscoverOnePFragment(this);
        mainFragment = new DiscoverMainFragment();
        mainFragment.setDiscoverOnePFragment(this);
        // The presenter is shared: the main fragment receives it, and attachView makes the main
        // fragment its view, so the overlay listeners and the main fragment go through the same
        // instance.
        mainFragment.setPresenter(presenter);
        mainFragment.setOnePFragment(this);
        mainFragment.bindActivity(getMainActivity());
        presenter.attachView(mainFragment, getMainActivity());
        // The presenter's onCreate runs only after attachView, so it already has its view and
        // activity.
        presenter.onCreate();
        handler = new Handler();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        logger.debug("DiscoverOnePFragment onCreateView");
        View view = inflater.inflate(R.layout.frag_discover_one_p, container, false);
        binding = FragDiscoverOnePBinding.bind(view);
        // The adapter uses this fragment's child fragment manager and is given the two page
        // fragments created in onCreate.
        pagerAdapter = new DiscoverVerticalViewPagerAdapter(getChildFragmentManager(), mainFragment, maskFragment);
        binding.viewpager.setAdapter(pagerAdapter);
        DiscoverVerticalViewPagerListener pagerListener = new DiscoverVerticalViewPagerListener(binding.viewpager);
        binding.viewpager.setOnPageChangeListener(pagerListener);
        ViewStub videoCallViewStub = view.findViewById(R.id.videoCallViewStub);
        // Each ViewStub is inflated right away and wrapped with the status bar height; each
        // overlay's listener talks to the shared presenter.
        videoCallView = new VideoCallReceiveView(videoCallViewStub.inflate(), ImmersionBar.getStatusBarHeight(this));
        videoCallView.setListener(new VideoCallReceiveViewListener(presenter));
        ViewStub pcgVideoCallViewStub = view.findViewById(R.id.pcgVideoCallViewStub);
        pcgVideoCallView = new PcgVideoCallReceiveView(pcgVideoCallViewStub.inflate(), ImmersionBar.getStatusBarHeight(this));
        pcgVideoCallView.setListener(new PcgVideoCallReceiveViewListener(presenter));
        ViewStub behalfAnchorViewStub = view.findViewById(R.id.behalfAnchorViewStub);
        behalfAnchorView = new BehalfAnchorPcView(behalfAnchorViewStub.inflate(), ImmersionBar.getStatusBarHeight(this));
        behalfAnchorView.setListener(new BehalfAnchorPcViewListener(presenter));
        return view;
    }

    @Override
    public void onDestroy() {
        // Clearing these makes the null-guarded forwarding methods no-ops after destruction.
        mainFragment = null;
        maskFragment = null;
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        logger.debug("onHiddenChanged :{}", hidden);
        super.onHiddenChanged(hidden);

        // Only hiding is handled here; becoming visible again does not dispatch an appear.
        if (hidden) {
            onFragmentHidden();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        binding.viewpager.setEnableSwipe(swipeEnabled);
    }

    public void switchToGenderVideo() {
        if (mainFragment != null) {
            mainFragment.showGenderVideo();
        }
    }

    public void openSafetyPage() {
        if (mainFragment != null) {
            mainFragment.showSafetyPage();
        }
    }

    public void refreshAfterAppear() {
        mainFragment.refreshContent();
    }

    public void pauseMainFragment() {
        if (mainFragment != null) {
            mainFragment.pauseFragment();
        }
    }

    public synchronized void goToPreviousPage() {
        int currentItem = binding.viewpager.getCurrentItem();
        // Already on the first page, so there is nothing before it. Example: from item 1 the pager
        // moves to item 0, and a second call returns here.
        if (currentItem == 0) {
            return;
        }
        currentItem--;
        binding.viewpager.setCurrentItem(currentItem);
    }
}
