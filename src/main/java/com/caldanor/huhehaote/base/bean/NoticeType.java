package com.caldanor.huhehaote.base.bean;

import java.util.List;

/**
 * 消息分类（showVariousMsg）：每类的名称、最新一条、推送时间和未读数
 */
public class NoticeType {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String type;
        private String typeName;
        private String msgName;
        private long pushtime;
        private int counts;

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

        public String getMsgName() {
            return msgName;
        }

        public void setMsgName(String msgName) {
            this.msgName = msgName;
        }

        public long getPushtime() {
            return pushtime;
        }

        public void setPushtime(long pushtime) {
            this.pushtime = pushtime;
        }

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }
    }
}
