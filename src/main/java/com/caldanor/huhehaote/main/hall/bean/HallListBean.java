package com.caldanor.huhehaote.main.hall.bean;

import java.util.List;

/**
 * The getPubHallListByPage answer: total and one page of halls. The field names are the server's.
 */
public class HallListBean {
    private int total;
    private List<DataBean> data;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String NAME;
        private String ADDRESS;
        private String TELPHONE;
        private String LATITUDE;
        private String LONGITUDE;
        private String WORK_INTERVAL;
        private String WORK_TIME;

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public void setADDRESS(String ADDRESS) {
            this.ADDRESS = ADDRESS;
        }

        public String getTELPHONE() {
            return TELPHONE;
        }

        public void setTELPHONE(String TELPHONE) {
            this.TELPHONE = TELPHONE;
        }

        public String getLATITUDE() {
            return LATITUDE;
        }

        public void setLATITUDE(String LATITUDE) {
            this.LATITUDE = LATITUDE;
        }

        public String getLONGITUDE() {
            return LONGITUDE;
        }

        public void setLONGITUDE(String LONGITUDE) {
            this.LONGITUDE = LONGITUDE;
        }

        public String getWORK_INTERVAL() {
            return WORK_INTERVAL;
        }

        public void setWORK_INTERVAL(String WORK_INTERVAL) {
            this.WORK_INTERVAL = WORK_INTERVAL;
        }

        public String getWORK_TIME() {
            return WORK_TIME;
        }

        public void setWORK_TIME(String WORK_TIME) {
            this.WORK_TIME = WORK_TIME;
        }
    }
}
