/*
 * Wraps a list of SaveProfileQuestion entries and sends them under the JSON key new_qas.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.SaveProfileQuestion;

import java.util.List;

public class SaveProfileQuestionRequest extends BaseRequest {

    /**
     * Stores the caller's list reference without copying it, so later changes to that list appear
     * in the request.
     */
    public void setList(List<SaveProfileQuestion> list) {
        this.list = list;
    }

    @SerializedName("new_qas")
    List<SaveProfileQuestion> list;
}
