/*
 * Holds one translation job: an id, the source text and its translation, with both texts returned
 * as "" rather than null. It extends the raw TranHttpResponse, so it also carries code and msg.
 */
package com.obtafen.android.app.data.response;

/**
 * 翻译返回数据
 */
public class TranslatorNewResponse extends TranHttpResponse {
    //任务id
    private  int id;
    /**
     * 源文
     */
    private String sourceText;
    /**
     * 翻译后
     */
    private String targetText;


    public int getId() {
        return id;
    }

    /**
     * Gson sets fields by reflection and skips the setters, so a missing key leaves the field
     * null; this check returns "" instead.
     */
    public String getSourceText() {
        if (sourceText == null) {
            return "";
        }
        return sourceText;
    }

    public String getTargetText() {
        if (targetText == null) {
            return "";
        }
        return targetText;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSourceText(String sourceText) {
        if (sourceText == null) {
            this.sourceText = "";
        } else {
            this.sourceText = sourceText;
        }
    }

    public void setTargetText(String targetText) {
        if (targetText == null) {
            this.targetText = "";
        } else {
            this.targetText = targetText;
        }
    }

}
