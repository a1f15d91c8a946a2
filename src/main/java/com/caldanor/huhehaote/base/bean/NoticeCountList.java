package com.caldanor.huhehaote.base.bean;

import java.util.List;

/**
 * 通知公告列表（getContentListByPage）：data 为条目，message 为服务端说明
 */
public class NoticeCountList {
    private String message;
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String NAME;
        private String CTIME;
        private String ID;

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getCTIME() {
            return CTIME;
        }

        public void setCTIME(String CTIME) {
            this.CTIME = CTIME;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }
}
