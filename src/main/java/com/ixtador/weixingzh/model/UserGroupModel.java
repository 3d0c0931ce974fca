/*
 * Maps a groups answer for fastjson. The groups array becomes a list of ModelItem, each holding a
 * group's id, name and count, and errcode comes from BaseModel.
 */
package com.ixtador.weixingzh.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The account's groups, from "groups".
 */
public class UserGroupModel extends BaseModel {
    @JSONField(name = "groups")
    private List<ModelItem> groupList;

    public List<ModelItem> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<ModelItem> groupList) {
        this.groupList = groupList;
    }

    /**
     * Static, so fastjson can create items without an outer instance; its fields bind by their own
     * names: id, name and count.
     */
    public static class ModelItem {
        private int id;
        private String name;
        private int count;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
