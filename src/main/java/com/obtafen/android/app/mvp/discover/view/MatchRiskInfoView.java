/*
 * Fills and shows a notice from a MatchRiskInfo and a banned flag, then turns its two buttons into
 * Listener calls. Both buttons hide the notice first, so onHidden() runs before onBanConfirm(),
 * onNormalConfirm() or onDismissed(). hide() does nothing unless the notice is visible, so
 * onHidden() fires once per showing.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.text.TextUtils;
import android.view.View;

import com.obtafen.android.app.data.MatchRiskInfo;
import com.obtafen.android.databinding.ViewMatchRiskInfoBinding;

/**
 * Tells the user that the last match was reported as uncomfortable. The first button confirms
 * (for a ban, confirms the ban); the second closes the notice.
 */
public class MatchRiskInfoView implements BaseDiscoverView {
    private View rootView;
    private ViewMatchRiskInfoBinding binding;
    private Listener listener;
    private boolean banned;

    public MatchRiskInfoView(View rootView, Listener listener) {
        this.rootView = rootView;
        this.listener = listener;
        this.binding = ViewMatchRiskInfoBinding.bind(rootView);
        binding.firstButton.setOnClickListener(v -> {
            // Read before hide(): if onHidden() clears the listener, for example through
            // destroy(), the confirm still goes to the listener captured here.
            Listener l = this.listener;
            hide();
            if (l != null) {
                // banned holds the value from the last show() call.
                if (banned) {
                    l.onBanConfirm();
                } else {
                    l.onNormalConfirm();
                }
            }
        });
        binding.secondButton.setOnClickListener(v -> {
            Listener l = this.listener;
            hide();
            if (l != null) {
                l.onDismissed();
            }
        });
    }

    /**
     * Shows the risk label of the report; banned picks the ban confirmation for the first button.
     */
    public void show(MatchRiskInfo riskInfo, boolean banned) {
        if (rootView == null) {
            return;
        }
        this.banned = banned;
        String label = riskInfo == null ? null : riskInfo.getRiskLabel();
        // A null info or an empty label hides the label row.
        binding.firstTextView.setText(TextUtils.isEmpty(label) ? "" : label);
        binding.firstLayout.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        // Exactly one of the second and third layouts is visible, chosen by banned.
        binding.secondLayout.setVisibility(banned ? View.VISIBLE : View.GONE);
        binding.thirdLayout.setVisibility(banned ? View.GONE : View.VISIBLE);
        rootView.setVisibility(View.VISIBLE);
    }

    public boolean isShowing() {
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        if (!isShowing()) {
            return;
        }
        rootView.setVisibility(View.GONE);
        if (listener != null) {
            listener.onHidden();
        }
    }

    @Override
    public void destroy() {
        // The click handlers stay attached, but with rootView null, hide() and show() then do
        // nothing.
        listener = null;
        binding = null;
        rootView = null;
    }

    public interface Listener {
        void onDismissed();

        void onNormalConfirm();

        void onHidden();

        void onBanConfirm();
    }
}
