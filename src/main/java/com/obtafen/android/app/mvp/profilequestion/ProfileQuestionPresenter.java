/*
 * Holds the state of the profile-question screen and calls the helpers and API for it. onStart
 * fetches the current user, then either opens the initial question or lists the unanswered ones.
 * selectQuestion records the question being edited, and setAnswer records the typed text and sets
 * the save button. Saving runs the answer through SensitiveTextHelper first, then writes it into
 * the selected question and sends the user's whole question list, with the selection put in, to
 * saveProfileQuestions. Each asynchronous callback checks isDetached before touching the view.
 */
package com.obtafen.android.app.mvp.profilequestion;

import android.app.Activity;
import android.text.TextUtils;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.ProfileQuestion;
import com.obtafen.android.app.data.SaveProfileQuestion;
import com.obtafen.android.app.data.request.SaveProfileQuestionRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.ProfileQuestionsHelper;
import com.obtafen.android.app.helper.SensitiveTextHelper;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileQuestionPresenter implements ProfileQuestionContract.Presenter {

    private Activity activity;
    private ProfileQuestionContract.View view;
    /**
     * The question the screen was opened with, possibly null. Saving replaces it in the user's
     * list with the selected question, and loadQuestions keeps it offered in the switch dialog.
     */
    private ProfileQuestion initialQuestion;
    /**
     * The question being answered. Once set by selectQuestion, it also stops onStart from
     * resetting the screen.
     */
    private ProfileQuestion selectedQuestion;
    /**
     * Filled by onStart. applyAnswer sends nothing until it is set, because the save needs its
     * question list.
     */
    private OldUser currentUser;

    /**
     * Latest trimmed input from the view; when empty there is nothing to save.
     */
    private String answer;


    public ProfileQuestionPresenter(Activity activity, ProfileQuestionContract.View view, ProfileQuestion question) {
        this.activity = activity;
        this.view = view;
        this.initialQuestion = question;
    }

    /**
     * Gate for view calls made from asynchronous callbacks: true when ActivityUtil reports the
     * activity invalid or no view is held.
     */
    private boolean isDetached() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;

    }

    @Override
    public void onCreate() {
        // Do nothing
    }

    @Override
    public void onStart() {
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                currentUser = user;
                // A question already chosen keeps its screen and typed text when the screen returns.
                if (selectedQuestion != null) {
                    return;
                }
                if (initialQuestion == null) {
                    // Without an initial question the screen starts on the list of unanswered
                    // questions. A failed fetch sends an empty list, which the activity's
                    // showQuestions ignores.
                    ProfileQuestionsHelper.getInstance().fetchUnansweredQuestions(new BaseGetObjectCallback<List<ProfileQuestion>>() {
                        @Override
                        public void onFetched(List<ProfileQuestion> object) {
                            if (isDetached()) {
                                return;
                            }
                            view.showQuestions(object);
                        }

                        @Override
                        public void onError(String message) {
                            if (isDetached()) {
                                return;
                            }
                            view.showQuestions(new ArrayList<>());
                        }
                    });
                } else {
                    // With an initial question, the screen opens straight on that question's
                    // editor.
                    selectQuestion(initialQuestion);
                }
            }
        });
    }

    @Override
    public void onStop() {
        // Do nothing
    }

    @Override
    public void onDestroy() {
        // Do nothing
    }

    @Override
    public void loadQuestions() {
        ProfileQuestionsHelper.getInstance().fetchUnansweredQuestions(new BaseGetObjectCallback<List<ProfileQuestion>>() {
            @Override
            public void onFetched(List<ProfileQuestion> object) {
                if (isDetached()) {
                    return;
                }
                // The initial question is put first when the fetched list lacks it, so the user
                // can switch back to it. contains compares by ProfileQuestion's equals.
                if (object != null && initialQuestion != null && !object.contains(initialQuestion)) {
                    object.add(0, initialQuestion);
                }
                view.showSwitchDialog(object);
            }

            @Override
            public void onError(String message) {
                if (isDetached()) {
                    return;
                }
                // On error an empty list is passed, for which the view opens no dialog.
                view.showSwitchDialog(new ArrayList<>());
            }
        });
    }

    @Override
    public void selectQuestion(ProfileQuestion question) {
        // Stored before the detach check, so the choice is kept even when the view cannot be
        // updated, and onStart then leaves it in place.
        selectedQuestion = question;
        if (isDetached()){
            return;
        }
        view.showQuestion(selectedQuestion);
    }

    @Override
    public void setAnswer(String string) {
        answer = string;
        if (isDetached()){
            return;
        }
        view.setButtonEnabled(hasAnswerChanged());
    }

    /**
     * True only for non-empty text that differs from the selected question's stored answer. With
     * stored "cat", typing "cat" gives false and "cats" gives true. With no question selected it
     * is always false.
     */
    private boolean hasAnswerChanged() {
        if (TextUtils.isEmpty(answer)) {
            return false;
        }
        if(selectedQuestion == null || answer.equals(selectedQuestion.getUserAnswer())){
            return false;
        }
        return true;
    }

    @Override
    public void saveAnswer() {
        if (TextUtils.isEmpty(answer)) {
            return;
        }
        // The answer is checked by SensitiveTextHelper first. A true result lets it be saved,
        // while false or an error shows the sensitive-text error instead.
        SensitiveTextHelper.checkSensitiveTextTimed(answer, 11, new BaseGetObjectCallback<Boolean>() {
            @Override
            public void onFetched(Boolean object) {
                if (isDetached()) {
                    return;
                }
                if (object) {
                    applyAnswer();
                } else {
                    view.showSensitiveTextError();
                }
            }

            @Override
            public void onError(String message) {
                if (isDetached()) {
                    return;
                }
                view.showSensitiveTextError();
            }
        });
    }

    private void applyAnswer() {
        // All three are needed: the question to write into, the text, and the user whose question
        // list is sent. If any is missing, nothing is sent.
        if (selectedQuestion != null && !TextUtils.isEmpty(answer) && currentUser != null) {
            // The selected question object itself is updated and marked answered with 1 before the
            // request is built.
            selectedQuestion.setUserAnswer(answer);
            selectedQuestion.setAnswered(1);
            saveQuestions(currentUser.getProfileQuestions());
        }
    }

    private void saveQuestions(List<ProfileQuestion> questions) {
        SaveProfileQuestionRequest request = new SaveProfileQuestionRequest();
        request.setToken(CurrentUserHelper.getInstance().getToken2());

        // Working copy of the user's questions; it is changed here instead of the user's own list.
        List<ProfileQuestion> whole = new ArrayList<>();
        if (questions != null && !questions.isEmpty()) {
            whole.addAll(questions);
        }

        // The selected question replaces the initial one at its position
        if (initialQuestion != null && whole.contains(initialQuestion)) {
            // The selected question is removed first so it cannot appear twice, and the initial
            // question's index is read only after that removal. For [A, B, C] with initial B and
            // selected C, removing C gives [A, B], B is at 1, and the result is [A, C]. For [C,
            // B], the index after removal is 0, which gives [C].
            if (selectedQuestion != null && !selectedQuestion.equals(this.initialQuestion)){
                whole.remove(selectedQuestion);
            }
            int index = whole.indexOf(initialQuestion);
            whole.set(index, selectedQuestion);
        } else {
            // When the initial question is absent from the list, or there is none, the selected
            // question is added at the end.
            whole.add(selectedQuestion);
        }

        List<SaveProfileQuestion> saveQuestions = new ArrayList<>();
        if (!whole.isEmpty()) {
            for (ProfileQuestion question : whole) {
                // Null entries are skipped; each kept question is sent as its id and user answer.
                if (question != null) {
                    saveQuestions.add(new SaveProfileQuestion(question.getId(), question.getUserAnswer()));
                }
            }
        }
        request.setList(saveQuestions);

        ApiEndpointClient.getApiService().saveProfileQuestions(request).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                if (isDetached()) {
                    return;
                }
                if (HttpRequestUtil.isResponseSuccessful(response)) {
                    // After a successful response the new list is stored in ProfileQuestionsHelper
                    // and on the current user, the user properties go to StatisticUtils, and the
                    // user is saved. The view is told of success whether that local save finishes
                    // or fails.
                    ProfileQuestionsHelper.getInstance().updateAnswers(whole);
                    if (currentUser != null) {
                        currentUser.setProfileQuestions(whole);
                        StatisticUtils.updateUserProperties(currentUser);
                        CurrentUserHelper.getInstance().saveUser(currentUser, new BaseSetObjectCallback<OldUser>() {
                            @Override
                            public void onFinished(OldUser object) {
                                if (isDetached()) {
                                    return;
                                }
                                view.onSaveSuccess();
                            }

                            @Override
                            public void onError(String message) {
                                if (isDetached()) {
                                    return;
                                }
                                view.onSaveSuccess();
                            }
                        });
                    } else {
                        view.onSaveSuccess();
                    }
                    
                } else {
                    // An unsuccessful response, as judged by HttpRequestUtil, and a network
                    // failure both end in onSaveFailed.
                    view.onSaveFailed();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                if (isDetached()) {
                    return;
                }
                view.onSaveFailed();
            }
        });
    }
}
