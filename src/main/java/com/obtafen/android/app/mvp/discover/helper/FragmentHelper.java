/*
 * Creates the four discover sub-fragments on first request, one instance each, hands each the main
 * view, and keeps them in a list so lifecycle events can be passed to all of them.
 * onFragmentsStopped calls hide on every created fragment and onFragmentsResumed calls toggle on
 * each; fragments never requested are not touched. releaseFragments runs onShow on each one and
 * then drops the presenter and main view.
 */
package com.obtafen.android.app.mvp.discover.helper;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.fragment.AbstractDiscoverSubFragment;
import com.obtafen.android.app.mvp.discover.fragment.MatchBlurFragment;
import com.obtafen.android.app.mvp.discover.fragment.MatchEnterBackgroundFragment;
import com.obtafen.android.app.mvp.discover.fragment.MatchFailedFragment;
import com.obtafen.android.app.mvp.discover.fragment.MatchLeaveFragment;
import com.obtafen.android.app.mvp.discover.listener.MatchBlurFragmentListener;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FragmentHelper {
    private static final Logger logger = LoggerFactory.getLogger(FragmentHelper.class);
    private MatchFailedFragment failedFragment;
    private MatchLeaveFragment leaveFragment;
    private MatchBlurFragment blurFragment;
    private MatchEnterBackgroundFragment enterBackgroundFragment;
    /**
     * Holds only the fragments a getter has created, in request order; releaseFragments does not
     * empty it.
     */
    private List<AbstractDiscoverSubFragment> fragments = new ArrayList<>();
    private DiscoverContract.MainView mainView;
    private DiscoverContract.Presenter presenter;

    /**
     * The wrapper view argument is accepted but not stored.
     */
    public FragmentHelper(DiscoverContract.Presenter presenter, DiscoverContract.MainView mainView, DiscoverContract.WrapperView wrapperView) {
        this.presenter = presenter;
        this.mainView = mainView;
    }

    /**
     * Calls onShow on each created fragment and then nulls the presenter and main view. A getter
     * that has to create a fragment after this hands it a null main view, and the blur fragment's
     * listener gets a null presenter.
     */
    public void releaseFragments() {
        for (AbstractDiscoverSubFragment fragment : fragments) {
            fragment.onShow();
        }
        presenter = null;
        mainView = null;
    }

    /**
     * Only the blur fragment also gets a listener, built from the presenter.
     */
    public MatchBlurFragment getBlurFragment() {
        if (blurFragment == null) {
            blurFragment = new MatchBlurFragment();
            blurFragment.setMainView(mainView);
            blurFragment.setListener(new MatchBlurFragmentListener(presenter));
            fragments.add(blurFragment);
        }
        return blurFragment;
    }

    public MatchEnterBackgroundFragment getEnterBackgroundFragment() {
        if (enterBackgroundFragment == null) {
            enterBackgroundFragment = new MatchEnterBackgroundFragment();
            enterBackgroundFragment.setMainView(mainView);
            fragments.add(enterBackgroundFragment);
        }
        return enterBackgroundFragment;
    }

    public MatchFailedFragment getFailedFragment() {
        if (failedFragment == null) {
            failedFragment = new MatchFailedFragment();
            failedFragment.setMainView(mainView);
            fragments.add(failedFragment);
        }
        return failedFragment;
    }

    public MatchLeaveFragment getLeaveFragment() {
        if (leaveFragment == null) {
            leaveFragment = new MatchLeaveFragment();
            leaveFragment.setMainView(mainView);
            fragments.add(leaveFragment);
        }
        return leaveFragment;
    }

    /**
     * Calls hide on every fragment created so far.
     */
    public void onFragmentsStopped() {
        for (AbstractDiscoverSubFragment fragment : fragments) {
            fragment.hide();
        }
    }

    /**
     * Calls toggle on every fragment created so far, in the same order they were created.
     */
    public void onFragmentsResumed() {
        for (AbstractDiscoverSubFragment fragment : fragments) {
            fragment.toggle();
        }
    }
}
