/*
 * A bean that carries only an appId, with a getter and a setter.
 */
package com.ixtador.weixingzh.model;

public class DownloadInfo {
    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
