/*
 * Holds one user as an ObjectBox entity. The store persists id, uid and lastSyncAt, while the
 * access token stays only on the in-memory object. UserCursor writes these fields and sets id back
 * after a put, and User_ describes them for queries.
 */
package world.holla.lib.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import io.objectbox.annotation.Transient;

import java.util.Date;

/**
 * A user of this device's IM session. The access token is kept in memory only.
 */
@Entity
public class User implements IModel {
    /**
     * Zero until the object is first put; UserCursor.put then writes the id the store assigned
     * back through setId.
     */
    @Id
    private long id;

    @Index
    String uid;

    Date lastSyncAt;

    /**
     * Transient, so the store never writes it; toString also leaves it out, so logging a user does
     * not print the token.
     */
    @Transient
    private String accessToken;

    public User() {
    }

    public User(String uid) {
        this.uid = uid;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Date getLastSyncAt() {
        return lastSyncAt;
    }

    public void setLastSyncAt(Date lastSyncAt) {
        this.lastSyncAt = lastSyncAt;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String toString() {
        return "User{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", lastSyncAt=" + lastSyncAt +
                '}';
    }
}
