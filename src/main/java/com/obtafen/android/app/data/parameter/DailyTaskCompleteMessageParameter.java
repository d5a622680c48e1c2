/*
 * Read-only holder for a task-complete message, filled from the JSON keys task_name and content,
 * with no setters.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class DailyTaskCompleteMessageParameter {
    @SerializedName("task_name")
    private String taskName;

    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }

    public String getTaskName() {
        return taskName;
    }
}
