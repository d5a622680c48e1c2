/*
 * Sends one int task id under task_id, which defaults to 0 when unset.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class MissionReclaimRequest extends BaseRequest {

    @SerializedName("task_id")
    private int taskId;

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
