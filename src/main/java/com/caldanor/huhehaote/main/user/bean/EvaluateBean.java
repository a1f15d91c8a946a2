package com.caldanor.huhehaote.main.user.bean;

import java.util.List;

/**
 * 我的评价 (getEvaluationList): {state, message, data:[...]}
 */
public class EvaluateBean {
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
        private CREATORDATEBean CREATOR_DATE;
        private String APPLY_NAME;
        private String SERVICE_ORG_NAME;
        private String SERVICE_ORG_ID;
        private String TIME_STAR_LEVEL;
        private String MAJOR_STAR_LEVEL;
        private String QUALITY_STAR_LEVEL;
        private String EVALUATE_CONTENT;

        public CREATORDATEBean getCREATOR_DATE() {
            return CREATOR_DATE;
        }

        public void setCREATOR_DATE(CREATORDATEBean CREATOR_DATE) {
            this.CREATOR_DATE = CREATOR_DATE;
        }

        public String getAPPLY_NAME() {
            return APPLY_NAME;
        }

        public void setAPPLY_NAME(String APPLY_NAME) {
            this.APPLY_NAME = APPLY_NAME;
        }

        public String getSERVICE_ORG_NAME() {
            return SERVICE_ORG_NAME;
        }

        public void setSERVICE_ORG_NAME(String SERVICE_ORG_NAME) {
            this.SERVICE_ORG_NAME = SERVICE_ORG_NAME;
        }

        public String getSERVICE_ORG_ID() {
            return SERVICE_ORG_ID;
        }

        public void setSERVICE_ORG_ID(String SERVICE_ORG_ID) {
            this.SERVICE_ORG_ID = SERVICE_ORG_ID;
        }

        public String getTIME_STAR_LEVEL() {
            return TIME_STAR_LEVEL;
        }

        public void setTIME_STAR_LEVEL(String TIME_STAR_LEVEL) {
            this.TIME_STAR_LEVEL = TIME_STAR_LEVEL;
        }

        public String getMAJOR_STAR_LEVEL() {
            return MAJOR_STAR_LEVEL;
        }

        public void setMAJOR_STAR_LEVEL(String MAJOR_STAR_LEVEL) {
            this.MAJOR_STAR_LEVEL = MAJOR_STAR_LEVEL;
        }

        public String getQUALITY_STAR_LEVEL() {
            return QUALITY_STAR_LEVEL;
        }

        public void setQUALITY_STAR_LEVEL(String QUALITY_STAR_LEVEL) {
            this.QUALITY_STAR_LEVEL = QUALITY_STAR_LEVEL;
        }

        public String getEVALUATE_CONTENT() {
            return EVALUATE_CONTENT;
        }

        public void setEVALUATE_CONTENT(String EVALUATE_CONTENT) {
            this.EVALUATE_CONTENT = EVALUATE_CONTENT;
        }
    }

    /** 评价时间，毫秒 */
    public static class CREATORDATEBean {
        private long time;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
