/*
 * Wraps a list of DataEntity records (card number, phone, address, email, name) in an outer set of
 * int and String fields: zip, total, route, encrypt, state and message. Everything is set and read
 * through plain accessors with no checks. The list is held by reference, so the caller that passes
 * it in shares it.
 */
package com.caldanor.huhehaote.main.user.bean;

import java.util.List;

public class NewUserInfoBean {
    private int zip;
    private int total;
    private String route;

    public void setZip(int zip) {
        this.zip = zip;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    /**
     * Stores the given list itself, not a copy. Both null and an empty list are accepted.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getZip() {
        return zip;
    }

    public int getTotal() {
        return total;
    }

    public String getRoute() {
        return route;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    private List<DataEntity> data;
    private int encrypt;
    private int state;
    private String message;

    /**
     * A non-static inner class, so creating one in code needs an enclosing instance, as in
     * outer.new DataEntity(). Each record also keeps a hidden reference to that outer object.
     */
    public class DataEntity {
        private String CARD_NO;

        public void setCARD_NO(String CARD_NO) {
            this.CARD_NO = CARD_NO;
        }

        public void setPHONE(String PHONE) {
            this.PHONE = PHONE;
        }

        public void setADDRESS(String ADDRESS) {
            this.ADDRESS = ADDRESS;
        }

        public void setEMAIL(String EMAIL) {
            this.EMAIL = EMAIL;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getCARD_NO() {
            return CARD_NO;
        }

        public String getPHONE() {
            return PHONE;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public String getEMAIL() {
            return EMAIL;
        }

        public String getNAME() {
            return NAME;
        }

        private String PHONE;
        private String ADDRESS;
        private String EMAIL;
        private String NAME;
    }
}
