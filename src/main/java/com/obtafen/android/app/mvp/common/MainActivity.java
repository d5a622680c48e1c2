/*
 * Hosts the five tab fragments in a pager and keeps them in one list indexed by the TAB_
 * constants. It tracks the current tab so it can tell the old tab it is hidden and the new one
 * that it shows. Every tab change goes through selectTab. The intent's extras pick the starting
 * tab and any open-screen link, and delayed tasks on the main-thread handler drive the tab bar and
 * the switch to a video chat.
 */
package com.obtafen.android.app.mvp.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obtafen.android.app.R;
import com.obtafen.android.app.mvp.chat.ChatFragment;
import com.obtafen.android.app.mvp.discover.fragment.DiscoverFragment;
import com.obtafen.android.app.mvp.me.MeFragment;
import com.obtafen.android.app.mvp.textmatch.fragment.TextMatchFragment;
import com.obtafen.android.app.mvp.voice.fragment.VoiceFragment;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.view.HorizontalNoScrollAnimViewPager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * The main screen: the tabs video match (discover), voice match, text match, chats and me, in a pager
 * that only the tab bar moves. ActivityUtil opens it with the extras TARGET (which tab, GO_TO_...),
 * AUTO_START (start matching at once), OPEN_SCREEN_JUMP_URL and OPEN_SCREEN_JUMP_TYPE (where the
 * open-screen page leads: 2 is a web page, any other type a link inside the app).
 */
public class MainActivity extends BaseAgoraActivity {

    private static final Logger logger = LoggerFactory.getLogger(MainActivity.class);

    public static final int TAB_DISCOVER = 0;
    public static final int TAB_VOICE = 1;
    public static final int TAB_TEXT = 2;
    public static final int TAB_CHAT = 3;
    public static final int TAB_ME = 4;

    private static final int JUMP_TYPE_WEB = 2;

    HorizontalNoScrollAnimViewPager mViewPager;
    TabLayout mIndicator;
    View mTransIndicatorBkg;
    TabLayout mTransIndicator;
    FrameLayout mIndicatorWrapper;
    View mSeperateLine;

    /**
     * Indexed by the TAB_ constants, so the adds in onCreate must keep that order; the pager
     * adapter reads the same list.
     */
    private final List<AbstractMainFragment> fragments = new ArrayList<>();
    /**
     * Carries the delayed tab bar and tab switch tasks; onDestroy clears it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DiscoverFragment discoverFragment;
    /**
     * The tab last told that it shows; switchTab updates it, not the pager.
     */
    private int currentTab = TAB_DISCOVER;
    private boolean initFinished;
    private boolean voiceAutoPlay;
    private boolean bannerVisible;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        ButterKnife.bind(this);

        // After a recreation the pager shows the fragments restored under these tags. Reusing them
        // keeps this list pointing at the attached instances; a new fragment is made only when
        // none was restored.
        Fragment page = findPageFragment(TAB_DISCOVER);
        discoverFragment = page instanceof DiscoverFragment ? (DiscoverFragment) page : new DiscoverFragment();
        page = findPageFragment(TAB_VOICE);
        VoiceFragment voiceFragment = page instanceof VoiceFragment ? (VoiceFragment) page : new VoiceFragment();
        voiceFragment.setDiscoverFragment(discoverFragment);
        page = findPageFragment(TAB_TEXT);
        TextMatchFragment textMatchFragment = page instanceof TextMatchFragment
                ? (TextMatchFragment) page : new TextMatchFragment();
        textMatchFragment.setAgoraActivity(this);
        fragments.add(discoverFragment);
        fragments.add(voiceFragment);
        fragments.add(textMatchFragment);
        page = findPageFragment(TAB_CHAT);
        fragments.add(page instanceof ChatFragment ? (ChatFragment) page : new ChatFragment());
        page = findPageFragment(TAB_ME);
        fragments.add(page instanceof MeFragment ? (MeFragment) page : new MeFragment());
        // Every tab gets this activity, restored ones included, so getMainActivity works before
        // the fragment is attached.
        for (AbstractMainFragment fragment : fragments) {
            fragment.setMainActivity(this);
        }
        final int[] titles = {R.string.main_tab_video, R.string.main_tab_voice, R.string.main_tab_text,
                R.string.main_tab_chat, R.string.main_tab_me};

        // A limit equal to the tab count keeps every page's fragment alive, so switching tabs does
        // not rebuild one.
        mViewPager.setOffscreenPageLimit(fragments.size());
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the selected page is resumed, which
        // isTabShowing relies on.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switchTab(position);
            }
        });
        mIndicator.setupWithViewPager(mViewPager);
        mTransIndicator.setupWithViewPager(mViewPager);
        // Set before handleIntent runs, so isInitFinished is already true during any tab switch
        // the intent causes.
        initFinished = true;
        handleIntent(getIntent());
    }

    /** The page fragment that the pager's adapter restored for the position, if any. */
    private Fragment findPageFragment(int position) {
        // FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<position>; this
        // needs mViewPager to be set before it is called.
        return getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + mViewPager.getId() + ":" + position);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs after each resume, so the current tab is told it shows both at start and when the
        // user comes back to the screen.
        fragments.get(currentTab).showLoggedOtherDeviceDialogIfNeeded();
    }

    @Override
    protected void onPause() {
        // Paired with onPostResume: the current tab is told it is hidden whenever the screen
        // leaves the front.
        fragments.get(currentTab).onFragmentHidden();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops the delayed tab bar and tab switch tasks so none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void closePage() {
        // Back on this screen is left to the current tab; the default in AbstractMainFragment
        // moves the task to the back instead of finishing.
        fragments.get(currentTab).onBackPressed();
    }

    /** Opens the tab that the extras name, and the open-screen page's link. */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String target = intent.getStringExtra("TARGET");
        boolean autoStart = intent.getBooleanExtra("AUTO_START", false);
        if (!TextUtils.isEmpty(target)) {
            logger.debug("handleIntent target:{}, autoStart:{}", target, autoStart);
            switch (target) {
                case "GO_TO_VOICE":
                    setAutoPlayAndSelect(autoStart);
                    break;
                case "GO_TO_CHAT":
                    selectTab(TAB_CHAT);
                    break;
                case "GO_TO_ME":
                    selectTab(TAB_ME);
                    break;
                case "GO_TO_SAFETY":
                    // GO_TO_SAFETY keeps its own name and is passed with the flag set to true. The
                    // gender variant below is renamed to GO_TO_VIDEO_GENDER. Any other target goes
                    // to the discover tab through setTarget, without the flag.
                    discoverFragment.setTargetWithFlag(target, autoStart, true);
                    selectTab(TAB_DISCOVER);
                    break;
                case "GO_TO_VIDEO_GENDER_WITH_OTHER":
                    discoverFragment.setTargetWithFlag("GO_TO_VIDEO_GENDER", autoStart, true);
                    selectTab(TAB_DISCOVER);
                    break;
                default:
                    discoverFragment.setTarget(target, autoStart);
                    selectTab(TAB_DISCOVER);
                    break;
            }
            // Removing TARGET after use means the same intent, read again through getIntent,
            // doesn't switch tabs a second time.
            intent.removeExtra("TARGET");
        }
        String jumpUrl = intent.getStringExtra("OPEN_SCREEN_JUMP_URL");
        if (!TextUtils.isEmpty(jumpUrl)) {
            intent.removeExtra("OPEN_SCREEN_JUMP_URL");
            // A missing type reads as 0 and so opens as a link inside the app; only 2 goes to the
            // browser.
            if (intent.getIntExtra("OPEN_SCREEN_JUMP_TYPE", 0) == JUMP_TYPE_WEB) {
                ActivityUtil.openUrlInBrowser(this, jumpUrl);
            } else {
                ActivityUtil.handleDeepLink(this, jumpUrl);
            }
        }
    }

    /** Teenager mode may not be used at this hour: the app closes. */
    public void onTeenagerUnused() {
        logger.info("teenager mode restricted now, closing");
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity.
        finishAffinity();
    }

    /** The teenager's use time for today is used up: the app closes. */
    public void onRecordTimeout() {
        logger.info("teenager use time used up, closing");
        finishAffinity();
    }

    private void setAutoPlayAndSelect(boolean autoPlay) {
        voiceAutoPlay = autoPlay;
        selectTab(TAB_VOICE);
    }

    private void selectTab(int tab) {
        // Setting the pager to the page it already shows fires no onPageSelected, so switchTab is
        // called directly. Example: with the pager on 1, selectTab(3) moves the pager,
        // onPageSelected(3) calls switchTab(3), tab 1 is hidden and tab 3 shown.
        if (mViewPager.getCurrentItem() != tab) {
            mViewPager.setCurrentItem(tab);
        } else {
            switchTab(tab);
        }
    }

    /** The tab that was shown is told it is hidden, the new one that it shows. */
    private void switchTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        // A fragment not yet added to the activity is not told it is hidden.
        if (fragments.get(currentTab).isAdded()) {
            fragments.get(currentTab).onFragmentHidden();
        }
        currentTab = tab;
        // While the screen isn't resumed, for example when onCreate's handleIntent selects a tab,
        // the new tab is not told here that it shows; onPostResume does that later.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            fragments.get(tab).showLoggedOtherDeviceDialogIfNeeded();
        }
    }

    public boolean isInitFinished() {
        return initFinished;
    }

    public boolean isDiscoverPageSelected() {
        return currentTab == TAB_DISCOVER;
    }

    public boolean isVoicePageSelected() {
        return currentTab == TAB_VOICE;
    }

    /** While the discover page can't be used, the tab bar keeps the user on it. */
    public void onDiscoverVisibilityChanged(boolean enabled) {
        // The bar is hidden only when the discover tab is both selected and disabled. enabled
        // false on discover gives GONE; enabled false on any other tab gives VISIBLE.
        mIndicatorWrapper.setVisibility(enabled || !isDiscoverPageSelected() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the tab bar after delay ms: the plain bar, or the see-through one over the
     * page's background with its separating line.
     */
    public void showPageIndicator(final boolean show, final boolean needAnim, final boolean transparent,
                                  final boolean showLine, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The task runs after delay ms, by which time the activity may be finishing.
                if (ActivityUtil.isActivityInvalid(MainActivity.this)) {
                    return;
                }
                // transparent picks the see-through bar with its background, otherwise the plain
                // bar; the line and the wrapper are set independently of it.
                mIndicator.setVisibility(transparent ? View.GONE : View.VISIBLE);
                mTransIndicator.setVisibility(transparent ? View.VISIBLE : View.GONE);
                mTransIndicatorBkg.setVisibility(transparent ? View.VISIBLE : View.GONE);
                mSeperateLine.setVisibility(showLine ? View.VISIBLE : View.GONE);
                mIndicatorWrapper.setVisibility(show ? View.VISIBLE : View.GONE);
                // The 200 ms fade from alpha 0 runs only when showing; hiding is immediate.
                if (show && needAnim) {
                    mIndicatorWrapper.setAlpha(0f);
                    mIndicatorWrapper.animate().alpha(1f).setDuration(200L).start();
                }
            }
        }, delay);
    }

    public void setVoiceAutoPlay(boolean autoPlay) {
        voiceAutoPlay = autoPlay;
    }

    public boolean isVoiceAutoPlay() {
        return voiceAutoPlay;
    }

    /** Leaves the voice tab for a random video chat on the discover tab. */
    public void enterRandomChat(boolean autoStart, boolean fromVoice, boolean withGender, long delay) {
        logger.debug("enterRandomChat autoStart:{}, fromVoice:{}, withGender:{}", autoStart, fromVoice, withGender);
        final String target = withGender ? "GO_TO_VIDEO_GENDER" : "GO_TO_VIDEO";
        // The target is set at once. The tab switch waits delay ms and is skipped if the activity
        // is no longer valid.
        discoverFragment.setTargetWithFlag(target, autoStart, withGender);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtil.isActivityInvalid(MainActivity.this)) {
                    selectTab(TAB_DISCOVER);
                }
            }
        }, delay);
    }

    /** The voice tab's back leads to the discover tab. */
    public void onVoiceBack() {
        selectTab(TAB_DISCOVER);
    }

    public void showDiscoverTab() {
        selectTab(TAB_DISCOVER);
    }

    /** A tab reports that it shows. */
    public void onTabSelected(int tab) {
        StatisticUtils.event("MAIN_TAB_SHOW").put("tab", String.valueOf(tab)).send();
    }

    public void setBannerVisible(boolean visible) {
        bannerVisible = visible;
        // The separating line is hidden while a banner shows; a later showPageIndicator call sets
        // it again from showLine.
        mSeperateLine.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public boolean isBannerVisible() {
        return bannerVisible;
    }

    /**
     * A tab of the main screen. The activity tells the tab when it shows
     * (showLoggedOtherDeviceDialogIfNeeded) and when it is hidden (onFragmentHidden); the tabs of
     * each kind hook in under the names they use.
     */
    public static abstract class AbstractMainFragment extends BaseFragment {

        private MainActivity mainActivity;

        public void setMainActivity(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        public MainActivity getMainActivity() {
            if (mainActivity != null) {
                return mainActivity;
            }
            return (MainActivity) getActivity();
        }

        @Nullable
        public MainActivity getMainActivityOrNull() {
            if (mainActivity != null) {
                return mainActivity;
            }
            // Null when the fragment is not attached or its host is some other activity.
            return getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
        }

        /** The tab shows. */
        public void showLoggedOtherDeviceDialogIfNeeded() {
            // Three hooks run in this order on every show; a tab overrides the ones under the
            // names it uses.
            onViewDidAppear();
            onContentShown();
            onPageShow();
        }

        /** The tab is hidden. */
        public void onFragmentHidden() {
            onViewDidDisappear();
            onContentHidden();
        }

        public void onViewDidAppear() {
        }

        public void onViewDidDisappear() {
        }

        public void onContentShown() {
        }

        public void onContentHidden() {
        }

        public void onPageShow() {
        }

        /** The tab is shown again while it is showing. */
        public void onViewRefresh() {
        }

        public void onBackPressed() {
            if (getActivity() != null) {
                // moveTaskToBack(true) sends the whole task to the background instead of
                // finishing, so the main screen keeps its state.
                getActivity().moveTaskToBack(true);
            }
        }

        public boolean isTabShowing() {
            // True only for the selected tab, since the pager resumes just the current page, and
            // only while a MainActivity is reachable.
            return isResumed() && getMainActivityOrNull() != null;
        }
    }
}
