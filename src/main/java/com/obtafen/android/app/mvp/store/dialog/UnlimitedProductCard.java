/*
 * Turns a container view into a tappable card for an UnlimitedMatchProduct. bind installs a
 * debounced click handler and makes the container visible. A tap builds a PayInfo from the product
 * and the source, with EventParamUtil supplying a default for the source, and passes it to the
 * Listener.
 */
package com.obtafen.android.app.mvp.store.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obtafen.android.R;
import com.obtafen.android.app.data.UnlimitedMatchProduct;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;

public class UnlimitedProductCard {
    private final ViewGroup container;
    private Listener listener;
    private final ImageView productImage;
    private String source;

    public interface Listener {
        void onPayClick(PayInfo payInfo);
    }

    public UnlimitedProductCard(ViewGroup container, String source) {
        this.container = container;
        productImage = container.findViewById(R.id.tvTitle);
        this.source = source;
    }

    public void bind(UnlimitedMatchProduct product, boolean shouldUpdateLabel) {
        // A null product leaves the card's visibility and any earlier click handler as they were.
        if (product == null) {
            return;
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtil.isDoubleClick()) return;
                // The listener is read at tap time, so setListener may be called before or after
                // bind; with none set, taps do nothing.
                if (listener != null) {
                    PayInfo payInfo = new PayInfo(product, EventParamUtil.orDefaultValue(source));
                    listener.onPayClick(payInfo);
                }
            }
        });
        setVisibility(View.VISIBLE);
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setVisibility(int visibility) {
        container.setVisibility(visibility);
    }
}
