package com.obtafen.android.app.mvp.setting;

import com.obtafen.android.app.data.response.LanguageProfileListResponse;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

import java.util.List;

/**
 * Contract between the language screen and its presenter.
 */
public class LanguageProfileContract {

    public interface View extends BaseView<Presenter> {
        /**
         * Update the confirm button state and selected count.
         */
        void updateConfirmButton(int selectedCount, boolean hasChanges);

        /**
         * Called when save completed successfully.
         */
        void onSaveSuccess();

        /**
         * Show saving state.
         */
        void showSaving();

        /**
         * Ends the saving state and shows the failure message.
         */
        void onSaveFailed(String message);

        /**
         * true only after a successful save; false on cancel.
         */
        void finishWithResult(boolean result);

        void showLanguages(List<LanguageProfileListResponse.LanguageData> languages);

    }

    public interface Presenter extends BasePresenter {
        /**
         * Receives the full list of checked keys after every toggle.
         */
        void onLanguagesChanged(List<String> selectedKeys);

        void cancel();

        void saveLanguages();

        /**
         * Called once when the view attaches the presenter.
         */
        void loadUserLanguages();
    }


}
