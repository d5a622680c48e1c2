/*
 * Request body naming one daily task, sent under the JSON key task_name.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class ReclaimDailyTaskRequest extends BaseRequest {
    @SerializedName("task_name")
    private String taskName;

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
