/*
 * A success dialog that shows a reclaim response: its text, plus one of two icon and button-label
 * pairs chosen by the response's fireworks flag, which also shows or hides a separate view. The
 * caller sets the response and listener before the view is created. The confirm tap closes the
 * dialog and then notifies the listener.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.response.ReclaimSignInTaskResponse;
import com.obtafen.android.app.widget.dialog.BaseDialog;

public class ClaimSignInTaskSuccessDialog extends BaseDialog {

    @BindView(R.id.iv_title_icon)
    ImageView mTitleIcon;
    @BindView(R.id.tv_description)
    TextView mDescriptionTextView;
    @BindView(R.id.tv_confirm)
    TextView mConfirmTextView;
    @BindView(R.id.fl_content)
    View mSpecialAnim;

    private ReclaimSignInTaskResponse response;
    private Listener listener;

    public void setResponse(ReclaimSignInTaskResponse response) {
        this.response = response;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return 2131558548;
    }

    @OnClick
    public void onConfirmClick() {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Without a response, the layout's own content is left unchanged.
        if (response == null) return;
        mDescriptionTextView.setText(response.getText());
        final int iconRes;
        final int confirmTextRes;
        final boolean specialAnimEnabled = response.isFirstPopFireworks();
        // The icon is forced visible and sized to its content each time, whatever the layout
        // declares.
        mTitleIcon.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = mTitleIcon.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTitleIcon.setLayoutParams(params);

        // One flag picks both resources and the extra view: true takes the first of each pair and
        // shows the view, false takes the second and hides it.
        iconRes = specialAnimEnabled ? 2131231077 : 2131231076;
        confirmTextRes = specialAnimEnabled ? 2131951725 : 2131951718;

        mTitleIcon.setImageResource(iconRes);
        mConfirmTextView.setText(confirmTextRes);
        mSpecialAnim.setVisibility(specialAnimEnabled ? View.VISIBLE : View.GONE);
    }

    public interface Listener {
        void onConfirm();
    }
}
