/*
 * Pull-to-refresh frame that creates a ProgressHeader at construction and registers it as both the
 * header view and a UI handler, so the header gets pull and refresh events; getHeader returns that
 * instance.
 */
package com.obtafen.android.app.mvp.chatmessage.view;

import android.content.Context;
import android.util.AttributeSet;

import com.obtafen.android.app.widget.recycleview.pulltorefresh.PtrFrameLayout;

public class PtrMaterialFrameLayout extends PtrFrameLayout {

    private ProgressHeader header;

    public PtrMaterialFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    private void initHeader() {
        header = new ProgressHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public ProgressHeader getHeader() {
        return header;
    }

}
