/*
 * Holds one question with its answer as Gson maps them from JSON. Plain setters let code build or
 * change the question, answer and state without parsing.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * A profile question and the user's answer to it ("datas" of Questionnaire/questions, "questions"
 * of a user).
 */
public class ProfileQuestion {

    @SerializedName("id")
    private long id;

    @SerializedName("question")
    private String userQuestion;

    @SerializedName("answer")
    private String userAnswer;

    /**
     * Kept as the raw integer from JSON, and isAnswered() interprets it.
     */
    @SerializedName("answered")
    private int answered;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserQuestion() {
        return userQuestion;
    }

    public void setUserQuestion(String userQuestion) {
        this.userQuestion = userQuestion;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public int getAnswered() {
        return answered;
    }

    public void setAnswered(int answered) {
        this.answered = answered;
    }

    /**
     * Only the value 1 counts as answered. 0, 2 or any other number reads as false, so code that
     * marks a question answered must store exactly 1.
     */
    public boolean isAnswered() {
        return answered == 1;
    }
}
