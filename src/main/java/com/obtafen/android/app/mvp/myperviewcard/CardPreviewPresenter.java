/*
 * Implements the preview presenter by keeping the activity and view given to its constructor; its
 * onCreate and onDestroy callbacks have empty bodies.
 */
package com.obtafen.android.app.mvp.myperviewcard;

import android.app.Activity;

public class CardPreviewPresenter implements CardPreviewContract.Presenter {

    private Activity activity;
    private CardPreviewContract.View view;

    public CardPreviewPresenter(Activity activity, CardPreviewContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
}
