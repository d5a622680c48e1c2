package com.obtafen.android.app.modules.carddiscover.download;

/**
 * Where one download comes from and where it is written: the url, the folder and the file name.
 */
public class FilePoint {
    private final String url;
    private final String path;
    private final String name;

    public FilePoint(String url, String path, String name) {
        this.url = url;
        this.path = path;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
