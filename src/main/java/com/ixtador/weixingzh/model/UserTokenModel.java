/*
 * Response model that fastjson fills with the token from the JSON key access_token, alongside
 * whatever BaseModel declares.
 */
package com.ixtador.weixingzh.model;

import butterknife.Optional;

import com.alibaba.fastjson.annotation.JSONField;

public class UserTokenModel extends BaseModel {

    @JSONField(name = "access_token")
    @Optional
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
