package com.caldanor.huhehaote.base.bean;

import java.io.Serializable;

/**
 * 推送通知：open 为打开方式，value 为内容；其余字段在收到通知时填入
 */
public class Notice implements Serializable {
    private String open;
    private String code;
    private Value value;
    private String msgid;
    private String alert;
    private String phone;
    private String isread;
    private String receivetime;
    private String msgtitle;

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Value getValue() {
        return value;
    }

    public void setValue(Value value) {
        this.value = value;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public void setReceivetime(String receivetime) {
        this.receivetime = receivetime;
    }

    public void setMsgtitle(String msgtitle) {
        this.msgtitle = msgtitle;
    }

    @Override
    public String toString() {
        return "Notice{open=" + open + ", code=" + code + ", value=" + value + ", msgid=" + msgid
                + ", alert=" + alert + ", phone=" + phone + ", isread=" + isread
                + ", receivetime=" + receivetime + ", msgtitle=" + msgtitle + "}";
    }

    public static class Value implements Serializable {
        private String id;
        private String code;
        private String isShare;
        private String shareUrl;
        private String title;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getIsShare() {
            return isShare;
        }

        public void setIsShare(String isShare) {
            this.isShare = isShare;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "{id=" + id + ", code=" + code + ", title=" + title + ", url=" + url + "}";
        }
    }
}
