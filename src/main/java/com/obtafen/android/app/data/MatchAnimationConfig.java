/*
 * Gson model holding the "json_files" string list; the list is null when the field is absent.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class MatchAnimationConfig {

    @SerializedName("json_files")
    private List<String> jsonFiles;

    public List<String> getJsonFiles() {
        return jsonFiles;
    }
}
