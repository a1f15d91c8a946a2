/*
 * Holds one response envelope as plain mutable state: four int fields, two String fields and a
 * list of rows of the nested static type, each row carrying fifty-seven uppercase-named fields.
 * Nothing here validates, copies or computes; every method either stores its argument into a field
 * or returns the field as is. Callers fill an instance through the setters in any order and read
 * it back through the getters, so any value never set stays at its Java default of 0 or null.
 */
package com.caldanor.huhehaote.main.government.bean;

import java.util.List;

/**
 * There is no explicit constructor, so instances come from the implicit no-argument one and start
 * with every field at its default.
 */
public class MatterBean {

    /**
     * Defaults to 0 until setTotal runs; nothing here ties it to data.size() or to any row's
     * TOTAL_SIZE, so these values may disagree.
     */
    private int total;
    private String message;
    /**
     * zip, encrypt and state are plain ints with no range check: a setter accepts any value,
     * negatives included, and an unset one reads back as 0, which cannot be told apart from an
     * explicit 0.
     */
    private int zip;
    private String route;
    private int encrypt;
    private int state;
    /**
     * Null until setData is called; no empty list is created, so readers must check for null
     * before iterating.
     */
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

    public int getZip() {
        return zip;
    }

    public void setZip(int zip) {
        this.zip = zip;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns the stored reference itself, not a copy, so adding or removing rows through the
     * result changes this bean's list.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list object as given, null included; later changes the caller makes to
     * that list show through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static, so rows can be created with new MatterBean.DataBean() without any enclosing
     * MatterBean instance.
     */
    public static class DataBean {

        /**
         * Field names keep their uppercase, underscore-separated spelling; anything that matches
         * keys to field names by exact spelling needs keys written the same way, e.g. ORG_NAME
         * rather than orgName.
         */
        private String STATE;
        /**
         * CREATE_TIME and LAST_TIME are long while the other *_TIME fields are int: a value such
         * as 1,500,000,000,000 fits a long but exceeds the int maximum of 2,147,483,647, so only
         * these two could hold it.
         */
        private long CREATE_TIME;
        private String ORG_NAME;
        /**
         * The IS_* flags, like CONSULT_ONLINE and PAY_ONLINE, are Strings rather than booleans, so
         * tests must compare text and treat null as the unset case; no parsing happens here.
         */
        private String IS_CHARGE;
        /**
         * SEND_TIME, LAW_TIME, AGREE_TIME, ACCEPT_TIME and PROCEDURE_TIME are ints defaulting to
         * 0, so a row that never set one looks the same as a row set to 0.
         */
        private int SEND_TIME;
        private String CREATOR;
        private String REMARK;
        private int LAW_TIME;
        private String ITEM_ID;
        private String CONSULT_ONLINE;
        /**
         * STATUS is separate from STATE above and from the outer int state; each has its own
         * setter, so setting one leaves the others unchanged.
         */
        private String STATUS;
        private long LAST_TIME;
        private String SUB_TYPE;
        private int AGREE_TIME;
        private String FOLDER_CODE;
        private String IS_FRONT;
        private String PAY_ONLINE;
        private String IS_ONLINE;
        /**
         * VERSION is an int, unlike the String CODE and ID fields, so it defaults to 0 rather than
         * null.
         */
        private int VERSION;
        private String SERVICE_OBJECT;
        private String TITLE_NAME;
        private String ID;
        /**
         * SORT_ORDER is a String, so ordering rows by it compares text: "10" sorts before "9"
         * under String.compareTo.
         */
        private String SORT_ORDER;
        private String LAST_EDITOR;
        private String XK_ITEM_PROPERTY;
        private String TYPE;
        private String CODE;
        private String IS_PROCEDURE;
        private String NAME;
        /**
         * The leading and trailing double underscores are part of the name and are kept in
         * get__MYSEQ__ and set__MYSEQ__, so any code referring to this value must spell them
         * exactly.
         */
        private int __MYSEQ__;
        private String AGENT_NAME;
        private String PROPERTY;
        private String IS_RATE;
        private String ASSORT;
        private int ACCEPT_TIME;
        private String WINDOW_PROCESS;
        private String OLDITEMID;
        private String PROCEDURE_CODE;
        private String IS_COLLECTION;
        private String REGION_NAME;
        private String IS_CATALOG;
        private String IS_PUBLIC;
        private String INNER_CODE;
        /**
         * Spelled with the same double underscores on both sides as __MYSEQ__, and its accessors
         * keep them too.
         */
        private int __TEMP_ORDER_BY_COLUMN__;
        private String ORG_CODE;
        private String REGION_CODE;
        private String AGENT_CODE;
        private String IS_RESERVE;
        private String IS_AGENCYORGAN;
        private String IS_INVEST;
        private String IS_FIOANS;
        private String CONDUCT_DEPTH;
        private String APPLY_TIMES;
        private String IS_INVESTMENT;
        private int PROCEDURE_TIME;
        /**
         * TOTAL_SIZE belongs to each row and is separate from the outer total; neither is derived
         * from the other here.
         */
        private int TOTAL_SIZE;
        private String PROCEDURE_NAME;

        /**
         * For property lookup through java.beans.Introspector, a name after get/set whose first
         * two letters are uppercase stays unchanged, so getSTATE gives property STATE and
         * getORG_NAME gives ORG_NAME.
         */
        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public long getCREATE_TIME() {
            return CREATE_TIME;
        }

        public void setCREATE_TIME(long CREATE_TIME) {
            this.CREATE_TIME = CREATE_TIME;
        }

        public String getORG_NAME() {
            return ORG_NAME;
        }

        public void setORG_NAME(String ORG_NAME) {
            this.ORG_NAME = ORG_NAME;
        }

        public String getIS_CHARGE() {
            return IS_CHARGE;
        }

        public void setIS_CHARGE(String IS_CHARGE) {
            this.IS_CHARGE = IS_CHARGE;
        }

        public int getSEND_TIME() {
            return SEND_TIME;
        }

        public void setSEND_TIME(int SEND_TIME) {
            this.SEND_TIME = SEND_TIME;
        }

        public String getCREATOR() {
            return CREATOR;
        }

        public void setCREATOR(String CREATOR) {
            this.CREATOR = CREATOR;
        }

        public String getREMARK() {
            return REMARK;
        }

        public void setREMARK(String REMARK) {
            this.REMARK = REMARK;
        }

        public int getLAW_TIME() {
            return LAW_TIME;
        }

        public void setLAW_TIME(int LAW_TIME) {
            this.LAW_TIME = LAW_TIME;
        }

        public String getITEM_ID() {
            return ITEM_ID;
        }

        public void setITEM_ID(String ITEM_ID) {
            this.ITEM_ID = ITEM_ID;
        }

        public String getCONSULT_ONLINE() {
            return CONSULT_ONLINE;
        }

        public void setCONSULT_ONLINE(String CONSULT_ONLINE) {
            this.CONSULT_ONLINE = CONSULT_ONLINE;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }

        public long getLAST_TIME() {
            return LAST_TIME;
        }

        public void setLAST_TIME(long LAST_TIME) {
            this.LAST_TIME = LAST_TIME;
        }

        public String getSUB_TYPE() {
            return SUB_TYPE;
        }

        public void setSUB_TYPE(String SUB_TYPE) {
            this.SUB_TYPE = SUB_TYPE;
        }

        public int getAGREE_TIME() {
            return AGREE_TIME;
        }

        public void setAGREE_TIME(int AGREE_TIME) {
            this.AGREE_TIME = AGREE_TIME;
        }

        public String getFOLDER_CODE() {
            return FOLDER_CODE;
        }

        public void setFOLDER_CODE(String FOLDER_CODE) {
            this.FOLDER_CODE = FOLDER_CODE;
        }

        public String getIS_FRONT() {
            return IS_FRONT;
        }

        public void setIS_FRONT(String IS_FRONT) {
            this.IS_FRONT = IS_FRONT;
        }

        public String getPAY_ONLINE() {
            return PAY_ONLINE;
        }

        public void setPAY_ONLINE(String PAY_ONLINE) {
            this.PAY_ONLINE = PAY_ONLINE;
        }

        public String getIS_ONLINE() {
            return IS_ONLINE;
        }

        public void setIS_ONLINE(String IS_ONLINE) {
            this.IS_ONLINE = IS_ONLINE;
        }

        public int getVERSION() {
            return VERSION;
        }

        public void setVERSION(int VERSION) {
            this.VERSION = VERSION;
        }

        public String getSERVICE_OBJECT() {
            return SERVICE_OBJECT;
        }

        public void setSERVICE_OBJECT(String SERVICE_OBJECT) {
            this.SERVICE_OBJECT = SERVICE_OBJECT;
        }

        public String getTITLE_NAME() {
            return TITLE_NAME;
        }

        public void setTITLE_NAME(String TITLE_NAME) {
            this.TITLE_NAME = TITLE_NAME;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getSORT_ORDER() {
            return SORT_ORDER;
        }

        public void setSORT_ORDER(String SORT_ORDER) {
            this.SORT_ORDER = SORT_ORDER;
        }

        public String getLAST_EDITOR() {
            return LAST_EDITOR;
        }

        public void setLAST_EDITOR(String LAST_EDITOR) {
            this.LAST_EDITOR = LAST_EDITOR;
        }

        public String getXK_ITEM_PROPERTY() {
            return XK_ITEM_PROPERTY;
        }

        public void setXK_ITEM_PROPERTY(String XK_ITEM_PROPERTY) {
            this.XK_ITEM_PROPERTY = XK_ITEM_PROPERTY;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public String getCODE() {
            return CODE;
        }

        public void setCODE(String CODE) {
            this.CODE = CODE;
        }

        public String getIS_PROCEDURE() {
            return IS_PROCEDURE;
        }

        public void setIS_PROCEDURE(String IS_PROCEDURE) {
            this.IS_PROCEDURE = IS_PROCEDURE;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        /**
         * The name after get starts with an underscore, which has no lowercase form, so
         * Introspector reports the property as __MYSEQ__ with no change.
         */
        public int get__MYSEQ__() {
            return __MYSEQ__;
        }

        public void set__MYSEQ__(int __MYSEQ__) {
            this.__MYSEQ__ = __MYSEQ__;
        }

        public String getAGENT_NAME() {
            return AGENT_NAME;
        }

        public void setAGENT_NAME(String AGENT_NAME) {
            this.AGENT_NAME = AGENT_NAME;
        }

        public String getPROPERTY() {
            return PROPERTY;
        }

        public void setPROPERTY(String PROPERTY) {
            this.PROPERTY = PROPERTY;
        }

        public String getIS_RATE() {
            return IS_RATE;
        }

        public void setIS_RATE(String IS_RATE) {
            this.IS_RATE = IS_RATE;
        }

        public String getASSORT() {
            return ASSORT;
        }

        public void setASSORT(String ASSORT) {
            this.ASSORT = ASSORT;
        }

        public int getACCEPT_TIME() {
            return ACCEPT_TIME;
        }

        public void setACCEPT_TIME(int ACCEPT_TIME) {
            this.ACCEPT_TIME = ACCEPT_TIME;
        }

        public String getWINDOW_PROCESS() {
            return WINDOW_PROCESS;
        }

        public void setWINDOW_PROCESS(String WINDOW_PROCESS) {
            this.WINDOW_PROCESS = WINDOW_PROCESS;
        }

        public String getOLDITEMID() {
            return OLDITEMID;
        }

        public void setOLDITEMID(String OLDITEMID) {
            this.OLDITEMID = OLDITEMID;
        }

        public String getPROCEDURE_CODE() {
            return PROCEDURE_CODE;
        }

        public void setPROCEDURE_CODE(String PROCEDURE_CODE) {
            this.PROCEDURE_CODE = PROCEDURE_CODE;
        }

        public String getIS_COLLECTION() {
            return IS_COLLECTION;
        }

        public void setIS_COLLECTION(String IS_COLLECTION) {
            this.IS_COLLECTION = IS_COLLECTION;
        }

        public String getREGION_NAME() {
            return REGION_NAME;
        }

        public void setREGION_NAME(String REGION_NAME) {
            this.REGION_NAME = REGION_NAME;
        }

        public String getIS_CATALOG() {
            return IS_CATALOG;
        }

        public void setIS_CATALOG(String IS_CATALOG) {
            this.IS_CATALOG = IS_CATALOG;
        }

        public String getIS_PUBLIC() {
            return IS_PUBLIC;
        }

        public void setIS_PUBLIC(String IS_PUBLIC) {
            this.IS_PUBLIC = IS_PUBLIC;
        }

        public String getINNER_CODE() {
            return INNER_CODE;
        }

        public void setINNER_CODE(String INNER_CODE) {
            this.INNER_CODE = INNER_CODE;
        }

        public int get__TEMP_ORDER_BY_COLUMN__() {
            return __TEMP_ORDER_BY_COLUMN__;
        }

        public void set__TEMP_ORDER_BY_COLUMN__(int __TEMP_ORDER_BY_COLUMN__) {
            this.__TEMP_ORDER_BY_COLUMN__ = __TEMP_ORDER_BY_COLUMN__;
        }

        public String getORG_CODE() {
            return ORG_CODE;
        }

        public void setORG_CODE(String ORG_CODE) {
            this.ORG_CODE = ORG_CODE;
        }

        public String getREGION_CODE() {
            return REGION_CODE;
        }

        public void setREGION_CODE(String REGION_CODE) {
            this.REGION_CODE = REGION_CODE;
        }

        public String getAGENT_CODE() {
            return AGENT_CODE;
        }

        public void setAGENT_CODE(String AGENT_CODE) {
            this.AGENT_CODE = AGENT_CODE;
        }

        public String getIS_RESERVE() {
            return IS_RESERVE;
        }

        public void setIS_RESERVE(String IS_RESERVE) {
            this.IS_RESERVE = IS_RESERVE;
        }

        public String getIS_AGENCYORGAN() {
            return IS_AGENCYORGAN;
        }

        public void setIS_AGENCYORGAN(String IS_AGENCYORGAN) {
            this.IS_AGENCYORGAN = IS_AGENCYORGAN;
        }

        public String getIS_INVEST() {
            return IS_INVEST;
        }

        public void setIS_INVEST(String IS_INVEST) {
            this.IS_INVEST = IS_INVEST;
        }

        public String getIS_FIOANS() {
            return IS_FIOANS;
        }

        public void setIS_FIOANS(String IS_FIOANS) {
            this.IS_FIOANS = IS_FIOANS;
        }

        public String getCONDUCT_DEPTH() {
            return CONDUCT_DEPTH;
        }

        public void setCONDUCT_DEPTH(String CONDUCT_DEPTH) {
            this.CONDUCT_DEPTH = CONDUCT_DEPTH;
        }

        public String getAPPLY_TIMES() {
            return APPLY_TIMES;
        }

        public void setAPPLY_TIMES(String APPLY_TIMES) {
            this.APPLY_TIMES = APPLY_TIMES;
        }

        public String getIS_INVESTMENT() {
            return IS_INVESTMENT;
        }

        public void setIS_INVESTMENT(String IS_INVESTMENT) {
            this.IS_INVESTMENT = IS_INVESTMENT;
        }

        public int getPROCEDURE_TIME() {
            return PROCEDURE_TIME;
        }

        public void setPROCEDURE_TIME(int PROCEDURE_TIME) {
            this.PROCEDURE_TIME = PROCEDURE_TIME;
        }

        public int getTOTAL_SIZE() {
            return TOTAL_SIZE;
        }

        public void setTOTAL_SIZE(int TOTAL_SIZE) {
            this.TOTAL_SIZE = TOTAL_SIZE;
        }

        public String getPROCEDURE_NAME() {
            return PROCEDURE_NAME;
        }

        /**
         * Like every setter in this class, it stores the reference with no trimming, null check or
         * copy.
         */
        public void setPROCEDURE_NAME(String PROCEDURE_NAME) {
            this.PROCEDURE_NAME = PROCEDURE_NAME;
        }
    }
}
