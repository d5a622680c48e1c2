/*
 * A key/value entry of the app-information table, tied to one user through currentUserId, and
 * stored and loaded through AppInformationDao, which DaoMaster and DaoSession register.
 */
package com.obtafen.android.app.data;

public class AppInformation {

    /**
     * A Long, so it can be null; currentUserId is a primitive and reads 0 until it is set.
     */
    private Long id;
    private String key;
    private String value;
    private long currentUserId;

    public AppInformation() {
    }

    /** An entry named key holding value (a section as JSON); the owner is set when it is stored. */
    public AppInformation(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Sets every field at once; id may be null here.
     */
    public AppInformation(Long id, String key, String value, long currentUserId) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.currentUserId = currentUserId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

}
