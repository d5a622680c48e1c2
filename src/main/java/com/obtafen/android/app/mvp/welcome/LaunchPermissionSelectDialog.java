/*
 * Permission guide dialog shown at launch, reusing the base permission dialog's views. Once the
 * view exists, it hides the divider and sets the guide title. When PermissionUtil reports all
 * permissions granted, it colours the note green with an arrow icon, and otherwise red with a jump
 * icon. compactLayout selects which of the positive or negative buttons is shown. Touching outside
 * cancels the dialog, while the back key is blocked.
 */
package com.obtafen.android.app.mvp.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.obtafen.android.app.R;
import com.obtafen.android.app.util.PermissionUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.dialog.BasePermissionSelectDialog;

public class LaunchPermissionSelectDialog extends BasePermissionSelectDialog {
    /**
     * Read once in onViewCreated, so it must be set before the view is created; changing it
     * afterwards does not swap the buttons.
     */
    private boolean compactLayout;

    private void updateStatusView() {
        boolean checked = PermissionUtil.hasAllPermissions();
        this.noteText.setText(ResourceUtil.getString(R.string.text_switch_open_guide));
        this.noteText.setTextColor(this.getResources().getColor(checked ? R.color.green_20 : R.color.red_40));
        this.arrowImage.setImageResource(checked ? R.drawable.vd_arrow : R.drawable.vd_jump);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.setCancelableOnTouchOutside(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.divider.setVisibility(View.GONE);
        this.titleText.setText(R.string.switch_close_guide);
        this.updateStatusView();
        this.positiveText.setVisibility(this.compactLayout ? View.GONE : View.VISIBLE);
        this.negativeText.setVisibility(this.compactLayout ? View.VISIBLE : View.GONE);
        this.setBackBlocked(true);
    }

    public void setCompactLayout(boolean compactLayout) {
        this.compactLayout = compactLayout;
    }
}
