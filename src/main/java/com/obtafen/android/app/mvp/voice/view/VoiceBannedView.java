/*
 * Builds its controls in code. The constructor stacks a status text and three action texts in a
 * centred vertical column, adds the column to the given view when it is a ViewGroup, wires each
 * action to the listener and hides the view. setBanInfo fills the status and decides whether the
 * unban action shows. showView and hideView toggle the whole view until destroy drops the view and
 * the listener, after which both do nothing.
 */
package com.obtafen.android.app.mvp.voice.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;

/**
 * Shown over the voice page while the user is banned from matching: the ban notice with appeal
 * and community-rules actions, and the pay-to-unban action where the user's ban allows it.
 */
public class VoiceBannedView implements BaseVoiceView {

    /**
     * Not final because destroy clears it; showView and hideView check it for null.
     */
    private View view;
    private Listener listener;
    private final TextView statusText;
    private final TextView unbanButton;
    private final TextView appealButton;
    private final TextView rulesButton;

    public VoiceBannedView(View view) {
        this.view = view;
        // A column of wrapped, centred texts; their order on screen is the order of the addText
        // calls.
        LinearLayout column = new LinearLayout(view.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        statusText = addText(column);
        unbanButton = addText(column);
        unbanButton.setText(R.string.vip_unbanned_user);
        appealButton = addText(column);
        appealButton.setText(R.string.appeal_btn);
        rulesButton = addText(column);
        rulesButton.setText(R.string.community_center);
        // A view that is not a ViewGroup gets no column, so the text views exist but are never
        // shown.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(column);
        }
        // Each click checks the listener, so clicks before setListener or after destroy do
        // nothing.
        unbanButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUnbanClick();
            }
        });
        appealButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAppealClick();
            }
        });
        rulesButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRulesClick();
            }
        });
        // Hidden until showView.
        view.setVisibility(View.GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A permanent ban offers no unban; a ban that ends can be lifted for the config's unban fee. (A
     * user whom the server lets pay the ban off, supportPayUnban, is not banned: OldUser.isBanned.)
     */
    public void setBanInfo(AppConfigInformation config, OldUser user) {
        // With no user, the texts keep whatever they showed before.
        if (user == null) {
            return;
        }
        statusText.setText(R.string.chat_message_show_ban_status);
        // The unban action shows for every ban that is not permanent.
        boolean canUnban = !user.isPermanentBanStatus();
        unbanButton.setVisibility(canUnban ? View.VISIBLE : View.GONE);
    }

    public void showView() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideView() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroy() {
        // Hidden before the reference is dropped, since hideView does nothing once view is null.
        hideView();
        view = null;
        listener = null;
    }

    private TextView addText(LinearLayout parent) {
        TextView textView = new TextView(parent.getContext());
        textView.setGravity(Gravity.CENTER);
        // Each text wraps its content, and the column centres it horizontally.
        parent.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public interface Listener {
        void onUnbanClick();

        void onBanCountdownFinish(long banTime);

        void onAppealClick();

        void onRulesClick();

        void onRechargeClick(int type);
    }
}
