/*
 * Holds a mutable record of four int fields, two String fields and a list of nested DataBean
 * entries, and each entry is a flat set of thirty-eight String properties. Nothing is computed
 * here: every getter returns its field exactly as the last setter left it. An unset field reads as
 * 0 for an int and as null for a String or the List. The outer bean and its entries share no state
 * except through that list. Because the bean properties come from these exact names, renaming a
 * field or accessor changes the name that reflection sees.
 */
package com.caldanor.huhehaote.main.user.bean;

import java.util.List;

public class WHUserBean {

    /**
     * The int fields encrypt, state, total and zip have no range checks, so any int is accepted.
     * An unset one reads as 0, which a caller cannot tell apart from an explicit 0.
     */
    private int encrypt;
    private String message;
    private String route;
    private int state;
    private int total;
    private int zip;
    /**
     * This stays null until setData is called, so callers that iterate the entries must handle
     * null as well as an empty list.
     */
    private List<DataBean> data;



    /**
     * Returns the stored int with no conversion. The same holds for getState, getTotal and getZip.
     */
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

    /**
     * total is kept independently of data, and nothing here makes it equal to the list's size. A
     * bean can hold total 5 with two entries, or with data still null.
     */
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
     * Hands back the same list object that was stored, so adding or removing through it changes
     * what this bean holds.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the reference as given, with no copy and no null check. Passing null makes getData
     * return null again.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested type, so an entry needs no enclosing WHUserBean and holds no link back to one.
     * The same entry object may sit in several lists or in none.
     */
    public static class DataBean {

        /**
         * Every property is a String, including dates, codes and flags. None is parsed, trimmed or
         * validated, and an absent value stays null.
         */
        private String ACCOUNT;
        private String ADDRESS;
        private String BIRTHDAY;
        private String BUSINESS_SCOPE;
        private String CARD_NO;
        private String CARD_TYPE;
        private String CREDIT_CODE;
        private String EDUCATION;
        private String EMAIL;
        private String ENTERPRISESORTCODE;
        private String ENTERPRISESORTNAME;
        private String HOMEADDRESS;
        private String ID;
        private String IS_INUSE;
        private String LY;
        private String NAME;
        private String NATION;
        private String NATIVEPLACE;
        private String ORGACTUALITY;
        /**
         * Date-like values, here and in BIRTHDAY and REGISTERDATE_STR, are kept verbatim as text.
         * Any parsing into a date type is left to the code that reads them.
         */
        private String ORGCODEAWARDDATE_STR;
        private String ORGCODEAWARDORG;
        private String ORGENGLISHNAME;
        private String ORGTYPE;
        private String ORG_BOSS_NAME;
        private String ORG_BOSS_NO;
        private String ORG_BOSS_TYPE;
        private String ORG_NAME;
        private String ORG_NO;
        private String PASSWORD;
        private String PHONE;
        private String PHOTO_URI;
        private String POLITICALSTATUS;
        private String POSTCODE;
        private String REGION_ID;
        private String REGISTERDATE_STR;
        private String SEX;
        private String STATUS;
        private String TYPE;

        /**
         * Each getter name repeats its field's spelling after get. Under JavaBeans introspection
         * the property is therefore named ACCOUNT, because a name whose first two letters are
         * upper case is not lower-cased.
         */
        public String getACCOUNT() {
            return ACCOUNT;
        }

        /**
         * Setters overwrite without checks, so setting null clears a value and setting an empty
         * string keeps it as empty text.
         */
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

        /**
         * ID is a String like the rest, so identifiers with leading zeros or letters survive
         * unchanged.
         */
        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        /**
         * IS_INUSE is text rather than a boolean, so its value is whatever string was set, and
         * null is distinct from any text.
         */
        public String getIS_INUSE() {
            return IS_INUSE;
        }

        public void setIS_INUSE(String IS_INUSE) {
            this.IS_INUSE = IS_INUSE;
        }

        /**
         * LY follows the same pattern as its neighbours: plain text, null until set.
         */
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

        /**
         * ORGACTUALITY through ORG_NO are all independent Strings, and setting one never touches
         * another.
         */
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

        /**
         * The getter returns the stored text unchanged, with no transformation on the way in or
         * out.
         */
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

        /**
         * REGION_ID is kept as text, so a numeric-looking value is not range-checked or converted.
         */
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

        /**
         * TYPE closes the list. A new property needs a field plus a get/set pair spelled the same
         * way, so that introspection pairs them into one read-write property.
         */
        public String getTYPE() {
            return TYPE;
        }

        /**
         * Like every setter here, this replaces the previous value outright and returns nothing,
         * so calls cannot be chained.
         */
        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }
    }
}
