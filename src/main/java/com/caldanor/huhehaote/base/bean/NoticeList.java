/*
 * Holds one notice entry: title, receive time, alert text, type and type name, phone, last push
 * time, an unread count and a drawable id. Every String field starts as an empty string, so its
 * getter returns non-null unless a setter is given null. The two int fields start at 0, and the
 * class is Serializable with a fixed version id.
 */
package com.caldanor.huhehaote.base.bean;

import java.io.Serializable;

public class NoticeList extends BaseBean implements Serializable {

    /**
     * Changing this value makes NoticeList data serialized earlier fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String lastpushtime = "";
    private String phone = "";
    private String type = "";
    /**
     * 消息标题
     */
    private String msgTitle = "";
    private String receiveTime = "";
    /**
     * 未读消息
     */
    private int unreadNum;
    /**
     * 通知消息提示语
     */
    private String alert = "";
    /**
     * 背景图
     */
    private int drawableId;

    /**
     * 通知公告类型
     */
    private String typeName = "";

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }


    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getLastpushtime() {
        return lastpushtime;
    }

    public void setLastpushtime(String lastpushtime) {
        this.lastpushtime = lastpushtime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the class constant 1; because it is static, it says nothing about any particular
     * instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
