/*
 * Keeps one shared, in-memory list of profile questions for the current user and serves it, whole
 * or filtered, to callbacks. fetchQuestions is the only path to the server: it needs
 * setCurrentUser to have been called first, requests the list once with the user's token, and
 * afterwards answers from the cached list. The answered and unanswered variants wrap the caller's
 * callback, filter the cached list into a new list, and pass errors through unchanged.
 * updateAnswers writes edited questions back into that same cached list, so later fetches see them
 * without another request.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.ProfileQuestion;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.ProfileQuestionsResponse;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import java.util.Iterator;

public class ProfileQuestionsHelper {

    /**
     * Set by setCurrentUser; while it is null, every fetch returns without calling its callback.
     */
    private OldUser currentUser;
    /**
     * Filled by the first valid response and null until then; a null question list from the server
     * leaves it null, so the next call fetches again.
     */
    private List<ProfileQuestion> questions;

    /**
     * The holder class is initialised on the first getInstance call, which creates the single
     * instance lazily without locking.
     */
    private static class LazyHolder {
        private static final ProfileQuestionsHelper instance = new ProfileQuestionsHelper();
    }

    public static ProfileQuestionsHelper getInstance() {
        return ProfileQuestionsHelper.LazyHolder.instance;
    }

    public void fetchQuestions(final BaseGetObjectCallback<List<ProfileQuestion>> callback) {
        if (this.currentUser == null) {
            return;
        }
        // A non-null cache is handed over as is, even when empty, so the caller receives the
        // shared list object itself.
        if (this.questions != null) {
            callback.onFetched(this.questions);
            return;
        }
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setToken(this.currentUser.getToken());

        ApiEndpointClient.getApiService().getProfileQuestions(baseRequest).enqueue(new Callback<HttpResponse<ProfileQuestionsResponse>>() {

            @Override
            public void onResponse(Call<HttpResponse<ProfileQuestionsResponse>> call, Response<HttpResponse<ProfileQuestionsResponse>> response) {
                if (HttpRequestUtil.isValidResponse(response)) {
                    // Assigned before the callback runs, so the callback and every later fetch see
                    // the cached list.
                    questions = response.body().getData().getQuestionList();
                    callback.onFetched(questions);
                } else {
                    callback.onError("api no data");
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<ProfileQuestionsResponse>> call, Throwable t) {
                callback.onError("api failure");
            }
        });
    }

    public void fetchUnansweredQuestions(final BaseGetObjectCallback<List<ProfileQuestion>> callback) {
        this.fetchQuestions(new BaseGetObjectCallback<List<ProfileQuestion>>() {
            @Override
            public void onFetched(List<ProfileQuestion> data) {
                // An empty or null list is reported through onError instead of as an empty result;
                // the answered path uses the same message.
                if (data == null || data.size() == 0) {
                    callback.onError("no answered question");

                } else {
                    List<ProfileQuestion> unAnsweredQuestions = new ArrayList<>();
                    // Builds a new list and leaves the cache untouched, skipping null entries; for
                    // example [A answered, B unanswered, null] yields [B].
                    for (ProfileQuestion question : data) {
                        if (question != null && !question.isAnswered()) {
                            unAnsweredQuestions.add(question);
                        }
                    }
                    callback.onFetched(unAnsweredQuestions);
                }
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        });
    }

    public void fetchAnsweredQuestions(final BaseGetObjectCallback<List<ProfileQuestion>> callback) {
        this.fetchQuestions(new AnsweredQuestionsCallback(callback));
    }

    public void setCurrentUser(OldUser currentUser) {
        this.currentUser = currentUser;
    }

    public void updateAnswers(List<ProfileQuestion> updateList) {
        // Does nothing before the first successful fetch, and an empty updateList resets nothing.
        if (updateList == null || updateList.isEmpty() || this.questions == null || this.questions.isEmpty()) {
            return;
        }
        // Matching uses equals through contains and indexOf. Example: cache [A, B] and updateList
        // [A2], with A2 equal to A, gives [A2, B], where B now has answered 0 and an empty answer.
        // set only replaces a slot, so the list length stays the same during the loop.
        for (ProfileQuestion original : this.questions) {
            if (updateList.contains(original)) {
                this.questions.set(this.questions.indexOf(original), updateList.get(updateList.indexOf(original)));
            } else {
                original.setAnswered(0);
                original.setUserAnswer("");
                this.questions.set(this.questions.indexOf(original), original);
            }
        }
    }

    /**
     * Same filter as the unanswered path but keeps answered questions; the raw callback field
     * forwards results without generic checks.
     */
    private static class AnsweredQuestionsCallback implements BaseGetObjectCallback<List<ProfileQuestion>> {
        BaseGetObjectCallback callback;

        AnsweredQuestionsCallback(BaseGetObjectCallback baseGetObjectCallback) {
            this.callback = baseGetObjectCallback;
        }

        @Override
        public void onFetched(List<ProfileQuestion> data) {
            if (data == null || data.size() == 0) {
                this.callback.onError("no answered question");
                return;
            }
            List<ProfileQuestion> answeredQuestions = new ArrayList<>();
            Iterator iterator = data.iterator();
            while (iterator.hasNext()) {
                ProfileQuestion question = (ProfileQuestion) iterator.next();
                if (question != null && question.isAnswered()) {
                    answeredQuestions.add(question);
                }
            }
            this.callback.onFetched(answeredQuestions);
        }

        @Override
        public void onError(String msg) {
            this.callback.onError(msg);
        }
    }
}
