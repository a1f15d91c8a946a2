/*
 * Holds one list response: six envelope values (message, route, state, total, zip, encrypt) at the
 * top level, and a list of DataBean rows under data, each row a flat record of upper-case named
 * text, int and long values. Every member is a private field with a plain getter and setter. None
 * of them checks, converts or derives anything, so a getter returns exactly what its setter last
 * stored. Nothing is computed between the outer object and its rows, so a caller can fill the
 * envelope and the list and read them back in any order.
 */
package com.caldanor.huhehaote.main.government.bean;

import java.util.List;

/**
 * Fields never set keep Java defaults: message, route and data are null and the int fields are 0.
 * A 0 read from state, total, zip or encrypt therefore cannot be told apart from a value that was
 * never set.
 */
public class MyMatterBean {

    private String message;
    private String route;
    private int state;
    /**
     * total is stored on its own and nothing here ties it to data.size(), so the two can disagree;
     * for example total can be 40 while the list holds 10 rows.
     */
    private int total;
    private int zip;
    private int encrypt;
    /**
     * Null until setData is called, and it may also be set to an empty list, so a loop over
     * getData() must check for null before iterating.
     */
    private List<DataBean> data;

    public int getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getZip() {
        return zip;
    }

    public void setZip(int zip) {
        this.zip = zip;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through the returned
     * reference changes the rows this bean holds.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row of the list. Being a static nested class, it is built without an outer MyMatterBean
     * instance, and it has the default no-argument constructor because it declares none. All its
     * fields start as null or 0.
     */
    public static class DataBean {

        /**
         * Accessor names append the upper-case field name verbatim after get or set, for example
         * getAGENT_CODE for AGENT_CODE. Renaming a field therefore means renaming both of its
         * accessors to keep the pair matched.
         */
        private String AGENT_CODE;
        private String AGENT_NAME;
        /**
         * The amount is an int and its unit is held separately as text in AGREE_TIME_UNIT. The
         * number alone does not say what it counts: a 5 only has a meaning once it is read
         * together with the unit string.
         */
        private int AGREE_TIME;
        private String AGREE_TIME_UNIT;
        private String CODE;
        private String CONSULT_ONLINE;
        /**
         * CREATE_TIME and LAST_TIME are long, while the other time-named fields are int. They can
         * hold values above Integer.MAX_VALUE (2147483647), and narrowing one to int with a cast
         * keeps only the low 32 bits.
         */
        private long CREATE_TIME;
        private String CREATOR;
        private String FOLDER_CODE;
        private String ID;
        private String INNER_CODE;
        /**
         * Every IS_ field is a String rather than a boolean. It is null when unset and otherwise
         * holds whatever text was stored, so a test must compare the text, for example with equals
         * on a constant, and cannot use it directly as a condition.
         */
        private String IS_AGENCYORGAN;
        private String IS_CASESETTING;
        private String IS_CATALOG;
        private String IS_CHARGE;
        private String IS_COLLECTION;
        private String IS_FIOANS;
        private String IS_FRONT;
        private String IS_INVEST;
        private String IS_INVESTMENT;
        private String IS_IN_HALL;
        private String IS_ONLINE;
        private String IS_ONLINE_ICITY;
        private String IS_PROCEDURE;
        private String IS_RATE;
        private String IS_WECHAT;
        private String ITEM_CODE;
        private String ITEM_ID;
        private String ITEM_NAME;
        private String LAST_EDITOR;
        private long LAST_TIME;
        /**
         * Paired with LAW_TIME_UNIT in the same way AGREE_TIME is paired with AGREE_TIME_UNIT: the
         * int is only the amount.
         */
        private int LAW_TIME;
        private String LAW_TIME_UNIT;
        private String NAME;
        private String ORG_CODE;
        private String ORG_NAME;
        private String PAY_ONLINE;
        /**
         * Unlike AGREE_TIME and LAW_TIME, this int has no unit field of its own in this class.
         */
        private int PROCEDURE_TIME;
        private String PROPERTY;
        private String REGION_CODE;
        private String REGION_NAME;
        /**
         * The trailing underscore is part of the name, so the accessors are getROWNUM_ and
         * setROWNUM_. It is an int that defaults to 0 when never set.
         */
        private int ROWNUM_;
        private String SEARCH_TYPE;
        private String SERVICE_OBJECT;
        private String SORT_ORDER;
        /**
         * This String STATE is separate from the outer bean's int state. STATUS and SUBMIT_STATE
         * are further independent fields, and none of them is set from another.
         */
        private String STATE;
        private String STATUS;
        private String SUBMIT_STATE;
        private String TITLE_NAME;
        private String TYPE;
        private int VERSION;
        private String WINDOW_PROCESS;
        private int XK_ITEM_PROPERTY;
        /**
         * ACCEPT_TIME, SEND_TIME and TOTAL_SIZE are ints defaulting to 0. TOTAL_SIZE has no link
         * to the outer total; each keeps only what its own setter stored.
         */
        private int ACCEPT_TIME;
        private int SEND_TIME;
        private int TOTAL_SIZE;

        /**
         * The accessors for PROCEDURE_TIME come first, out of field order. The order of members
         * has no effect on behaviour, and each getter still reads only its own field.
         */
        public int getPROCEDURE_TIME() {
            return PROCEDURE_TIME;
        }

        public void setPROCEDURE_TIME(int PROCEDURE_TIME) {
            this.PROCEDURE_TIME = PROCEDURE_TIME;
        }

        public String getAGENT_CODE() {
            return AGENT_CODE;
        }

        public void setAGENT_CODE(String AGENT_CODE) {
            this.AGENT_CODE = AGENT_CODE;
        }

        public String getAGENT_NAME() {
            return AGENT_NAME;
        }

        public void setAGENT_NAME(String AGENT_NAME) {
            this.AGENT_NAME = AGENT_NAME;
        }

        public int getAGREE_TIME() {
            return AGREE_TIME;
        }

        public void setAGREE_TIME(int AGREE_TIME) {
            this.AGREE_TIME = AGREE_TIME;
        }

        public String getAGREE_TIME_UNIT() {
            return AGREE_TIME_UNIT;
        }

        public void setAGREE_TIME_UNIT(String AGREE_TIME_UNIT) {
            this.AGREE_TIME_UNIT = AGREE_TIME_UNIT;
        }

        public String getCODE() {
            return CODE;
        }

        public void setCODE(String CODE) {
            this.CODE = CODE;
        }

        public String getCONSULT_ONLINE() {
            return CONSULT_ONLINE;
        }

        public void setCONSULT_ONLINE(String CONSULT_ONLINE) {
            this.CONSULT_ONLINE = CONSULT_ONLINE;
        }

        /**
         * Returns the full long. Code that assigns it to an int needs an explicit cast, which
         * drops the high bits of large values.
         */
        public long getCREATE_TIME() {
            return CREATE_TIME;
        }

        /**
         * Takes a long, so an int argument widens without loss, but the reverse direction needs a
         * cast.
         */
        public void setCREATE_TIME(long CREATE_TIME) {
            this.CREATE_TIME = CREATE_TIME;
        }

        public String getCREATOR() {
            return CREATOR;
        }

        public void setCREATOR(String CREATOR) {
            this.CREATOR = CREATOR;
        }

        public String getFOLDER_CODE() {
            return FOLDER_CODE;
        }

        public void setFOLDER_CODE(String FOLDER_CODE) {
            this.FOLDER_CODE = FOLDER_CODE;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getINNER_CODE() {
            return INNER_CODE;
        }

        public void setINNER_CODE(String INNER_CODE) {
            this.INNER_CODE = INNER_CODE;
        }

        public String getIS_AGENCYORGAN() {
            return IS_AGENCYORGAN;
        }

        public void setIS_AGENCYORGAN(String IS_AGENCYORGAN) {
            this.IS_AGENCYORGAN = IS_AGENCYORGAN;
        }

        public String getIS_CASESETTING() {
            return IS_CASESETTING;
        }

        public void setIS_CASESETTING(String IS_CASESETTING) {
            this.IS_CASESETTING = IS_CASESETTING;
        }

        public String getIS_CATALOG() {
            return IS_CATALOG;
        }

        public void setIS_CATALOG(String IS_CATALOG) {
            this.IS_CATALOG = IS_CATALOG;
        }

        public String getIS_CHARGE() {
            return IS_CHARGE;
        }

        public void setIS_CHARGE(String IS_CHARGE) {
            this.IS_CHARGE = IS_CHARGE;
        }

        public String getIS_COLLECTION() {
            return IS_COLLECTION;
        }

        public void setIS_COLLECTION(String IS_COLLECTION) {
            this.IS_COLLECTION = IS_COLLECTION;
        }

        public String getIS_FIOANS() {
            return IS_FIOANS;
        }

        public void setIS_FIOANS(String IS_FIOANS) {
            this.IS_FIOANS = IS_FIOANS;
        }

        public String getIS_FRONT() {
            return IS_FRONT;
        }

        public void setIS_FRONT(String IS_FRONT) {
            this.IS_FRONT = IS_FRONT;
        }

        public String getIS_INVEST() {
            return IS_INVEST;
        }

        public void setIS_INVEST(String IS_INVEST) {
            this.IS_INVEST = IS_INVEST;
        }

        public String getIS_INVESTMENT() {
            return IS_INVESTMENT;
        }

        public void setIS_INVESTMENT(String IS_INVESTMENT) {
            this.IS_INVESTMENT = IS_INVESTMENT;
        }

        public String getIS_IN_HALL() {
            return IS_IN_HALL;
        }

        public void setIS_IN_HALL(String IS_IN_HALL) {
            this.IS_IN_HALL = IS_IN_HALL;
        }

        public String getIS_ONLINE() {
            return IS_ONLINE;
        }

        public void setIS_ONLINE(String IS_ONLINE) {
            this.IS_ONLINE = IS_ONLINE;
        }

        public String getIS_ONLINE_ICITY() {
            return IS_ONLINE_ICITY;
        }

        public void setIS_ONLINE_ICITY(String IS_ONLINE_ICITY) {
            this.IS_ONLINE_ICITY = IS_ONLINE_ICITY;
        }

        public String getIS_PROCEDURE() {
            return IS_PROCEDURE;
        }

        public void setIS_PROCEDURE(String IS_PROCEDURE) {
            this.IS_PROCEDURE = IS_PROCEDURE;
        }

        public String getIS_RATE() {
            return IS_RATE;
        }

        public void setIS_RATE(String IS_RATE) {
            this.IS_RATE = IS_RATE;
        }

        public String getIS_WECHAT() {
            return IS_WECHAT;
        }

        public void setIS_WECHAT(String IS_WECHAT) {
            this.IS_WECHAT = IS_WECHAT;
        }

        public String getITEM_CODE() {
            return ITEM_CODE;
        }

        public void setITEM_CODE(String ITEM_CODE) {
            this.ITEM_CODE = ITEM_CODE;
        }

        public String getITEM_ID() {
            return ITEM_ID;
        }

        public void setITEM_ID(String ITEM_ID) {
            this.ITEM_ID = ITEM_ID;
        }

        public String getITEM_NAME() {
            return ITEM_NAME;
        }

        public void setITEM_NAME(String ITEM_NAME) {
            this.ITEM_NAME = ITEM_NAME;
        }

        public String getLAST_EDITOR() {
            return LAST_EDITOR;
        }

        public void setLAST_EDITOR(String LAST_EDITOR) {
            this.LAST_EDITOR = LAST_EDITOR;
        }

        /**
         * Returns the long as stored, with the same widening and narrowing rules as CREATE_TIME.
         */
        public long getLAST_TIME() {
            return LAST_TIME;
        }

        public void setLAST_TIME(long LAST_TIME) {
            this.LAST_TIME = LAST_TIME;
        }

        public int getLAW_TIME() {
            return LAW_TIME;
        }

        public void setLAW_TIME(int LAW_TIME) {
            this.LAW_TIME = LAW_TIME;
        }

        public String getLAW_TIME_UNIT() {
            return LAW_TIME_UNIT;
        }

        public void setLAW_TIME_UNIT(String LAW_TIME_UNIT) {
            this.LAW_TIME_UNIT = LAW_TIME_UNIT;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getORG_CODE() {
            return ORG_CODE;
        }

        public void setORG_CODE(String ORG_CODE) {
            this.ORG_CODE = ORG_CODE;
        }

        public String getORG_NAME() {
            return ORG_NAME;
        }

        public void setORG_NAME(String ORG_NAME) {
            this.ORG_NAME = ORG_NAME;
        }

        public String getPAY_ONLINE() {
            return PAY_ONLINE;
        }

        public void setPAY_ONLINE(String PAY_ONLINE) {
            this.PAY_ONLINE = PAY_ONLINE;
        }

        public String getPROPERTY() {
            return PROPERTY;
        }

        public void setPROPERTY(String PROPERTY) {
            this.PROPERTY = PROPERTY;
        }

        public String getREGION_CODE() {
            return REGION_CODE;
        }

        public void setREGION_CODE(String REGION_CODE) {
            this.REGION_CODE = REGION_CODE;
        }

        public String getREGION_NAME() {
            return REGION_NAME;
        }

        public void setREGION_NAME(String REGION_NAME) {
            this.REGION_NAME = REGION_NAME;
        }

        /**
         * Returns 0 for a row whose value was never set, which is indistinguishable from a stored
         * 0.
         */
        public int getROWNUM_() {
            return ROWNUM_;
        }

        public void setROWNUM_(int ROWNUM_) {
            this.ROWNUM_ = ROWNUM_;
        }

        public String getSEARCH_TYPE() {
            return SEARCH_TYPE;
        }

        public void setSEARCH_TYPE(String SEARCH_TYPE) {
            this.SEARCH_TYPE = SEARCH_TYPE;
        }

        public String getSERVICE_OBJECT() {
            return SERVICE_OBJECT;
        }

        public void setSERVICE_OBJECT(String SERVICE_OBJECT) {
            this.SERVICE_OBJECT = SERVICE_OBJECT;
        }

        public String getSORT_ORDER() {
            return SORT_ORDER;
        }

        public void setSORT_ORDER(String SORT_ORDER) {
            this.SORT_ORDER = SORT_ORDER;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }

        public String getSUBMIT_STATE() {
            return SUBMIT_STATE;
        }

        public void setSUBMIT_STATE(String SUBMIT_STATE) {
            this.SUBMIT_STATE = SUBMIT_STATE;
        }

        public String getTITLE_NAME() {
            return TITLE_NAME;
        }

        public void setTITLE_NAME(String TITLE_NAME) {
            this.TITLE_NAME = TITLE_NAME;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public int getVERSION() {
            return VERSION;
        }

        public void setVERSION(int VERSION) {
            this.VERSION = VERSION;
        }

        public String getWINDOW_PROCESS() {
            return WINDOW_PROCESS;
        }

        public void setWINDOW_PROCESS(String WINDOW_PROCESS) {
            this.WINDOW_PROCESS = WINDOW_PROCESS;
        }

        public int getXK_ITEM_PROPERTY() {
            return XK_ITEM_PROPERTY;
        }

        public void setXK_ITEM_PROPERTY(int XK_ITEM_PROPERTY) {
            this.XK_ITEM_PROPERTY = XK_ITEM_PROPERTY;
        }

        public int getACCEPT_TIME() {
            return ACCEPT_TIME;
        }

        public void setACCEPT_TIME(int ACCEPT_TIME) {
            this.ACCEPT_TIME = ACCEPT_TIME;
        }

        public int getSEND_TIME() {
            return SEND_TIME;
        }

        public void setSEND_TIME(int SEND_TIME) {
            this.SEND_TIME = SEND_TIME;
        }

        public int getTOTAL_SIZE() {
            return TOTAL_SIZE;
        }

        public void setTOTAL_SIZE(int TOTAL_SIZE) {
            this.TOTAL_SIZE = TOTAL_SIZE;
        }
    }
}
