/*
 * Ties a screenshot file, fixed when the object is built, to a face count that Gson maps from
 * face_count.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;
import java.io.File;

public class ScreenShotBean {

    /**
     * A boxed Integer, so it stays null until it is set or read from JSON.
     */
    @SerializedName("face_count")
    private Integer faceCount;

    public Integer getFaceCount() {
        return faceCount;
    }

    public void setFaceCount(Integer faceCount) {
        this.faceCount = faceCount;
    }

    public File getFile() {
        return file;
    }

    private final File file;

    public ScreenShotBean(File file) {
        this.file = file;
    }
}
