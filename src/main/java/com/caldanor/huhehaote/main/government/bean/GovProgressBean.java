/*
 * Holds one progress record: a receive number, an item name, two time-related strings and a list
 * of step entries. Each step gives a send time, a user name and a current node name. All values
 * are stored exactly as given; nothing here parses times or orders the steps.
 */
package com.caldanor.huhehaote.main.government.bean;

import java.util.List;

public class GovProgressBean {

    /**
     * TIME_LIMIT and LAW_TIME are strings, so any date or duration arithmetic on them needs
     * parsing by the caller first.
     */
    private String TIME_LIMIT;
    private String RECEIVE_NUMBER;
    private String ITEM_NAME;
    private String LAW_TIME;
    /**
     * Null until setCOURSELIST is called, and the getter returns this same list rather than a
     * copy.
     */
    private List<COURSELISTBean> COURSELIST;

    public String getTIME_LIMIT() {
        return TIME_LIMIT;
    }

    public void setTIME_LIMIT(String TIME_LIMIT) {
        this.TIME_LIMIT = TIME_LIMIT;
    }

    public String getRECEIVE_NUMBER() {
        return RECEIVE_NUMBER;
    }

    public void setRECEIVE_NUMBER(String RECEIVE_NUMBER) {
        this.RECEIVE_NUMBER = RECEIVE_NUMBER;
    }

    public String getITEM_NAME() {
        return ITEM_NAME;
    }

    public void setITEM_NAME(String ITEM_NAME) {
        this.ITEM_NAME = ITEM_NAME;
    }

    public String getLAW_TIME() {
        return LAW_TIME;
    }

    public void setLAW_TIME(String LAW_TIME) {
        this.LAW_TIME = LAW_TIME;
    }

    public List<COURSELISTBean> getCOURSELIST() {
        return COURSELIST;
    }

    public void setCOURSELIST(List<COURSELISTBean> COURSELIST) {
        this.COURSELIST = COURSELIST;
    }

    public static class COURSELISTBean {

        private String SEND_TIME;
        private String USER_NAME;
        private String CURRENT_NODE_NAME;

        public String getSEND_TIME() {
            return SEND_TIME;
        }

        public void setSEND_TIME(String SEND_TIME) {
            this.SEND_TIME = SEND_TIME;
        }

        public String getUSER_NAME() {
            return USER_NAME;
        }

        public void setUSER_NAME(String USER_NAME) {
            this.USER_NAME = USER_NAME;
        }

        public String getCURRENT_NODE_NAME() {
            return CURRENT_NODE_NAME;
        }

        public void setCURRENT_NODE_NAME(String CURRENT_NODE_NAME) {
            this.CURRENT_NODE_NAME = CURRENT_NODE_NAME;
        }
    }
}
