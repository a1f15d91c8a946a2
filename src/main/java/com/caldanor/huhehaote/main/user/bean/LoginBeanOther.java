/*
 * Holds plain mutable data: an outer set of int and String fields (encrypt, message, route, state,
 * total, zip) plus a list of records carrying account, person and organisation details. Values go
 * in only through the setters and come out through the matching getters. There are no checks,
 * conversions or derived values, so a getter returns exactly the last value set, or the Java
 * default (0 or null) if nothing was set. The outer object holds only a reference to the record
 * list, and each record is a separate DataBean whose fields are all text.
 */
package com.caldanor.huhehaote.main.user.bean;

import java.util.List;

/**
 * Instances start empty through the implicit no-argument constructor, and no field is required. A
 * partly filled object therefore reads 0 for the int fields and null for message, route and data.
 */
public class LoginBeanOther {

    /**
     * The int fields are stored as given with no range check. Neither encrypt nor zip changes how
     * route, message or data are stored or returned here.
     */
    private int encrypt;
    private String message;
    private String route;
    private int state;
    /**
     * total is kept apart from data. For example, setTotal(5) with a two-element list still
     * reports 5, so counting or paging code cannot assume total equals getData().size().
     */
    private int total;
    private int zip;
    /**
     * May be null, empty or hold null elements, and nothing here guards against any of these, so
     * code iterating it has to check first.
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

    /**
     * Like the other int getters, an unset state and a state set to 0 both read as 0, so this
     * value cannot show whether it was ever filled.
     */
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
     * Returns the stored list itself, not a copy, so a record added to the returned list is seen
     * by every later getData() call on this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that list show up here
     * too. Passing null clears the records.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static, so a DataBean can be created on its own without an outer LoginBeanOther.
     * NewUserInfoBean.DataEntity differs here because it is an inner class.
     */
    public static class DataBean {

        /**
         * Every field is a String, including those holding dates, codes and flags such as
         * BIRTHDAY, REGISTERDATE_STR, IS_INUSE and STATUS. Nothing is parsed here, so comparison
         * and date handling fall to the caller, and a blank or malformed value is stored
         * unchanged.
         */
        private String ACCOUNT;
        private String ADDRESS;
        private String BIRTHDAY;
        private String BUSINESS_SCOPE;
        /**
         * CARD_NO and CARD_TYPE are separate fields with no link enforced between them, so setting
         * one never clears or updates the other.
         */
        private String CARD_NO;
        private String CARD_TYPE;
        private String CREDIT_CODE;
        private String EDUCATION;
        private String EMAIL;
        private String ENTERPRISESORTCODE;
        private String ENTERPRISESORTNAME;
        /**
         * HOMEADDRESS is stored apart from ADDRESS, and neither falls back to the other when null.
         */
        private String HOMEADDRESS;
        private String ID;
        private String IS_INUSE;
        private String LY;
        private String NAME;
        private String NATION;
        private String NATIVEPLACE;
        private String ORGACTUALITY;
        private String ORGCODEAWARDDATE_STR;
        private String ORGCODEAWARDORG;
        private String ORGENGLISHNAME;
        private String ORGTYPE;
        /**
         * The ORG_BOSS_ fields and ORG_NAME/ORG_NO are independent of the personal fields above.
         * Filling one group does not clear the other, so a single record may carry both.
         */
        private String ORG_BOSS_NAME;
        private String ORG_BOSS_NO;
        private String ORG_BOSS_TYPE;
        private String ORG_NAME;
        private String ORG_NO;
        private String PASSWORD;
        private String PHONE;
        /**
         * Kept as a plain String, not a URI object, so no syntax check happens when it is set.
         */
        private String PHOTO_URI;
        private String POLITICALSTATUS;
        private String POSTCODE;
        /**
         * Held as text, so an identifier with leading zeros keeps them: "007" stays "007" rather
         * than becoming 7.
         */
        private String REGION_ID;
        private String REGISTERDATE_STR;
        private String SEX;
        private String STATUS;
        private String TYPE;

        /**
         * Each getter and setter pair below reads or replaces one field directly, with no
         * trimming, case change or null check. For example, setNAME(null) leaves getNAME()
         * returning null.
         */
        public String getACCOUNT() {
            return ACCOUNT;
        }

        public void setACCOUNT(String ACCOUNT) {
            this.ACCOUNT = ACCOUNT;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public void setADDRESS(String ADDRESS) {
            this.ADDRESS = ADDRESS;
        }

        public String getBIRTHDAY() {
            return BIRTHDAY;
        }

        public void setBIRTHDAY(String BIRTHDAY) {
            this.BIRTHDAY = BIRTHDAY;
        }

        public String getBUSINESS_SCOPE() {
            return BUSINESS_SCOPE;
        }

        public void setBUSINESS_SCOPE(String BUSINESS_SCOPE) {
            this.BUSINESS_SCOPE = BUSINESS_SCOPE;
        }

        public String getCARD_NO() {
            return CARD_NO;
        }

        public void setCARD_NO(String CARD_NO) {
            this.CARD_NO = CARD_NO;
        }

        public String getCARD_TYPE() {
            return CARD_TYPE;
        }

        public void setCARD_TYPE(String CARD_TYPE) {
            this.CARD_TYPE = CARD_TYPE;
        }

        public String getCREDIT_CODE() {
            return CREDIT_CODE;
        }

        public void setCREDIT_CODE(String CREDIT_CODE) {
            this.CREDIT_CODE = CREDIT_CODE;
        }

        public String getEDUCATION() {
            return EDUCATION;
        }

        public void setEDUCATION(String EDUCATION) {
            this.EDUCATION = EDUCATION;
        }

        public String getEMAIL() {
            return EMAIL;
        }

        public void setEMAIL(String EMAIL) {
            this.EMAIL = EMAIL;
        }

        public String getENTERPRISESORTCODE() {
            return ENTERPRISESORTCODE;
        }

        public void setENTERPRISESORTCODE(String ENTERPRISESORTCODE) {
            this.ENTERPRISESORTCODE = ENTERPRISESORTCODE;
        }

        public String getENTERPRISESORTNAME() {
            return ENTERPRISESORTNAME;
        }

        public void setENTERPRISESORTNAME(String ENTERPRISESORTNAME) {
            this.ENTERPRISESORTNAME = ENTERPRISESORTNAME;
        }

        public String getHOMEADDRESS() {
            return HOMEADDRESS;
        }

        public void setHOMEADDRESS(String HOMEADDRESS) {
            this.HOMEADDRESS = HOMEADDRESS;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getIS_INUSE() {
            return IS_INUSE;
        }

        public void setIS_INUSE(String IS_INUSE) {
            this.IS_INUSE = IS_INUSE;
        }

        public String getLY() {
            return LY;
        }

        public void setLY(String LY) {
            this.LY = LY;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getNATION() {
            return NATION;
        }

        public void setNATION(String NATION) {
            this.NATION = NATION;
        }

        public String getNATIVEPLACE() {
            return NATIVEPLACE;
        }

        public void setNATIVEPLACE(String NATIVEPLACE) {
            this.NATIVEPLACE = NATIVEPLACE;
        }

        public String getORGACTUALITY() {
            return ORGACTUALITY;
        }

        public void setORGACTUALITY(String ORGACTUALITY) {
            this.ORGACTUALITY = ORGACTUALITY;
        }

        public String getORGCODEAWARDDATE_STR() {
            return ORGCODEAWARDDATE_STR;
        }

        public void setORGCODEAWARDDATE_STR(String ORGCODEAWARDDATE_STR) {
            this.ORGCODEAWARDDATE_STR = ORGCODEAWARDDATE_STR;
        }

        public String getORGCODEAWARDORG() {
            return ORGCODEAWARDORG;
        }

        public void setORGCODEAWARDORG(String ORGCODEAWARDORG) {
            this.ORGCODEAWARDORG = ORGCODEAWARDORG;
        }

        public String getORGENGLISHNAME() {
            return ORGENGLISHNAME;
        }

        public void setORGENGLISHNAME(String ORGENGLISHNAME) {
            this.ORGENGLISHNAME = ORGENGLISHNAME;
        }

        public String getORGTYPE() {
            return ORGTYPE;
        }

        public void setORGTYPE(String ORGTYPE) {
            this.ORGTYPE = ORGTYPE;
        }

        public String getORG_BOSS_NAME() {
            return ORG_BOSS_NAME;
        }

        public void setORG_BOSS_NAME(String ORG_BOSS_NAME) {
            this.ORG_BOSS_NAME = ORG_BOSS_NAME;
        }

        public String getORG_BOSS_NO() {
            return ORG_BOSS_NO;
        }

        public void setORG_BOSS_NO(String ORG_BOSS_NO) {
            this.ORG_BOSS_NO = ORG_BOSS_NO;
        }

        public String getORG_BOSS_TYPE() {
            return ORG_BOSS_TYPE;
        }

        public void setORG_BOSS_TYPE(String ORG_BOSS_TYPE) {
            this.ORG_BOSS_TYPE = ORG_BOSS_TYPE;
        }

        public String getORG_NAME() {
            return ORG_NAME;
        }

        public void setORG_NAME(String ORG_NAME) {
            this.ORG_NAME = ORG_NAME;
        }

        public String getORG_NO() {
            return ORG_NO;
        }

        public void setORG_NO(String ORG_NO) {
            this.ORG_NO = ORG_NO;
        }

        public String getPASSWORD() {
            return PASSWORD;
        }

        public void setPASSWORD(String PASSWORD) {
            this.PASSWORD = PASSWORD;
        }

        public String getPHONE() {
            return PHONE;
        }

        public void setPHONE(String PHONE) {
            this.PHONE = PHONE;
        }

        public String getPHOTO_URI() {
            return PHOTO_URI;
        }

        public void setPHOTO_URI(String PHOTO_URI) {
            this.PHOTO_URI = PHOTO_URI;
        }

        public String getPOLITICALSTATUS() {
            return POLITICALSTATUS;
        }

        public void setPOLITICALSTATUS(String POLITICALSTATUS) {
            this.POLITICALSTATUS = POLITICALSTATUS;
        }

        public String getPOSTCODE() {
            return POSTCODE;
        }

        public void setPOSTCODE(String POSTCODE) {
            this.POSTCODE = POSTCODE;
        }

        public String getREGION_ID() {
            return REGION_ID;
        }

        public void setREGION_ID(String REGION_ID) {
            this.REGION_ID = REGION_ID;
        }

        public String getREGISTERDATE_STR() {
            return REGISTERDATE_STR;
        }

        public void setREGISTERDATE_STR(String REGISTERDATE_STR) {
            this.REGISTERDATE_STR = REGISTERDATE_STR;
        }

        public String getSEX() {
            return SEX;
        }

        public void setSEX(String SEX) {
            this.SEX = SEX;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }
    }
}
