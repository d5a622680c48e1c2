/*
 * A dialog built on BaseDialog that shows a gem count and a claim button. The count and an
 * optional callback are set through package fields before the view is created; onViewCreated then
 * styles the title with two text sizes and writes the count. Tapping claim runs the callback, if
 * any, and then dismisses the dialog.
 */
package com.obtafen.android.app.mvp.vipstore;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.obtafen.android.app.R;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.widget.dialog.BaseDialog;

public class SubsVIPSuccessDialog extends BaseDialog {
    @BindView(R.id.gems_count)
    TextView mGemsCount;
    @BindView(R.id.gems_claim)
    TextView mGemsClaim;
    @BindView(2131364146)
    TextView mTitle;
    /**
     * Read once in onViewCreated, so it must be set before the view is created; later changes are
     * not shown.
     */
    int gemsCount;
    VIPStoreContract.View contractView;
    CallBack callBack;

    @Override
    protected boolean isStateSavedSafe() {
        // False whenever no contract view is attached; true only when the attached one reports
        // itself destroyed.
        return contractView != null && contractView.isDestroyed();
    }

    public interface CallBack {
        void onClaim();
    }
    @Override
    protected int getLayoutResId() {
        return 2131558582;
    }

    @OnClick(R.id.gems_claim)
    public void onClaimClicked() {
        // The callback runs before dismiss() is called.
        if (callBack != null) {
            callBack.onClaim();
        }
        dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sizes of 64 dp and 22 dp are converted to pixels; how they are spread over the title
        // text is up to SpannableUtil.
        SpannableUtil.setTextSizeSpans(mTitle, DensityUtil.dp2px(64), DensityUtil.dp2px(22));
        if (mGemsCount != null) {
            mGemsCount.setText(String.valueOf(gemsCount));
        }
    }
}
