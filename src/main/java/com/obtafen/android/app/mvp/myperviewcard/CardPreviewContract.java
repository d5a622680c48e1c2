/*
 * Declares empty Presenter and View interfaces that add no members beyond the shared base
 * presenter and view contracts.
 */
package com.obtafen.android.app.mvp.myperviewcard;

import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

public interface CardPreviewContract {

    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {

    }
}
