package com.caldanor.huhehaote.base.bean;

import java.util.List;

/**
 * 政务搜索（getSearchIndex）返回：总条数、消息和结果列表
 */
public class SearchBean {
    private int total;
    private String message;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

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

    /**
     * 一条结果：TYPE 为 "content" 时是资讯，否则是事项
     */
    public static class DataBean {
        private String TYPE;
        private String TNAME;
        private String TIME;
        private String WEBSITETYPE;
        private String ID;
        private String REGION_CODE;

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public String getTNAME() {
            return TNAME;
        }

        public void setTNAME(String TNAME) {
            this.TNAME = TNAME;
        }

        public String getTIME() {
            return TIME;
        }

        public void setTIME(String TIME) {
            this.TIME = TIME;
        }

        public String getWEBSITETYPE() {
            return WEBSITETYPE;
        }

        public void setWEBSITETYPE(String WEBSITETYPE) {
            this.WEBSITETYPE = WEBSITETYPE;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getREGION_CODE() {
            return REGION_CODE;
        }

        public void setREGION_CODE(String REGION_CODE) {
            this.REGION_CODE = REGION_CODE;
        }
    }
}
