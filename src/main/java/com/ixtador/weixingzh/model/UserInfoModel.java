/*
 * Maps one follower's JSON for fastjson, renaming several keys through @JSONField. It is also
 * Parcelable, so a follower can be passed between screens. The Parcel constructor reads the fields
 * in exactly the order writeToParcel writes them. CREATOR is the hook Android uses to rebuild
 * instances from a Parcel.
 */
package com.ixtador.weixingzh.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One follower. The field names are read by reflection for the export (UserListFragment.FIELD_ARR).
 */
public class UserInfoModel extends BaseModel implements Parcelable {
    /**
     * nickname, openid, province, headimgurl and subscribe_time differ from the Java names and are
     * mapped here; subscribe, sex, remark, city and groupid bind by their own names.
     */
    @JSONField(name = "nickname")
    private String nickName;
    @JSONField(name = "openid")
    private String openId;
    private int subscribe;
    private int sex;
    private String remark;
    private String city;
    @JSONField(name = "province")
    private String provice;
    @JSONField(name = "headimgurl")
    private String headImagUrl;
    private int groupid;
    @JSONField(name = "subscribe_time")
    private String subsribeTime;

    /**
     * Leaves every field at its default; the setters then fill the fields, as JSON binding does.
     */
    public UserInfoModel() {
    }

    /**
     * Reads the ten fields in the order writeToParcel wrote them. A new field must go at the same
     * place in both methods, or every later value shifts into the wrong field.
     */
    protected UserInfoModel(Parcel in) {
        nickName = in.readString();
        openId = in.readString();
        subscribe = in.readInt();
        sex = in.readInt();
        remark = in.readString();
        city = in.readString();
        provice = in.readString();
        headImagUrl = in.readString();
        groupid = in.readInt();
        subsribeTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(openId);
        dest.writeInt(subscribe);
        dest.writeInt(sex);
        dest.writeString(remark);
        dest.writeString(city);
        dest.writeString(provice);
        dest.writeString(headImagUrl);
        dest.writeInt(groupid);
        dest.writeString(subsribeTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this exact static name to rebuild instances; createFromParcel hands the
     * work to the Parcel constructor.
     */
    public static final Creator<UserInfoModel> CREATOR = new Creator<UserInfoModel>() {
        @Override
        public UserInfoModel createFromParcel(Parcel in) {
            return new UserInfoModel(in);
        }

        @Override
        public UserInfoModel[] newArray(int size) {
            return new UserInfoModel[size];
        }
    };

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * The getter and setter keep the field's spelling. The export finds fields by name, so
     * renaming provice means changing the names it uses too.
     */
    public String getProvice() {
        return provice;
    }

    public void setProvice(String provice) {
        this.provice = provice;
    }

    public String getHeadImagUrl() {
        return headImagUrl;
    }

    public void setHeadImagUrl(String headImagUrl) {
        this.headImagUrl = headImagUrl;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public String getSubsribeTime() {
        return subsribeTime;
    }

    public void setSubsribeTime(String subsribeTime) {
        this.subsribeTime = subsribeTime;
    }
}
