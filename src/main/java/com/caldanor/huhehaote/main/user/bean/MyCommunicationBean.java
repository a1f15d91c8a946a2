package com.caldanor.huhehaote.main.user.bean;

import java.util.List;

/**
 * 我的咨询/投诉 (iCityGuestBookListByPage): {state, message, data:[...]}
 */
public class MyCommunicationBean {
    private int state;
    private String message;
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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

    public static class DataBean {
        private WRITEDATEBean WRITE_DATE;
        private String TITLE;
        private String SXMC;
        private String SXBM;
        private int STATUS;
        private String CONTENT;
        private String DEAL_DATE;
        private String DEAL_RESULT;
        private String DEPART_NAME;

        public WRITEDATEBean getWRITE_DATE() {
            return WRITE_DATE;
        }

        public void setWRITE_DATE(WRITEDATEBean WRITE_DATE) {
            this.WRITE_DATE = WRITE_DATE;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getSXMC() {
            return SXMC;
        }

        public void setSXMC(String SXMC) {
            this.SXMC = SXMC;
        }

        public String getSXBM() {
            return SXBM;
        }

        public void setSXBM(String SXBM) {
            this.SXBM = SXBM;
        }

        public int getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(int STATUS) {
            this.STATUS = STATUS;
        }

        public String getCONTENT() {
            return CONTENT;
        }

        public void setCONTENT(String CONTENT) {
            this.CONTENT = CONTENT;
        }

        /** 回复时间，原样的 {"time":毫秒} 文本 */
        public String getDEAL_DATE() {
            return DEAL_DATE;
        }

        public void setDEAL_DATE(String DEAL_DATE) {
            this.DEAL_DATE = DEAL_DATE;
        }

        public String getDEAL_RESULT() {
            return DEAL_RESULT;
        }

        public void setDEAL_RESULT(String DEAL_RESULT) {
            this.DEAL_RESULT = DEAL_RESULT;
        }

        public String getDEPART_NAME() {
            return DEPART_NAME;
        }

        public void setDEPART_NAME(String DEPART_NAME) {
            this.DEPART_NAME = DEPART_NAME;
        }
    }

    /** 提交时间，毫秒 */
    public static class WRITEDATEBean {
        private long time;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
