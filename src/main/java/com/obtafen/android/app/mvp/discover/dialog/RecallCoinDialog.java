/*
 * Shows a recall-coin offer. Its title, description and button text come from a RecallCoinConfig
 * given through setConfig before the view is created. A button tap passes that same config to the
 * Listener. If the config is still null, the tap does nothing and the view keeps the texts from
 * its layout.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.obtafen.android.app.data.RecallCoinConfig;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.widget.dialog.BaseDialog;

public class RecallCoinDialog extends BaseDialog {

    public interface Listener {
        void onRecallConfirmed(RecallCoinConfig config);
    }

    @BindView(2131362133)
    TextView title;

    @BindView(2131362132)
    TextView des;

    @BindView(2131362131)
    TextView button;

    private RecallCoinConfig config;

    private Listener listener;

    public void setConfig(RecallCoinConfig config) {
        this.config = config;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return 2131558573;
    }

    @OnClick(2131362131)
    public void onBtnClick() {
        // Rapid repeat taps are dropped first; after that, a missing config or listener ends the
        // tap silently.
        if (!DoubleClickUtil.isDoubleClick()) {
            if (config == null) {
                return;
            }
            if (listener != null) {
                listener.onRecallConfirmed(config);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound before the text fields are used, because ButterKnife.bind is what fills them.
        ButterKnife.bind(this, view);
        setCancelableOnTouchOutside(true);

        if (config != null) {
            title.setText(config.getTitle());
            des.setText(config.getDes());
            // The span helper receives the view only after the config's description is set.
            SpannableUtil.applySpans(des);
            button.setText(config.getBtnText());
        }
    }
}
