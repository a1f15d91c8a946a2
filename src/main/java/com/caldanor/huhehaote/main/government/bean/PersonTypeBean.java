package com.caldanor.huhehaote.main.government.bean;

import java.util.List;

/**
 * 事项列表（getMattersList）返回
 */
public class PersonTypeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String ITEM_NAME;
        private String ORG_NAME;
        private String ITEM_ID;
        private String SUB_TYPE;
        private String FOLDER_CODE;

        public String getITEM_NAME() {
            return ITEM_NAME;
        }

        public void setITEM_NAME(String ITEM_NAME) {
            this.ITEM_NAME = ITEM_NAME;
        }

        public String getORG_NAME() {
            return ORG_NAME;
        }

        public void setORG_NAME(String ORG_NAME) {
            this.ORG_NAME = ORG_NAME;
        }

        public String getITEM_ID() {
            return ITEM_ID;
        }

        public void setITEM_ID(String ITEM_ID) {
            this.ITEM_ID = ITEM_ID;
        }

        public String getSUB_TYPE() {
            return SUB_TYPE;
        }

        public void setSUB_TYPE(String SUB_TYPE) {
            this.SUB_TYPE = SUB_TYPE;
        }

        public String getFOLDER_CODE() {
            return FOLDER_CODE;
        }

        public void setFOLDER_CODE(String FOLDER_CODE) {
            this.FOLDER_CODE = FOLDER_CODE;
        }
    }
}
