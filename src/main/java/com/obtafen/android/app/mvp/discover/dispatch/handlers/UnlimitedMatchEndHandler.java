/*
 * Shows the unlimited-match-ended dialog at most once per handler when the discover screen enters
 * its first stage. handleEvent needs the config, view and user, skips treatment-group users, and
 * acts only while the stored preference flag is set and the unlimited period has ended. The dialog
 * appears only if the user cannot afford the match filter fee. After showing it, the handler
 * clears the preference flag so later entries skip it, and sets handled, which blocks repeats and
 * drives needsFollowUp.
 */
package com.obtafen.android.app.mvp.discover.dispatch.handlers;

import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.UnlimitedMatchHelper;
import com.obtafen.android.app.helper.VcpExperimentGroupHelper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEvent;
import com.obtafen.android.app.mvp.discover.dispatch.BaseEventHandler;
import com.obtafen.android.app.mvp.discover.dispatch.events.EnterDiscoverFirstStageEvent;
import com.obtafen.android.app.util.SharedPrefUtils;

public class UnlimitedMatchEndHandler implements BaseEventHandler {

    private boolean handled;

    private DiscoverContract.View view;

    private OldUser user;

    private AppConfigInformation config;

    public UnlimitedMatchEndHandler(DiscoverContract.View view, AppConfigInformation config, OldUser user) {
        this.view = view;
        this.user = user;
        this.config = config;
    }

    @Override
    public void onFollowUp() {

    }

    @Override
    public boolean handleEvent(BaseEvent event) {
        if (config == null
                || view == null
                || user == null
                || handled
                || VcpExperimentGroupHelper.getInstance().isTreatmentGroup()) {
            return false;
        }

        boolean needShowDialog = SharedPrefUtils.getInstance().getBoolean("NEED_SHOW_UNLIMITED_MATCH_END_DIALOG");
        if (UnlimitedMatchHelper.getInstance().isUnlimitedMatchEnded() && needShowDialog) {
            // VCP users are charged the VIP fee. Example: with a VIP fee of 10, money 8 gives 8 <
            // 10, so the dialog shows; money 10 does not.
            int cost = user.getIsVcp() ? config.getMatchFilterFee_VIP() : config.getMatchFilterFee();
            if (user.getMoney() < cost) {
                view.showUnlimitedMatchEndDialog(user, config, "unlimited_card_renew_launch");
                SharedPrefUtils.getInstance().putBoolean("NEED_SHOW_UNLIMITED_MATCH_END_DIALOG", false);
                handled = true;
            }
        }

        // False when the user can afford the fee; the preference flag then stays set, so a later
        // entry can still show the dialog.
        return handled;
    }

    @Override
    public boolean acceptsEvent(BaseEvent event) {
        return event instanceof EnterDiscoverFirstStageEvent;
    }

    @Override
    public boolean needsFollowUp(BaseEvent event) {
        return handled;
    }

    @Override
    public void destroy() {

    }
}
