/*
 * Holds the same six header fields and list field, with the same names and types, as the other
 * bean in this package, but its rows are a nested class of eleven String fields. Every method only
 * stores or returns a field, so setters and getters may be called in any order, and anything unset
 * stays at 0 or null.
 */
package com.caldanor.huhehaote.main.government.bean;

import java.util.List;

public class MyDataBaseBean {
    private int total;
    private String message;
    private int zip;
    private String route;
    private int encrypt;
    private int state;
    /**
     * Null until setData; getData hands back this same reference, so edits made through it change
     * the bean.
     */
    private List<DataEntity> data;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setZip(int zip) {
        this.zip = zip;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public String getMessage() {
        return message;
    }

    public int getZip() {
        return zip;
    }

    public String getRoute() {
        return route;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public int getState() {
        return state;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Not static, so each DataEntity is bound to an enclosing MyDataBaseBean and must be created
     * as outer.new DataEntity(); a bare new DataEntity() from outside an instance does not
     * compile. MatterBean.DataBean, being static, has no such requirement.
     */
    public class DataEntity {
        /**
         * All eleven fields, UPLOADTIME included, are Strings, so any time or numeric value is
         * kept as text and defaults to null.
         */
        private String DOCID;
        private String SBLSH;
        private String UPLOADTIME;
        private String STATE;
        private String ID;
        private String ID_TONGJI_INDEX;
        private String REMARK;
        private String TYPE;
        private String UCID;
        private String YNAME;
        private String NAME;

        public void setDOCID(String DOCID) {
            this.DOCID = DOCID;
        }

        public void setSBLSH(String SBLSH) {
            this.SBLSH = SBLSH;
        }

        public void setUPLOADTIME(String UPLOADTIME) {
            this.UPLOADTIME = UPLOADTIME;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setID_TONGJI_INDEX(String ID_TONGJI_INDEX) {
            this.ID_TONGJI_INDEX = ID_TONGJI_INDEX;
        }

        public void setREMARK(String REMARK) {
            this.REMARK = REMARK;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public void setUCID(String UCID) {
            this.UCID = UCID;
        }

        public void setYNAME(String YNAME) {
            this.YNAME = YNAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        /**
         * Together with the setters above these form JavaBean pairs; Introspector keeps names such
         * as DOCID and ID_TONGJI_INDEX unchanged because their first two letters are uppercase.
         */
        public String getDOCID() {
            return DOCID;
        }

        public String getSBLSH() {
            return SBLSH;
        }

        public String getUPLOADTIME() {
            return UPLOADTIME;
        }

        public String getSTATE() {
            return STATE;
        }

        public String getID() {
            return ID;
        }

        public String getID_TONGJI_INDEX() {
            return ID_TONGJI_INDEX;
        }

        public String getREMARK() {
            return REMARK;
        }

        public String getTYPE() {
            return TYPE;
        }

        public String getUCID() {
            return UCID;
        }

        public String getYNAME() {
            return YNAME;
        }

        public String getNAME() {
            return NAME;
        }
    }
}
