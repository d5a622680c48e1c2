package com.obtafen.android.app.helper;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.ProfileQuestion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Filters the fetched questions down to the answered ones. A null or empty list becomes onError,
 * null entries are skipped, and errors are passed through unchanged.
 */
class ProfileQuestionsHelper$2 implements BaseGetObjectCallback<List<ProfileQuestion>> {
    BaseGetObjectCallback callback;

    ProfileQuestionsHelper$2(BaseGetObjectCallback baseGetObjectCallback) {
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
