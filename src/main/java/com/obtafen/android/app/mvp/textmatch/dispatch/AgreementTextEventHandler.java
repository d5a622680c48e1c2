/*
 * Shows the agreement-update prompt at most once per handler instance. It does so when the app
 * config carries a nonzero agreement update time newer than the one stored under
 * LAST_AGREEMENT_UPDATE_TIME. acceptsEvent limits the handler to the first-stage discover event,
 * and needsFollowUp reports whether the prompt was shown.
 */
package com.obtafen.android.app.mvp.textmatch.dispatch;

import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.mvp.textmatch.TextMatchContract;
import com.obtafen.android.app.util.SharedPrefUtils;

public class AgreementTextEventHandler implements BaseEventHandler {
    private TextMatchContract.View view;
    private AppConfigInformation config;

    private boolean agreementChecked = false;

    public AgreementTextEventHandler(TextMatchContract.View view, AppConfigInformation config) {
        this.view = view;
        this.config = config;
    }

    @Override
    public void onFollowUp() {

    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        if (config == null || view == null) {
            return false;
        }

        // Example: a config time of 200 and a stored time of 100 give 100 < 200, so the prompt
        // shows and true is returned. Later calls return false because agreementChecked is set,
        // and nothing here writes the stored time.
        if (!agreementChecked && config.getAgreementUpdateTime() != 0 && SharedPrefUtils.getInstance().getLong("LAST_AGREEMENT_UPDATE_TIME") < config.getAgreementUpdateTime()) {
            agreementChecked = true;
            view.showAgreementUpdate();
            return true;
        }
        return false;
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        return event instanceof EnterDiscoverFirstStageEvent;
    }

    @Override
    public boolean needsFollowUp(BaseEvent event) {
        return agreementChecked;
    }

    @Override
    public void destroy() {

    }
}
