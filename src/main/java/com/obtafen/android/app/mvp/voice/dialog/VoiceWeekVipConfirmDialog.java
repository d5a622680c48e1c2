/*
 * Fetches a RegionVip and shows its gem count in a formatted string, sets a fixed description, and
 * either dismisses on cancel or opens the VIP store and then dismisses.
 * VoiceWeekVipConfirmDialog_ViewBinding fills the two text views and wires both click handlers
 * when ButterKnife.bind runs, so the fields stay null until onViewCreated. The activity passed to
 * setActivity is the one the fetch callback checks and the store is opened with.
 */
package com.obtafen.android.app.mvp.voice.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.RegionVip;
import com.obtafen.android.app.helper.VoiceLanguageVipHelper;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.dialog.BaseDialog;

public class VoiceWeekVipConfirmDialog extends BaseDialog {
    private BaseActivity activity;

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    TextView mRegionVipDes;

    TextView mRegionVipCount;

    @OnClick
    public void onCancel(View view) {
        this.dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The gem count is set only when this callback fires, possibly after the description
        // below; if the activity is invalid by then, the text view is left untouched.
        VoiceLanguageVipHelper.getInstance().getRegionVip(new BaseGetObjectCallback.SimpleCallback<RegionVip>() {
            @Override
            public void onFetched(RegionVip regionVip) {
                if (ActivityUtil.isActivityInvalid(activity)) {
                    return;
                }
                mRegionVipCount.setText(ResourceUtil.getFormattedString(2131952023, regionVip.getGems()));
            }
        });
        mRegionVipDes.setText(ResourceUtil.getString(2131952028));
    }


    @OnClick
    public void onVoiceLanguageVipClick(View view) {
        // Rapid repeat taps are dropped, so the store is not opened twice.
        if (DoubleClickUtil.isFastClick()) {
            return;
        }
        VoiceLanguageVipHelper.getInstance().showVipStore(activity);
        dismiss();
    }

    @Override
    protected int getLayoutResId() {
        return 2131558600;
    }
}
