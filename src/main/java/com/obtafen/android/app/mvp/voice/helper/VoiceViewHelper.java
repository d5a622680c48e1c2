/*
 * Builds the voice screen's sub-views lazily: the first call to each getter inflates that view's
 * ViewStub placeholder from the main view, and later calls return the cached wrapper. Each wrapper
 * is added to a list that release walks to destroy it before dropping the presenter and main view.
 * Three of the four views get a listener holding the presenter and main view captured at creation,
 * and the score view gets none.
 */
package com.obtafen.android.app.mvp.voice.helper;

import android.view.View;
import android.view.ViewStub;

import com.obtafen.android.app.R;
import com.obtafen.android.app.mvp.voice.VoiceContract;
import com.obtafen.android.app.mvp.voice.listener.VoiceBannedViewListener;
import com.obtafen.android.app.mvp.voice.listener.VoiceMatchUserListener;
import com.obtafen.android.app.mvp.voice.listener.VoiceStageOneOptionViewListener;
import com.obtafen.android.app.mvp.voice.view.BaseVoiceView;
import com.obtafen.android.app.mvp.voice.view.VoiceBannedView;
import com.obtafen.android.app.mvp.voice.view.VoiceMatchUserView;
import com.obtafen.android.app.mvp.voice.view.VoiceScoreView;
import com.obtafen.android.app.mvp.voice.view.VoiceStageOneOptionView;

import java.util.ArrayList;
import java.util.List;

public class VoiceViewHelper {

    private VoiceContract.Presenter presenter;
    private VoiceContract.MainView mainView;

    private VoiceScoreView scoreView;
    private VoiceStageOneOptionView stageOneOptionView;
    private VoiceMatchUserView matchUserView;
    private VoiceBannedView bannedView;


    /**
     * Each view created by a getter is added here once, in creation order.
     */
    private List<BaseVoiceView> views = new ArrayList<>();


    public VoiceViewHelper(VoiceContract.Presenter presenter, VoiceContract.MainView mainView) {
        this.presenter = presenter;
        this.mainView = mainView;
    }

    public void release() {
        for (BaseVoiceView listener : views) {
            listener.destroy();
        }
        // After this, a getter for a view not yet created would look up its stub on a null main
        // view. Such getters must therefore run before release.
        this.presenter = null;
        this.mainView = null;
    }


    public VoiceScoreView getScoreView() {
        if (scoreView == null) {
            ViewStub viewStub = (ViewStub) mainView.findViewById(R.id.voice_score_layout_stub);
            // A ViewStub replaces itself with its layout on inflate and leaves the hierarchy, so
            // looking the stub id up again would not find it. Caching the wrapper keeps a second
            // call from inflating again.
            View view = viewStub.inflate();
            scoreView = new VoiceScoreView(view);
            views.add(scoreView);
        }
        return scoreView;
    }

    public VoiceMatchUserView getMatchUserView() {
        if (matchUserView == null) {
            ViewStub viewStub = (ViewStub) mainView.findViewById(R.id.voice_match_user_content_stub);
            View view = viewStub.inflate();
            matchUserView = new VoiceMatchUserView(view);
            matchUserView.setListener(new VoiceMatchUserListener(presenter, mainView));
            views.add(matchUserView);
        }
        return matchUserView;
    }

    public VoiceStageOneOptionView getStageOneOptionView() {
        if (stageOneOptionView == null) {
            ViewStub viewStub = (ViewStub) mainView.findViewById(R.id.voice_stage_one_option_layout_stub);
            View view = viewStub.inflate();
            stageOneOptionView = new VoiceStageOneOptionView(view);
            stageOneOptionView.setListener(new VoiceStageOneOptionViewListener(mainView, presenter));
            views.add(stageOneOptionView);
        }
        return stageOneOptionView;
    }

    public VoiceBannedView getBannedView() {
        if (bannedView == null) {
            ViewStub viewStub = (ViewStub) mainView.findViewById(R.id.voice_match_banned_layout_stub);
            View view = viewStub.inflate();
            bannedView = new VoiceBannedView(view);
            bannedView.setListener(new VoiceBannedViewListener(presenter, mainView));
            views.add(bannedView);
        }
        return bannedView;
    }

}
