package com.caldanor.huhehaote.main.government.bean;

import java.util.Date;
import java.util.List;

/**
 * Evaluations of a matter (getStarLevelEvaluationByItem): state 1 with the rows in data.
 */
public class WHCommentListBean {
    private int state;
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One evaluation of a matter. */
    public static class DataBean {
        private String NAME;
        private int STAR_LEVEL;
        private Date CREATOR_DATE;
        private String EVALUATE_CONTENT;

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public int getSTAR_LEVEL() {
            return STAR_LEVEL;
        }

        public void setSTAR_LEVEL(int STAR_LEVEL) {
            this.STAR_LEVEL = STAR_LEVEL;
        }

        public Date getCREATOR_DATE() {
            return CREATOR_DATE;
        }

        public void setCREATOR_DATE(Date CREATOR_DATE) {
            this.CREATOR_DATE = CREATOR_DATE;
        }

        public String getEVALUATE_CONTENT() {
            return EVALUATE_CONTENT;
        }

        public void setEVALUATE_CONTENT(String EVALUATE_CONTENT) {
            this.EVALUATE_CONTENT = EVALUATE_CONTENT;
        }
    }
}
