/*
 * Creates the discover screen's sub-views lazily and caches them. On first use, each getter finds
 * a ViewStub in mainView, inflates it, wraps it in its view class and wires a listener that
 * forwards events to presenter or mainView. The ban view is built from the stub itself, and the
 * fail view from the context. Most of them are recorded in views so destroy can tear them down and
 * then release presenter, mainView and wrapperView. The getters read mainView, so they must not
 * run after destroy, and since a ViewStub can be inflated only once, the cache fields keep each
 * stub from being inflated twice.
 */
package com.obtafen.android.app.mvp.discover.helper;

import android.view.View;
import android.view.ViewStub;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.listener.MatchPgcUserViewListener;
import com.obtafen.android.app.mvp.discover.listener.MatchUgcUserViewListener;
import com.obtafen.android.app.mvp.discover.listener.PcGuideViewListener;
import com.obtafen.android.app.mvp.discover.view.BaseDiscoverView;
import com.obtafen.android.app.mvp.discover.view.DiscoverPermissionGuideView;
import com.obtafen.android.app.mvp.discover.view.MatchBanView;
import com.obtafen.android.app.mvp.discover.view.MatchPgcUserView;
import com.obtafen.android.app.mvp.discover.view.MatchRiskInfoView;
import com.obtafen.android.app.mvp.discover.view.MatchScoreView;
import com.obtafen.android.app.mvp.discover.view.MatchUgcUserView;
import com.obtafen.android.app.mvp.discover.view.PcGuideView;
import com.obtafen.android.app.mvp.discover.view.RvcToPcFailView;
import com.obtafen.android.app.mvp.discover.view.StageThreeView;
import com.obtafen.android.app.mvp.discover.view.StageTwoView;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewHelper
{
    private DiscoverContract.Presenter presenter;
    private DiscoverContract.MainView mainView;
    private DiscoverContract.WrapperView wrapperView;
    private MatchPgcUserView pgcUserView;
    private MatchScoreView scoreView;
    private MatchUgcUserView ugcUserView;
    private StageTwoView stageTwoView;
    private MatchBanView banView;
    private MatchRiskInfoView riskInfoView;
    private PcGuideView pcGuideView;
    private StageThreeView stageThreeView;
    private DiscoverPermissionGuideView permissionGuideView;
    private RvcToPcFailView pcFailView;
    /**
     * Sub-views created so far that destroy must tear down; it grows by one on each first
     * creation, except for the ban and PC guide views.
     */
    private List<BaseDiscoverView> views = new ArrayList<>();


    public ViewHelper(
            DiscoverContract.Presenter presenter,
            DiscoverContract.MainView mainView,
            DiscoverContract.WrapperView wrapperView
    )
    {
        this.presenter = presenter;
        this.mainView = mainView;
        this.wrapperView = wrapperView;
    }

    /**
     * The anonymous listeners below read presenter and mainView from this helper when they fire,
     * so after this runs they must not fire.
     */
    public void destroy()
    {
        for (BaseDiscoverView view : views)
        {
            view.destroy();
        }
        presenter = null;
        mainView = null;
        wrapperView = null;
    }

    public DiscoverPermissionGuideView getPermissionGuideView()
    {
        if (permissionGuideView == null)
        {
            ViewStub viewStub = (ViewStub) mainView.findViewById(R.id.stubPermissionGuideLayout);
            View realView = viewStub.inflate();
            permissionGuideView = new DiscoverPermissionGuideView(realView);
            // The first action shows the refresh hint, and the second shows the match panel.
            permissionGuideView.setListener(new DiscoverPermissionGuideView.Listener()
            {
                @Override
                public void onFirstAction()
                {
                    mainView.showRefreshHint();
                }

                @Override
                public void onSecondAction()
                {
                    mainView.showMatchPanel();
                }
            });
            views.add(permissionGuideView);
        }

        return permissionGuideView;
    }

    public MatchBanView getBanView()
    {
        if (banView == null)
        {
            ViewStub viewStub = (ViewStub) mainView.findViewById(R.id.matchBanViewStub);
            // Receives the stub itself rather than an inflated view, and is not added to views, so
            // destroy leaves it alone.
            banView = new MatchBanView(viewStub);
        }
        return banView;
    }

    public MatchPgcUserView getPgcUserView()
    {
        if (pgcUserView == null)
        {
            ViewStub viewStub = (ViewStub) mainView.findViewById(R.id.matchPgcUserViewStub);
            View realView = viewStub.inflate();
            pgcUserView = new MatchPgcUserView(realView);
            pgcUserView.setListener(new MatchPgcUserViewListener(presenter, mainView));
            views.add(pgcUserView);
        }

        return pgcUserView;
    }

    public MatchRiskInfoView getRiskInfoView()
    {
        if (riskInfoView == null)
        {
            ViewStub viewStub = (ViewStub) mainView.findViewById(R.id.matchRiskInfoViewStub);
            View realView = viewStub.inflate();
            // Dismissing makes the presenter visible to the user again, a normal confirm sets the
            // pending "close_button" state, hiding shows the expired state, and a ban confirm
            // disables the presenter.
            riskInfoView = new MatchRiskInfoView(realView, new MatchRiskInfoView.Listener()
            {
                @Override
                public void onDismissed()
                {
                    presenter.setVisibleToUser(true);
                }

                @Override
                public void onNormalConfirm()
                {
                    presenter.setPendingState("close_button", true);
                }

                @Override
                public void onHidden()
                {
                    mainView.showExpired();
                }

                @Override
                public void onBanConfirm()
                {
                    presenter.setEnabled(false);
                }
            });
            views.add(riskInfoView);
        }
        return riskInfoView;
    }

    public MatchScoreView getScoreView()
    {
        if (scoreView == null)
        {
            ViewStub viewStub = (ViewStub) mainView.findViewById(R.id.matchScoreViewStub);
            View realView = viewStub.inflate();
            // Gets no listener, so it only displays what callers set on it.
            scoreView = new MatchScoreView(realView);
            views.add(scoreView);
        }

        return scoreView;
    }

    public MatchUgcUserView getUgcUserView()
    {
        if (ugcUserView == null)
        {
            ViewStub viewStub = (ViewStub) mainView.findViewById(R.id.matchUgcUserViewStub);
            View realView = viewStub.inflate();
            ugcUserView = new MatchUgcUserView(realView);
            views.add(ugcUserView);

            // The listener is given presenter and mainView directly, so it does not depend on this
            // helper's fields.
            ugcUserView.setListener(new MatchUgcUserViewListener(presenter, mainView));
        }

        return ugcUserView;
    }


    public PcGuideView getPcGuideView()
    {
        if (pcGuideView == null)
        {
            ViewStub viewStub = (ViewStub) mainView.findViewById(R.id.stubPcGuideLayout);
            View realView = viewStub.inflate();
            pcGuideView = new PcGuideView(realView);
            // Not added to views, so destroy does not tear it down.
            pcGuideView.setListener(new PcGuideViewListener(presenter, mainView));
        }
        return pcGuideView;
    }

    public RvcToPcFailView getPcFailView()
    {
        if (pcFailView == null)
        {
            // Built from mainView's context with no stub, so it can be created at any time while
            // mainView is set.
            pcFailView = new RvcToPcFailView(mainView.getContext());
            views.add(pcFailView);
        }
        return pcFailView;
    }

    public StageThreeView getStageThreeView()
    {
        if (stageThreeView == null)
        {
            ViewStub viewStub = (ViewStub) mainView.findViewById(R.id.stageThreeViewStub);
            View realView = viewStub.inflate();
            // A ready match is passed on as the new match state with its isRvc flag. A profile
            // click ignores the given match and sets a "match_decline" message state.
            stageThreeView = new StageThreeView(realView, new StageThreeView.Listener()
            {
                @Override
                public void onMatchReady(OldMatch match, boolean isRvc)
                {
                    presenter.setMatchState(isRvc, match);
                }

                @Override
                public void onProfileClick(OldMatch channelInfoData)
                {
                    presenter.setMessageState(false, "match_decline", "");
                }
            });

            views.add(stageThreeView);
        }
        return stageThreeView;
    }

    public StageTwoView getStageTwoView()
    {
        if (stageTwoView == null)
        {
            ViewStub viewStub = (ViewStub) mainView.findViewById(R.id.stageTwoViewStub);
            View realView = viewStub.inflate();
            // Gets the presenter as well as the listener, so it can reach the presenter without
            // going through these callbacks.
            stageTwoView = new StageTwoView(realView, presenter, new StageTwoView.Listener()
            {
                @Override
                public void onMatchStart()
                {
                    mainView.hideRetry();
                }

                @Override
                public void onSettingsClick()
                {
                    presenter.setNotice("other");
                    // Tagged with source "stage2" so this preference click can be told apart from
                    // other entry points.
                    StatisticUtils.event("MATCH_PREFERENCE_CLICK")
                                  .addParam("source", "stage2")
                                  .send();
                }

                @Override
                public void onRewardClick()
                {
                    mainView.showGuide();
                }
            });
            views.add(stageTwoView);
        }
        return stageTwoView;
    }
}
