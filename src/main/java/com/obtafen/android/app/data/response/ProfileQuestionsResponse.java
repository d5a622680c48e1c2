/*
 * Parses profile questions from the "datas" array into a list of ProfileQuestion, which is null
 * when that key is absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.ProfileQuestion;

import java.util.List;

public class ProfileQuestionsResponse extends BaseResponse {

    @SerializedName("datas")
    private List<ProfileQuestion> mQuestionList;

    public List<ProfileQuestion> getQuestionList() {
        return mQuestionList;
    }
}
