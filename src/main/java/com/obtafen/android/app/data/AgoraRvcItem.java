/*
 * Tracks one recording file through the status codes NONE to FINISH, along with its encrypted
 * copy's path and its creation time. Equality and hashing use only the original path, so
 * collections treat items with the same path as one.
 */
package com.obtafen.android.app.data;

import j$.util.Objects;

public class AgoraRvcItem {
    /**
     * The codes rise in order because setStatus accepts only larger values.
     */
    public static final int NONE = 0x0;
    public static final int CREATED = 0x01;
    public static final int ENCRYPTED = 0x02;
    public static final int UPLOADING = 0x03;
    public static final int FINISH = 0x04;

    //原始文件路径
    private String path;
    //加密文件路径
    private String encryptPath;
    //文件创建时间
    private long createFileTime;

    private int status;

    public long getCreateFileTime() {
        return createFileTime;
    }

    public String getEncryptPath() {
        return encryptPath;
    }

    public String getPath() {
        return path;
    }

    public AgoraRvcItem(String path) {
        this.path = path;
        status = NONE;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AgoraRvcItem)) return false;
        AgoraRvcItem that = (AgoraRvcItem) o;
        return Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }

    public int getStatus() {
        return status;
    }

    public void setCreateFileTime(long createFileTime) {
        this.createFileTime = createFileTime;
    }

    public void setEncryptPath(String encryptPath) {
        this.encryptPath = encryptPath;
    }

    /**
     * Changing the path changes equality and the hash code, so an item changed while it sits in a
     * HashSet or HashMap can no longer be found there.
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 状态值只能增大，小于或等于当前状态的值会被忽略
     */
    public void setStatus(int status) {
        // For example, at ENCRYPTED a call with CREATED is ignored and FINISH is accepted, and
        // NONE can never come back.
        if (status <= this.status) return;
        this.status = status;
    }
}
