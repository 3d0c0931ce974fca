/*
 * Maps the follower-list answer. errcode comes from BaseModel, and the nested Data object's
 * openIdList is filled from the JSON key openid.
 */
package com.ixtador.weixingzh.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The follower list: data.openid holds the openIds.
 */
public class UserGetModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * fastjson binds the JSON name given here, so the Java field can keep the name openIdList.
         */
        @JSONField(name = "openid")
        private List<String> openIdList;

        public List<String> getOpenIdList() {
            return openIdList;
        }

        public void setOpenIdList(List<String> openIdList) {
            this.openIdList = openIdList;
        }
    }
}
