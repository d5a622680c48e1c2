/*
 * Decides whether to show the gender-option guide when the discover screen enters a stage, and
 * reports the shown state to the server. acceptsEvent requires all of the following: a stage-entry
 * or stage-one-pop event, a male current user, the shared guideShown flag being false, an online
 * option that is not spend-gems gender, match stage 6, a remote-config match-success threshold
 * already reached, and a user outside the treatment group. handleEvent then shows the guide unless
 * a dialog is already up. It sets guideShown and handled, and sends the state with an update
 * request. needsFollowUp reports whether the latest handleEvent call showed the guide.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AppUserStateInformation;
import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.data.request.UpdateUserStateRequest;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.helper.MatchStageHelper;
import com.obtafen.android.app.helper.VcpExperimentGroupHelper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverTwoStageEvent;
import com.obtafen.android.app.mvp.discover.dispatch.events.StageOnePopEvent;
import com.obtafen.android.app.mvp.discover.helper.ViewHelper;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.business.MatchSuccessUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenderOptionGuideHandler implements BaseEventHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger("GenderOptionGuideHandler");

    // shared by all handler instances
    private static boolean guideShown = true;

    /**
     * Outcome of the latest handleEvent call, read by needsFollowUp: true after the guide was
     * shown, false when a dialog blocked it.
     */
    private boolean handled;

    private DiscoverContract.Presenter presenter;
    private DiscoverContract.View view;
    private ViewHelper viewHelper;

    public GenderOptionGuideHandler(DiscoverContract.View view, DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
        this.view = view;

        viewHelper = view.getViewHelper();

        // The fetched value overwrites the shared flag whenever onFetched runs, which can be after
        // events are already being checked against the initial true.
        AppInformationHelper.getInstance().getUserStateInformation(new BaseGetObjectCallback<AppUserStateInformation>() {
            @Override
            public void onFetched(AppUserStateInformation data) {
                guideShown = data.isGuideShown();
                LOGGER.debug("AppUserStateInformation: {}", data);
            }

            @Override
            public void onError(String reason) {
            }
        });
    }

    @Override
    public void onFollowUp() {

    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        // Another dialog is on screen, so the guide is skipped and handled is cleared, making
        // needsFollowUp return false.
        if (view.isShowingDialog()) {
            return handled = false;
        }

        view.showGenderOptionGuide();
        // Set before sendGuideState so the request carries true, and so acceptsEvent on every
        // instance rejects later events.
        guideShown = true;
        handled = true;
        sendGuideState();

        // Returns false in both branches; whether the guide appeared is carried by handled, not by
        // this result.
        return false;
    }

    /**
     * True when the presenter has no online option, or when its spend-gems-gender flag is off.
     */
    private boolean isNotSpendGemsGender() {
        OnlineOption option = presenter.getOnlineOption();

        return option == null || !option.isSpendGemsGender();
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        // Threshold check example: with a threshold of 3, a user with 2 total match successes is
        // rejected and one with 3 is accepted.
        return (event instanceof EnterDiscoverTwoStageEvent
                || event instanceof StageOnePopEvent
                || event instanceof EnterDiscoverFirstStageEvent)
                && presenter.getCurrentUser().isMale()
                && !guideShown
                && isNotSpendGemsGender()
                && MatchStageHelper.getInstance().getStage() == 6
                && FirebaseRemoteConfigHelper.getInstance().getGenderGuideMatchThreshold() <= MatchSuccessUtil.getTotalMatchSuccessCount()
                && !VcpExperimentGroupHelper.getInstance().isTreatmentGroup();
    }

    @Override
    public boolean needsFollowUp(BaseEvent event) {
        return handled;
    }

    @Override
    public void destroy() {

    }

    /**
     * Posts guideShown together with the current user's token; the response goes to an
     * ignore-response callback, and nothing here re-sends the request on failure.
     */
    protected void sendGuideState() {
        UpdateUserStateRequest request = new UpdateUserStateRequest();
        request.setGuideState(guideShown);
        request.setToken(
                CurrentUserHelper.getInstance()
                        .getToken()
        );
        ApiEndpointClient.getService()
                .updateUserState(request)
                .enqueue(new ApiEndpointClient.IgnoreResponseCallback<>());
    }
}
