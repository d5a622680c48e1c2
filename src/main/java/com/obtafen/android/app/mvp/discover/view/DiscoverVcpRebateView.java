package com.obtafen.android.app.mvp.discover.view;

import android.view.View;
import android.widget.TextView;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;

/**
 * The VCP rebate offer in the gender and region dialogs: shown to a user without VCP while the
 * configs name a rebate, with buttons to start VCP, read the details or close the offer.
 */
public class DiscoverVcpRebateView {
    private View rootView;
    private TextView feeView;
    private Listener listener;
    private boolean closed;

    public DiscoverVcpRebateView(View rootView) {
        this.rootView = rootView;
        this.feeView = rootView.findViewById(R.id.tv_vcp_rebate_fee);
        rootView.findViewById(R.id.tv_vcp_rebate_start).setOnClickListener(v -> {
            if (listener != null) {
                listener.onStartClick();
            }
        });
        rootView.findViewById(R.id.tv_vcp_rebate_detail).setOnClickListener(v -> {
            if (listener != null) {
                listener.onDetailClick();
            }
        });
        rootView.findViewById(R.id.iv_vcp_rebate_close).setOnClickListener(v -> {
            closed = true;
            rootView.setVisibility(View.GONE);
            if (listener != null) {
                listener.onCloseClick();
            }
        });
        rootView.setVisibility(View.GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Shows the offer with its rebate fee, or hides it for a VCP user, a config without a rebate,
     * or once the user closed it.
     */
    public void bind(boolean isVcp, VCPConfigs configs) {
        int fee = configs == null ? 0 : configs.getVcpRebateFee();
        boolean show = !closed && !isVcp && fee > 0;
        if (show) {
            feeView.setText(String.valueOf(fee));
        }
        rootView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void refresh(boolean isVcp, VCPConfigs configs) {
        bind(isVcp, configs);
    }

    public boolean isShowing() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    public interface Listener {
        void onStartClick();

        void onDetailClick();

        void onCloseClick();
    }
}
