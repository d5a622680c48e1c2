/*
 * Adds refresh control to the shared rating dialog. The presenter is paused once the view is
 * created and resumed after the base teardown in onDestroyView. isStateSavedSafe depends on the
 * main view being active. Both setters must be called before showing, because neither field is
 * checked for null.
 */
package com.obtafen.android.app.mvp.discover.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.widget.dialog.BaseMatchRatingDialog;

public class DiscoverMatchRatingDialog extends BaseMatchRatingDialog {

    private DiscoverContract.MainView mainView;
    private DiscoverContract.Presenter presenter;

    @Override
    protected boolean isStateSavedSafe() {
        return mainView.isActive();
    }

    /**
     * Resumes after super.onDestroyView, so the base teardown finishes before refreshing restarts.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 关闭弹窗，让用户可以刷新
        presenter.resume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 停止刷新
        presenter.pause();
    }

    public void setMainView(DiscoverContract.MainView mainView) {
        this.mainView = mainView;
    }

    public void setPresenter(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
