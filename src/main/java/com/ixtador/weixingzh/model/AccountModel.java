/*
 * Holds one account's credentials and state as plain fields with getters and setters. appId and
 * appSercet identify the account; token, loginTime and the VIP start and end are kept as strings,
 * and isVIP is a boolean.
 */
package com.ixtador.weixingzh.model;

import cn.bmob.v3.BmobObject;

/**
 * A public account, stored locally and in the Bmob cloud.
 */
public class AccountModel extends BmobObject {
    private String appId;
    /**
     * Other code, the tests included, calls getAppSercet, so this spelling is part of the class's
     * interface.
     */
    private String appSercet;
    private String remarkName;
    private String loginTime;
    private String token;
    private String vipStartTime;
    private String vipEndTime;
    private boolean isVIP;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSercet() {
        return appSercet;
    }

    public void setAppSercet(String appSercet) {
        this.appSercet = appSercet;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVipStartTime() {
        return vipStartTime;
    }

    public void setVipStartTime(String vipStartTime) {
        this.vipStartTime = vipStartTime;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    /**
     * Named getIsVIP rather than isVIP; AccountUtil.isVIP reads it only after checking that an
     * account is logged in.
     */
    public boolean getIsVIP() {
        return isVIP;
    }

    public void setIsVIP(boolean isVIP) {
        this.isVIP = isVIP;
    }
}
