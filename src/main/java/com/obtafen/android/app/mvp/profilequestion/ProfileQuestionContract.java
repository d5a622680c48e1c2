/*
 * Pairs the profile-question screen with its presenter. The View methods are the screen's
 * reactions to loading, selection, answer checks and saving, and the Presenter methods are the
 * actions the screen forwards from taps and edits.
 */
package com.obtafen.android.app.mvp.profilequestion;

import com.obtafen.android.app.data.ProfileQuestion;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

import java.util.List;

public interface ProfileQuestionContract {
    
    interface Presenter extends BasePresenter {
        
        void loadQuestions();
        
        void selectQuestion(ProfileQuestion question);
        
        /**
         * Receives the trimmed input after every edit.
         */
        void setAnswer(String string);

        void saveAnswer();
        
    }
    
    interface View extends BaseView<Presenter> {
        
        void showSensitiveTextError();
        
        void showQuestion(ProfileQuestion question);
        
        void showQuestions(List<ProfileQuestion> questions);
        
        void onSaveSuccess();

        void setButtonEnabled(boolean enabled);

        void showSwitchDialog(List<ProfileQuestion> questions);

        void onSaveFailed();
    }
}
