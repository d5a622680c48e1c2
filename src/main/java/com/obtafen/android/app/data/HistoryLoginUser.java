/*
 * Plain entity that HistoryLoginUserDao reads from and writes to table HISTORY_LOGIN_USER. The
 * DAO's readEntity that builds a new object uses the full constructor, whose arguments follow the
 * column order. The readEntity that fills an existing object uses the setters. isVcp looks only at
 * vipType and ignores isVip, so the two can disagree.
 */
package com.obtafen.android.app.data;

/**
 * An account that signed in on this device, kept in table HISTORY_LOGIN_USER so the sign-in screen
 * can offer it again. The key is the uid.
 */
public class HistoryLoginUser {

    /**
     * Row key stored in column _id. It is null until the DAO inserts the row and writes the new
     * row id back through setId.
     */
    private Long id;
    /**
     * The column has a UNIQUE constraint, so a plain insert of a second object with the same uid
     * fails in SQLite.
     */
    private long uid;
    /**
     * Stored as an int code; no values for it are defined in this class.
     */
    private int loginType;
    private String firstName;
    private String photoUrl;
    private String mail;
    private String phoneNumber;
    private String token;
    /**
     * Written to IS_VIP as 1 or 0 and read back as true for any non-zero value.
     */
    private boolean isVip;
    private int vipType;
    private long expireAt;
    private long createTime;
    private long updateTime;

    /**
     * Leaves id null and every other field at its Java default until the setters fill it.
     */
    public HistoryLoginUser() {
    }

    /**
     * The argument order matches columns 0 to 12 as readEntity reads them, so adding or moving a
     * field means changing this constructor and that call together.
     */
    public HistoryLoginUser(Long id, long uid, int loginType, String firstName, String photoUrl, String mail, String phoneNumber, String token, boolean isVip, int vipType, long expireAt, long createTime, long updateTime) {
        this.id = id;
        this.uid = uid;
        this.loginType = loginType;
        this.firstName = firstName;
        this.photoUrl = photoUrl;
        this.mail = mail;
        this.phoneNumber = phoneNumber;
        this.token = token;
        this.isVip = isVip;
        this.vipType = vipType;
        this.expireAt = expireAt;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    /**
     * The DAO calls this after an insert with the row id SQLite assigned.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public int getVipType() {
        return vipType;
    }

    /** The account was stored with the VCP subscription (HistoryUserVipType.NEW_VCP, type 2). */
    public boolean isVcp() {
        return vipType == 2;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
