/*
 * Stores a greenDAO entity holding one user's subscription flag and end time. The unique index on
 * currentUserId allows at most one row per user. endAt is in seconds since the epoch, as
 * HiPlusHelper compares it with the current time divided by 1000.
 */
package com.obtafen.android.app.mvp.hiplus;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.Keep;

@Entity(
        indexes = {
                @Index(value = "currentUserId", name = "IDX_HI_PLUS_STATUS_INFO_CURRENT_USER_ID", unique = true)
        }
)
public class HiPlusStatusInfo {
    // Null until the entity is first inserted; the DAO then sets the id to the new row id.
    @Id
    private Long id;
    private boolean hiPlus;
    private long endAt;
    private long currentUserId;


    // @Keep stops greenDAO regeneration from replacing these constructors; the DAO builds entities
    // with this four-argument one.
    @Keep
    public HiPlusStatusInfo(Long id, boolean hiPlus, long endAt, long currentUserId) {
        this.id = id;
        this.hiPlus = hiPlus;
        this.endAt = endAt;
        this.currentUserId = currentUserId;
    }

    @Keep
    public HiPlusStatusInfo() {
    }

    public long getCurrentUserId() {
        return this.currentUserId;
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public long getEndAt() {
        return this.endAt;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isHiPlus() {
        return this.hiPlus;
    }

    public void setHiPlus(boolean hiPlus) {
        this.hiPlus = hiPlus;
    }
}
