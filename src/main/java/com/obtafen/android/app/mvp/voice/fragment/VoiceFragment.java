/*
 * Hosts the voice tab. onCreate builds a VoicePresenter, a VoiceMainFragment and a
 * VoiceMaskFragment and wires the presenter and main fragment to each other. onCreateView puts
 * both fragments in a vertical pager and inflates three incoming-call views whose listeners report
 * to that presenter. Visibility changes arrive through onHiddenChanged, onViewDidAppear and
 * onViewDidDisappear, which pause or resume matching on the main fragment, partly after a 100 ms
 * Handler delay. Many public methods just forward to the main fragment, the main activity or a
 * call view, and do nothing while that target is null.
 */
package com.obtafen.android.app.mvp.voice.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.obtafen.android.app.R;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.mvp.discover.fragment.DiscoverFragment;
import com.obtafen.android.app.mvp.discover.listener.VoicePcgVideoCallReceiveViewListener;
import com.obtafen.android.app.mvp.discover.view.PcgVideoCallReceiveView;
import com.obtafen.android.app.mvp.discover.view.VoiceCallReceiveView;
import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.mvp.voice.VoicePresenter;
import com.obtafen.android.app.mvp.voice.adapter.VoiceVerticalViewPagerAdapter;
import com.obtafen.android.app.mvp.voice.listener.VoiceCallReceiveViewListener;
import com.obtafen.android.app.mvp.voice.listener.VoiceVerticalViewPagerListener;
import com.obtafen.android.app.mvp.voice.listener.VoiceVideoCallReceiveViewListener;
import com.obtafen.android.app.mvp.voice.min.FloatVoiceHelper;
import com.obtafen.android.app.mvp.discover.view.VideoCallReceiveView;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.view.VerticalViewPager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VoiceFragment extends MainActivity.AbstractMainFragment implements VoiceContract.WrapperView {


    private static final Logger LOGGER = LoggerFactory.getLogger(VoiceFragment.class);


    private VoiceVerticalViewPagerAdapter pagerAdapter;

    private VideoCallReceiveView videoCallReceiveView;

    private PcgVideoCallReceiveView pcgVideoCallReceiveView;

    private VoiceCallReceiveView voiceCallReceiveView;

    private VoiceMainFragment mainFragment;

    private VoiceMaskFragment maskFragment;
    private VoicePresenter presenter;
    private DiscoverFragment discoverFragment;

    /**
     * Pushed into the main activity by setAutoPlay; not read anywhere else in this class.
     */
    private boolean autoPlay = true;
    /**
     * {@code true} 允许滑动
     */
    private boolean swipeEnabled = false;

    /**
     * Written by attachActivity and detachActivity; not read in this class.
     */
    private boolean activityAttached = false;

    /**
     * Created in onCreate; until then the appear and disappear callbacks skip their delayed steps.
     */
    private Handler handler;


    public void refresh() {
        if(mainFragment != null) {
            mainFragment.requestStartMatch();
        }
    }

    /**
     * Returned by getHostActivity; null until attachActivity runs and again after detachActivity.
     */
    private AppCompatActivity attachedActivity;


    /**
     * Keeps the activity for getHostActivity and hands it to the main fragment when one exists.
     */
    public void attachActivity(AppCompatActivity activity) {
        this.attachedActivity = activity;
        activityAttached = true;
        if(mainFragment != null) {
            mainFragment.onAttachActivity(activity);
        }
    }

    /**
     * Clears the host activity, then asks the main fragment to attach its current activity
     * instead.
     */
    public void detachActivity() {
        activityAttached = false;
        attachedActivity = null;
        if(mainFragment != null) {
            mainFragment.attachCurrentActivity();
        }
    }

    public DiscoverFragment getDiscoverFragment() {
        return discoverFragment;
    }

    public void dismissPcgCallReceiveView() {
        if(pcgVideoCallReceiveView == null) {
            return;
        }
        pcgVideoCallReceiveView.hideView();
    }

    public void hidePermissionContent() {
        mPermissionContent.setVisibility(View.GONE);
    }

    public void dismissVideoCallReceiveView() {
        if(videoCallReceiveView == null) {
            return;
        }
        videoCallReceiveView.hide();
    }


    public void dismissVoiceCallReceiveView() {
        if(voiceCallReceiveView == null) {
            return;
        }
        voiceCallReceiveView.hide();
    }

    /**
     * Each show method does nothing until onCreateView has built its call view; otherwise it binds
     * the call data before showing, so the view appears with the new call's data.
     */
    public void showPcgVideoCallReceive(CombinedConversationWrapper wrapper, String callId,
                                       String countryCode, String callType) {
        if(pcgVideoCallReceiveView == null) {
            return;
        }
        pcgVideoCallReceiveView.bind(wrapper, callId, countryCode, callType);
        pcgVideoCallReceiveView.show();
    }

    public void showVideoCallReceive(CombinedConversationWrapper wrapper, String callId,
                                     String countryCode, String callType) {
        if(videoCallReceiveView == null) {
            return;
        }
        videoCallReceiveView.bind(wrapper, callId, countryCode, callType);
        videoCallReceiveView.show();
    }

    public void showVoiceCallReceive(CombinedConversationWrapper wrapper, String callId,
                                     String countryCode, String callType) {
        if(voiceCallReceiveView == null) {
            return;
        }
        voiceCallReceiveView.bind(wrapper, callId, countryCode, callType);
        voiceCallReceiveView.show();
    }

    public void resetScroll() {
        mViewPager.setScrollY(0);
    }

    public void setDiscoverFragment(DiscoverFragment discoverFragment) {
        this.discoverFragment = discoverFragment;
    }

    /**
     * Besides storing the flag, sets the same value on the main activity.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        getMainActivity().setVoiceAutoPlay(autoPlay);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
        mViewPager.setEnableSwipe(swipeEnabled);
    }

    public void showPermissionContent() {
        mPermissionContent.setVisibility(View.VISIBLE);
    }

    public void onMainShown() {
        mainFragment.resumeMatching();
    }

    public void onMainHidden() {
        if(mainFragment != null) {
            mainFragment.pauseMatching();
        }
    }

    /**
     * Moves the pager back one page, e.g. from page 1 to page 0; on page 0 it returns, so the
     * index never goes below zero.
     */
    public synchronized void selectPreviousPage() {
        int currentItem = mViewPager.getCurrentItem();
        if(currentItem == 0)  {
            return;
        }
        mViewPager.setCurrentItem(currentItem - 1);
    }

    public boolean isMainPageShown() {
        return mainFragment != null && mainFragment.isVoiceActive();
    }


    /**
     * A refresh from the wrapper is handled as the main fragment's discover back press.
     */
    @Override
    public void onViewRefresh() {
        if(mainFragment != null) {
            mainFragment.onDiscoverBackPressed();
        }
    }

    @Override
    public void onViewDidAppear() {
        LOGGER.debug("onDiscoverFragment onViewDidAppear");
        // While a floating random-chat call is active, appearing clears that floating state and
        // reopens random chat in the main activity instead of resuming matching.
        if (FloatVoiceHelper.Type.RANDOM_CHAT == FloatVoiceHelper.getInstance().getCallType()) {
            FloatVoiceHelper.getInstance().reset();
            getMainActivity().enterRandomChat(false, true, false, 0L);
            return;
        }
        if (handler == null) {
            return;
        }
        // The main fragment is resumed 100 ms later, and only if the activity is still valid and
        // the main fragment still exists and is visible; onDestroy nulls the main fragment, so a
        // run pending after destruction returns early.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ActivityUtil.isActivityInvalid(getMainActivity())) {
                    return;
                }
                if (mainFragment == null || !mainFragment.isVisible()) {
                    return;
                }
                mainFragment.onViewDidAppear();
                onMainShown();
            }
        }, 100);

        // The discover fragment is told right away, not after the delay.
        if (getDiscoverFragment() != null) {
            getDiscoverFragment().onVoiceTabShown();
        }
    }

    @Override
    public void onViewDidDisappear() {
        LOGGER.debug("onDiscoverFragment onViewDidDisappear");
        // During a floating random-chat call, matching keeps running and the main fragment is not
        // told it disappeared.
        if (FloatVoiceHelper.Type.RANDOM_CHAT == FloatVoiceHelper.getInstance().getCallType()) {
            return;
        }
        // Matching pauses at once, while the main fragment's own disappear callback waits 100 ms
        // under the same checks as in onViewDidAppear.
        onMainHidden();
        if (handler == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ActivityUtil.isActivityInvalid(getMainActivity())) {
                    return;
                }
                if (mainFragment == null || !mainFragment.isVisible()) {
                    return;
                }
                mainFragment.onViewDidDisappear();
            }
        }, 100);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and both child fragments exist before any view, so the pager adapter in
        // onCreateView can use them; the presenter takes the main fragment as its view, and the
        // main fragment gets the presenter, this fragment as wrapper, and the main activity.
        presenter = new VoicePresenter();
        maskFragment = new VoiceMaskFragment();
        maskFragment.setVoiceFragment(this);

        mainFragment = new VoiceMainFragment();
        mainFragment.setVoiceFragment(this);

        mainFragment.attachPresenter(presenter);
        mainFragment.setWrapperView(this);
        mainFragment.setBaseActivity(getMainActivity());
        presenter.bindView(mainFragment, getMainActivity());
        // The Handler is bound to the looper of the thread running onCreate, so the delayed
        // runnables run on that thread.
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LOGGER.debug("onCreateView");
        View contentView = inflater.inflate(2131558631, container, false);
        // Binding fills mViewPager and mPermissionContent, which the lines below and onViewCreated
        // depend on.
        ButterKnife.bind(this, contentView);

        // The adapter uses the child fragment manager, so the main and mask pages are children of
        // this fragment.
        pagerAdapter = new VoiceVerticalViewPagerAdapter(getChildFragmentManager(), mainFragment, maskFragment);
        mViewPager.setAdapter(pagerAdapter);

        VoiceVerticalViewPagerListener listener = new VoiceVerticalViewPagerListener(mViewPager);
        mViewPager.setOnPageChangeListener(listener);


        // Each ViewStub is inflated once here; each call view gets the status bar height and a
        // listener that forwards its actions to the shared presenter.
        View videoCallView = ((ViewStub) contentView.findViewById(R.id.videoCallViewStub)).inflate();
        videoCallReceiveView = new VideoCallReceiveView(videoCallView, ImmersionBar.getStatusBarHeight(this));
        videoCallReceiveView.setListener(new VoiceVideoCallReceiveViewListener(presenter));

        View pcgVideoCallView = ((ViewStub) contentView.findViewById(R.id.pcgVideoCallViewStub)).inflate();
        pcgVideoCallReceiveView = new PcgVideoCallReceiveView(pcgVideoCallView, ImmersionBar.getStatusBarHeight(this));
        pcgVideoCallReceiveView.setListener(new VoicePcgVideoCallReceiveViewListener(presenter));

        View voiceCallView = ((ViewStub) contentView.findViewById(R.id.voiceCallViewStub)).inflate();
        voiceCallReceiveView = new VoiceCallReceiveView(voiceCallView, ImmersionBar.getStatusBarHeight(this));
        voiceCallReceiveView.setListener(new VoiceCallReceiveViewListener(presenter));

        return contentView;
    }





    @Override
    public void onDestroy() {
        // Once these are null, the null checks elsewhere, including those in pending Handler
        // runnables, skip the main fragment.
        mainFragment = null;
        maskFragment = null;
        presenter = null;
        super.onDestroy();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        LOGGER.debug("onHiddenChanged :{}", hidden);
        super.onHiddenChanged(hidden);
        // Shown maps to onViewDidAppear and hidden to onViewDidDisappear, so a tab switch takes
        // the same pause and resume path as the host's callbacks.
        if(!hidden) {
            onViewDidAppear();
        }else {
            onViewDidDisappear();
        }
    }

    @OnClick
    public void onMicEnableClick() {
        // Without a main activity the tap does nothing.
        if(getMainActivity() != null) {
            getMainActivity().requestMicPermission();
        }
    }

    /**
     * Filled by VoiceFragment_ViewBinding during onCreateView; null before that and after
     * unbinding.
     */
    VerticalViewPager mViewPager;


    /**
     * Switched between VISIBLE and GONE by showPermissionContent and hidePermissionContent.
     */
    View mPermissionContent;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Each new pager is given the last swipe setting stored by setSwipeEnabled.
        mViewPager.setEnableSwipe(swipeEnabled);
    }


    @Override
    public void minimize() {
        // Minimizing is handed to the main activity's voice back handling.
        getMainActivity().onVoiceBack();
    }


    @Override
    public AppCompatActivity getHostActivity() {
        return attachedActivity;
    }
}
