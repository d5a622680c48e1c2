/*
 * Plain mutable holder of user, device, location and filter values, with no logic beyond getters
 * and setters. The ten-argument constructor fills the user, device, location and filter fields.
 * The remaining fields (root, timeStamp, nonceStr, eventNo, sceneNo, param and actions) get values
 * only through setters and keep Java defaults (false, 0 or null) until then.
 */
package com.telriren.liveness.cw.util.entity;

public class AntiSpoofInfo {
    private boolean root;
    private long timeStamp;
    private String nonceStr;

    private String eventNo;
    private String sceneNo;
    private String userId;
    private String deviceId;
    private String tempAuth;
    private String deviceType;
    /**
     * Held as a number, so a leading zero, a plus sign or any other non-digit character of a phone
     * string cannot be kept here.
     */
    private long phone;
    private String ip;
    /**
     * Both coordinates default to 0.0 when never set, the same value a real coordinate of zero
     * would have.
     */
    private double lon;
    private double lat;
    private String address;
    private String param;
    private int filterType;
    private String actions;

    /**
     * Leaves root, timeStamp, nonceStr, eventNo, sceneNo, param and actions at their defaults, so
     * callers needing them must use the setters afterwards.
     */
    public AntiSpoofInfo(String tempAuth, String userId, String deviceId, String deviceType, long phone, String ip, double lon, double lat, String address, int filterType) {
        this.tempAuth = tempAuth;
        this.userId = userId;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.phone = phone;
        this.ip = ip;
        this.lon = lon;
        this.lat = lat;
        this.address = address;
        this.filterType = filterType;
    }

    /**
     * Every field starts at its default (false, 0, 0.0 or null); values come only from the
     * setters.
     */
    public AntiSpoofInfo() {
    }

    public String getActions() {
        return actions;
    }

    public String getAddress() {
        return address;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEventNo() {
        return eventNo;
    }

    public int getFilterType() {
        return filterType;
    }

    public String getIp() {
        return ip;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getParam() {
        return param;
    }

    public long getPhone() {
        return phone;
    }

    public String getSceneNo() {
        return sceneNo;
    }

    public String getTempAuth() {
        return tempAuth;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isRoot() {
        return root;
    }

    public void setActions(String actions) {
        this.actions = actions;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEventNo(String eventNo) {
        this.eventNo = eventNo;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setPhone(long phone) {
        this.phone = phone;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public void setSceneNo(String sceneNo) {
        this.sceneNo = sceneNo;
    }

    public void setTempAuth(String tempAuth) {
        this.tempAuth = tempAuth;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
