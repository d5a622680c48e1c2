/*
 * Carries one translation through JSON: the text to translate, the target language and the
 * translated result, each mapped by Gson to a snake_case key. Every field has a getter and a
 * setter, so the object can be filled by hand as well as by Gson.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class TranslationEntity {

    @SerializedName("raw_text")
    private String rawText;

    @SerializedName("target_lan")
    private String targetLan;

    @SerializedName("result_text")
    private String resultText;

    public String getRawText() {
        return rawText;
    }

    public void setRawText(String rawText) {
        this.rawText = rawText;
    }

    public String getTargetLan() {
        return targetLan;
    }

    public void setTargetLan(String targetLan) {
        this.targetLan = targetLan;
    }

    public String getResultText() {
        return resultText;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }
}
