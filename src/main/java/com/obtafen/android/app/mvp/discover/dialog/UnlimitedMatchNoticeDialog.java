/*
 * Shows a notice about the unlimited-match card. onViewCreated fetches the card product
 * asynchronously and writes its expiry text into a single text view, and the dialog closes when
 * the confirm view is clicked. If the fetch fails, the text stays as the layout defines it.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.UnlimitedMatchProduct;
import com.obtafen.android.app.modules.billing.AllProductsHelper;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.dialog.BaseDialog;

public class UnlimitedMatchNoticeDialog extends BaseDialog {

    /**
     * Assigned by UnlimitedMatchNoticeDialog_ViewBinding during ButterKnife.bind and set back to
     * null on unbind.
     */
    TextView mTvUnlimitedMatchDes;

    private void showProduct(UnlimitedMatchProduct product) {
        if (product == null) {
            return;
        }
        // Uses the same format resource as the second guide line in UnlimitedEndGuideDialog,
        // passing the expiry text twice around a second resource string.
        String des = ResourceUtil.getString(2131952796,
                product.getExpireTimeFormat(),
                ResourceUtil.getString(2131952533),
                product.getExpireTimeFormat()
        );
        mTvUnlimitedMatchDes.setText(des);
    }

    @Override
    protected int getLayoutResId() {
        return 2131558595;
    }

    @OnClick
    public void onConfirmClick() {
        dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);


        AllProductsHelper.getInstance().getUnlimitedMatchProduct(new BaseGetObjectCallback<UnlimitedMatchProduct>() {
            @Override
            public void onFetched(UnlimitedMatchProduct obj) {
                showProduct(obj);
            }

            @Override
            public void onError(String error) {
                // A failed fetch goes through showProduct with null, which returns without
                // changing the text.
                showProduct(null);
            }
        });
    }
}
