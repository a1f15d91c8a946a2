package com.caldanor.huhehaote.main.government.bean;

import java.util.List;

/**
 * 首页图片新闻（getContentListByPage，图片新闻）：DOCID 与 ATTACHNAME 组成图片地址
 */
public class HomeBannerBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String DOCID;
        private String ATTACHNAME;

        public String getDOCID() {
            return DOCID;
        }

        public void setDOCID(String DOCID) {
            this.DOCID = DOCID;
        }

        public String getATTACHNAME() {
            return ATTACHNAME;
        }

        public void setATTACHNAME(String ATTACHNAME) {
            this.ATTACHNAME = ATTACHNAME;
        }
    }
}
