/*
 * Holds a user's account data: mobile number, tokens, ids, real name and several int status codes.
 * It has getters and setters and no other logic.
 */
package com.ralderix.tiantian.model.bean;

/**
 * 用户
 */

public class User {
    private String mobile;
    private String token;
    /**
     * The int fields default to 0 when never set, so a stored 0 cannot be told apart from a
     * missing value.
     */
    private int isTranspwd;

    private int uid;
    /**
     * Several token strings are kept side by side. Each getter returns only its own field, with no
     * fallback from one token to another.
     */
    private String userToken;
    private String virtualToken;
    /**
     * Status codes are raw ints. No constants or checks in this class define which numbers are
     * valid.
     */
    private int userStatus;//用户状态
    private int freezeStatus;//冻结状态
    private String userRealName;
    private String userGid;

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getUserGid() {
        return userGid;
    }

    public void setUserGid(String userGid) {
        this.userGid = userGid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getVirtualToken() {
        return virtualToken;
    }

    public void setVirtualToken(String virtualToken) {
        this.virtualToken = virtualToken;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getFreezeStatus() {
        return freezeStatus;
    }

    public void setFreezeStatus(int freezeStatus) {
        this.freezeStatus = freezeStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIsTranspwd() {
        return isTranspwd;
    }

    public void setIsTranspwd(int isTranspwd) {
        this.isTranspwd = isTranspwd;
    }
}
