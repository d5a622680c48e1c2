/*
 * Pairs a profile question id with the user's answer; Gson writes them as question_id and answer.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class SaveProfileQuestion {

    @SerializedName("question_id")
    private long questionId;

    @SerializedName("answer")
    private String answer;

    public SaveProfileQuestion(long questionId, String answer) {
        this.questionId = questionId;
        this.answer = answer;
    }
}
