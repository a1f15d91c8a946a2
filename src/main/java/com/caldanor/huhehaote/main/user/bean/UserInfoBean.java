package com.caldanor.huhehaote.main.user.bean;

import java.io.Serializable;

/**
 * 用户详情（cust/detail）：昵称、性别、生日、头像地址
 */
public class UserInfoBean implements Serializable {

    private String nickName;
    private String sex;
    private String birthday;
    private String imgUrl;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
