/*
 * Pairs the language screen's view with its presenter. The presenter holds the selection state and
 * makes the network calls; the view only renders, shows dialogs and navigates.
 */
package com.obtafen.android.app.mvp.language;

import com.obtafen.android.app.data.response.LanguageSetListResponse;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

import java.util.List;

public class LanguageSetContract {

  public interface View extends BaseView<LanguageSetContract.Presenter> {

    void showLanguages(List<LanguageSetListResponse.LanguageData> languages);

    void showLoading();

    void setTitleEnabled(boolean enabled);

    void exitIfAllowed();

    void showLeaveDialog();

    /**
     * When true, the activity restarts the app; when false, it only hides the loading state.
     */
    void onSaveFinished(boolean restart);

    void showSaveDialog(String targetLanguage);

  }

  public interface Presenter extends BasePresenter {

    void loadCurrentUser();

    void saveLanguage(boolean isFirstSaveLanguage);

    void selectLanguage(LanguageSetListResponse.LanguageData data);

    void onExitRequested();

  }

}
