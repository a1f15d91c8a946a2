/*
 * Holds one parsed access-token reply: the envelope fields (zip, total, route, encrypt, state,
 * message) sit on the outer object, and the token itself sits in the nested DataEntity, read
 * through getData().getAccess_token(). The class has no logic, and each method only stores or
 * returns one field.
 */
package com.caldanor.huhehaote.base.bean;

public class AccessTokenBean {

    /**
     * zip : 1
     * total : 0
     * route : attestation
     * data : {"access_token":""}
     * encrypt : 1
     * state : 90501
     * message : 成功
     */

    private int zip;
    private int total;
    private String route;
    private DataEntity data;
    private int encrypt;
    /**
     * The sample value 90501 above equals Constants.ResponStatus.RESPONSE_NULL, not
     * RESPONSE_SUCCESS (90502). An int field that is never set reads as 0.
     */
    private int state;
    private String message;

    public void setZip(int zip) {
        this.zip = zip;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setData(DataEntity data) {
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

    public DataEntity getData() {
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

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing AccessTokenBean.
     * getData() returns null until setData is called.
     */
    public class DataEntity {
        /**
         * access_token :
         */

        private String access_token;

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getAccess_token() {
            return access_token;
        }
    }
}
