/*
 * Immutable holder for a local image file with its width and height, all set once by the
 * constructor; nothing here checks that the sizes match the file.
 */
package com.obtafen.android.app.data;

import java.io.File;

public class MessagePhoto {

    public File getFile() {
        return file;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    private final File file;

    private final int width;

    private final int height;

    public MessagePhoto(File file, int width, int height) {
        this.file = file;
        this.width = width;
        this.height = height;
    }
}
