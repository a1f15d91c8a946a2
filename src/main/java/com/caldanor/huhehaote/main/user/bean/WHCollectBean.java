package com.caldanor.huhehaote.main.user.bean;

import java.util.List;

/**
 * 我的收藏 (getFavoriteList): {state, message, data:[{SXID, SXBM, SXMC, FTIME:{time}}]}
 */
public class WHCollectBean {
    private int state;
    private String message;
    private List<DataEntity> data;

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

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {
        private String SXID;
        private String SXBM;
        private String SXMC;
        private FTIMEEntity FTIME;

        public String getSXID() {
            return SXID;
        }

        public void setSXID(String SXID) {
            this.SXID = SXID;
        }

        public String getSXBM() {
            return SXBM;
        }

        public void setSXBM(String SXBM) {
            this.SXBM = SXBM;
        }

        public String getSXMC() {
            return SXMC;
        }

        public void setSXMC(String SXMC) {
            this.SXMC = SXMC;
        }

        public FTIMEEntity getFTIME() {
            return FTIME;
        }

        public void setFTIME(FTIMEEntity FTIME) {
            this.FTIME = FTIME;
        }
    }

    /** 收藏时间，毫秒 */
    public static class FTIMEEntity {
        private String time;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
