// Stand-in for the alpha player library (com.ss.ugc.android.alpha_player, not served; the app holds
// a copy of its controller interfaces only): the video to play: a folder, the file for portrait and the file for
// landscape (each with a scale type), and whether it loops. setBaseDir sets the folder,
// setPortraitPath the portrait file, setLandscapePath the landscape file, setLooping the looping;
// isValid tells whether it can be played.
package com.ss.ugc.android.alpha_player.model;

import android.text.TextUtils;

import java.io.File;

public class DataSource {

    private String baseDir = "";
    private String portraitPath;
    private int portraitScaleType = -1;
    private String landscapePath;
    private int landscapeScaleType = -1;
    private boolean looping;

    public DataSource setBaseDir(String baseDir) {
        this.baseDir = baseDir == null ? "" : baseDir;
        return this;
    }

    public DataSource setPortraitPath(String portraitPath, int scaleType) {
        this.portraitPath = portraitPath;
        this.portraitScaleType = scaleType;
        return this;
    }

    public DataSource setLandscapePath(String landscapePath, int scaleType) {
        this.landscapePath = landscapePath;
        this.landscapeScaleType = scaleType;
        return this;
    }

    public DataSource setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    /** Both files and their scale types are set. */
    public boolean isValid() {
        return !TextUtils.isEmpty(portraitPath) && !TextUtils.isEmpty(landscapePath)
                && portraitScaleType >= 0 && landscapeScaleType >= 0;
    }

    public String getPath(boolean portrait) {
        return new File(baseDir, portrait ? portraitPath : landscapePath).getPath();
    }

    public int getScaleType(boolean portrait) {
        return portrait ? portraitScaleType : landscapeScaleType;
    }

    public boolean isLooping() {
        return looping;
    }
}
