/*
 * Maps a login or user-query response: an envelope of status fields plus a DataBean holding one
 * user record. Every getter and setter repeats its field name exactly, for example getALIPAY_NO
 * for ALIPAY_NO, so the accessors line up with the uppercase keys of the user record. Nothing here
 * validates or converts values; the class only stores what it is given.
 */
package com.caldanor.huhehaote.main.user.bean;

public class LoginBeanNew {

    /**
     * encrypt : 0
     * message : 查询成功
     * route :
     * state : 1
     * total : 1
     * zip : 0
     */

    private DataBean data;
    /**
     * encrypt, route, total and zip are stored as given; no code in this class acts on them.
     */
    private int encrypt;
    private String message;
    private String route;
    /**
     * Read through getState by callers; the sample in the comment above pairs state 1 with a
     * success message.
     */
    private int state;
    private int total;
    private int zip;

    /**
     * Stays null until setData is called, so callers must check it before reading user fields.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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
     * Every user field is a String, even ones that look numeric or date-like, so a value such as
     * USER_TYPE "01" keeps its leading zero, which an int would turn into 1.
     */
    public static class DataBean {
        /**
         * STATUS : 1
         * USER_NAME : 请设置名称
         * USER_TYPE : 01
         */

        private String ALIPAY_NO;
        private String BANK_NO;
        private String BIRTHDAY;
        private String CARD_NO;
        private String CAR_CARD;
        /**
         * Kept as raw text; nothing here parses it into a date.
         */
        private String CREATE_TIME;
        private String EMAIL;
        private String ENCRYPTIONTY;
        private String FUND_CARD;
        private String LOGIN_NAME;
        private String LOGIN_PWD;
        private String MOBILE;
        /**
         * REAL_AUTH and REAL_LEVEL are plain strings; any comparison against expected values
         * happens outside this class.
         */
        private String REAL_AUTH;
        private String REAL_LEVEL;
        private String REGISTER_TYPE;
        private String SEX;
        private String SOCIAL_CARD;
        private String SORT_ORDER;
        /**
         * STATUS is a String, so a check against 1 must compare it with "1" as text, not as a
         * number.
         */
        private String STATUS;
        /**
         * UCID and USER_ID are two separate identifier fields; each is set and read only through
         * its own accessor pair.
         */
        private String UCID;
        private String USER_ID;
        private String USER_NAME;
        private String USER_TYPE;

        public String getALIPAY_NO() {
            return ALIPAY_NO;
        }

        public void setALIPAY_NO(String ALIPAY_NO) {
            this.ALIPAY_NO = ALIPAY_NO;
        }

        public String getBANK_NO() {
            return BANK_NO;
        }

        public void setBANK_NO(String BANK_NO) {
            this.BANK_NO = BANK_NO;
        }

        public String getBIRTHDAY() {
            return BIRTHDAY;
        }

        public void setBIRTHDAY(String BIRTHDAY) {
            this.BIRTHDAY = BIRTHDAY;
        }

        public String getCARD_NO() {
            return CARD_NO;
        }

        public void setCARD_NO(String CARD_NO) {
            this.CARD_NO = CARD_NO;
        }

        public String getCAR_CARD() {
            return CAR_CARD;
        }

        public void setCAR_CARD(String CAR_CARD) {
            this.CAR_CARD = CAR_CARD;
        }

        public String getCREATE_TIME() {
            return CREATE_TIME;
        }

        public void setCREATE_TIME(String CREATE_TIME) {
            this.CREATE_TIME = CREATE_TIME;
        }

        public String getEMAIL() {
            return EMAIL;
        }

        public void setEMAIL(String EMAIL) {
            this.EMAIL = EMAIL;
        }

        public String getENCRYPTIONTY() {
            return ENCRYPTIONTY;
        }

        public void setENCRYPTIONTY(String ENCRYPTIONTY) {
            this.ENCRYPTIONTY = ENCRYPTIONTY;
        }

        public String getFUND_CARD() {
            return FUND_CARD;
        }

        public void setFUND_CARD(String FUND_CARD) {
            this.FUND_CARD = FUND_CARD;
        }

        public String getLOGIN_NAME() {
            return LOGIN_NAME;
        }

        public void setLOGIN_NAME(String LOGIN_NAME) {
            this.LOGIN_NAME = LOGIN_NAME;
        }

        public String getLOGIN_PWD() {
            return LOGIN_PWD;
        }

        public void setLOGIN_PWD(String LOGIN_PWD) {
            this.LOGIN_PWD = LOGIN_PWD;
        }

        public String getMOBILE() {
            return MOBILE;
        }

        public void setMOBILE(String MOBILE) {
            this.MOBILE = MOBILE;
        }

        public String getREAL_AUTH() {
            return REAL_AUTH;
        }

        public void setREAL_AUTH(String REAL_AUTH) {
            this.REAL_AUTH = REAL_AUTH;
        }

        public String getREAL_LEVEL() {
            return REAL_LEVEL;
        }

        public void setREAL_LEVEL(String REAL_LEVEL) {
            this.REAL_LEVEL = REAL_LEVEL;
        }

        public String getREGISTER_TYPE() {
            return REGISTER_TYPE;
        }

        public void setREGISTER_TYPE(String REGISTER_TYPE) {
            this.REGISTER_TYPE = REGISTER_TYPE;
        }

        public String getSEX() {
            return SEX;
        }

        public void setSEX(String SEX) {
            this.SEX = SEX;
        }

        public String getSOCIAL_CARD() {
            return SOCIAL_CARD;
        }

        public void setSOCIAL_CARD(String SOCIAL_CARD) {
            this.SOCIAL_CARD = SOCIAL_CARD;
        }

        public String getSORT_ORDER() {
            return SORT_ORDER;
        }

        public void setSORT_ORDER(String SORT_ORDER) {
            this.SORT_ORDER = SORT_ORDER;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }

        public String getUCID() {
            return UCID;
        }

        public void setUCID(String UCID) {
            this.UCID = UCID;
        }

        public String getUSER_ID() {
            return USER_ID;
        }

        public void setUSER_ID(String USER_ID) {
            this.USER_ID = USER_ID;
        }

        public String getUSER_NAME() {
            return USER_NAME;
        }

        public void setUSER_NAME(String USER_NAME) {
            this.USER_NAME = USER_NAME;
        }

        public String getUSER_TYPE() {
            return USER_TYPE;
        }

        public void setUSER_TYPE(String USER_TYPE) {
            this.USER_TYPE = USER_TYPE;
        }
    }
}
