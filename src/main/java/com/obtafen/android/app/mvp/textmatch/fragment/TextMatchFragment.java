/*
 * Hosts the text-match screen. onCreate builds a TextMatchPresenter and a TextMatchMainFragment
 * and wires them to each other and to the agora activity. onCreateView then adds the main fragment
 * to child_fragment_container and inflates a BehalfAnchorPcView from a view stub. Back presses go
 * to the main fragment at once. Content shown/hidden events reach it after 100 ms, and only if the
 * activity is still valid and the main fragment visible. setAgoraActivity has to run before
 * onCreate, because onCreate passes the activity on at that point.
 */
package com.obtafen.android.app.mvp.textmatch.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.obtafen.android.R;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.mvp.discover.view.BehalfAnchorPcView;
import com.obtafen.android.app.mvp.textmatch.TextMatchContract;
import com.obtafen.android.app.mvp.textmatch.TextMatchPresenter;
import com.obtafen.android.app.mvp.textmatch.listener.TextBehalfAnchorPcViewListener;
import com.obtafen.android.app.util.ActivityUtil;

public class TextMatchFragment extends MainActivity.AbstractMainFragment implements TextMatchContract.WrapperView {

    public void setAgoraActivity(BaseAgoraActivity agoraActivity) {
        this.agoraActivity = agoraActivity;
    }

    private TextMatchMainFragment mainFragment;
    private BaseAgoraActivity agoraActivity;
    private BehalfAnchorPcView behalfAnchorView;
    private TextMatchPresenter presenter;
    private Handler handler;

    private void replaceChildFragment(Fragment fragment) {
        // Guards against a second add when the view is re-created. The back stack entry takes the
        // fragment's tag, which is still null for a fragment never added, so the entry is unnamed.
        if (fragment.isAdded()) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.child_fragment_container, fragment);
        ft.addToBackStack(fragment.getTag());
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }

    public BaseAgoraActivity getAgoraActivity() {
        return agoraActivity;
    }

    @Override
    public void onContentShown() {
        super.onContentShown();
        // handler is created in onCreate; calls that arrive earlier are dropped.
        if (handler == null) {
            return;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again when the delayed task runs, because the activity may be finished
                // or the main fragment hidden during the 100 ms wait.
                if (!ActivityUtil.isActivityInvalid(getAgoraActivity())) {
                    if (mainFragment != null && mainFragment.isVisible()) {
                        mainFragment.onContentShown();
                    }
                }
            }
        }, 100);
    }

    @Override
    public void onContentHidden() {
        super.onContentHidden();

        // Same rule as onContentShown: before onCreate there is no handler, so the event is
        // dropped.
        if (handler == null) {
            return;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               if (!ActivityUtil.isActivityInvalid(getAgoraActivity())) {
                    if (mainFragment != null && mainFragment.isVisible()) {
                        mainFragment.onContentHidden();
                    }
                }
            }
        }, 100);
    }

    @Override
    public void onBackPressed() {
        // mainFragment is null only before onCreate, so an early back press does nothing.
        if (mainFragment != null) {
            mainFragment.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new TextMatchPresenter();

        mainFragment = new TextMatchMainFragment();
        mainFragment.setTextMatchFragment(this);
        mainFragment.setPresenter(presenter);
        mainFragment.setBaseAgoraActivity(getAgoraActivity());

        // The presenter gets the main fragment as its view once that fragment has its presenter
        // and activity, so both sides are linked before either is used.
        presenter.init(mainFragment, getAgoraActivity());

        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.frag_text_match, container, false);

        // Runs on every view creation; the main fragment, which is created only once in onCreate,
        // is added only the first time.
        replaceChildFragment(mainFragment);

        ViewStub behalfAnchorViewStub = mainView.findViewById(R.id.behalf_anchor_pc_view_stub);
        // Each created view inflates its own stub, so behalfAnchorView always points at the
        // current view hierarchy.
        View behalfAnchorRoot = behalfAnchorViewStub.inflate();
        behalfAnchorView = new BehalfAnchorPcView(behalfAnchorRoot, ImmersionBar.getStatusBarHeight(this));
        // Anchor view events go to the presenter shared with the main fragment.
        behalfAnchorView.setListener(new TextBehalfAnchorPcViewListener(presenter));
        return mainView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void updateMatchUser(OldMatchUser matchUser) {
        // behalfAnchorView exists only after onCreateView, so match users that arrive earlier are
        // ignored.
        if (behalfAnchorView == null) {
            return;
        }

        behalfAnchorView.bindMatchUser(matchUser);
        behalfAnchorView.show();
    }
}
