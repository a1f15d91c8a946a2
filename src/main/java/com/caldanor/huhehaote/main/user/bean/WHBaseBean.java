/*
 * Holds the same int and String fields as NewUserInfoBean but keeps data as a single String rather
 * than a typed list. Any structure inside data is left for the caller to parse.
 */
package com.caldanor.huhehaote.main.user.bean;

public class WHBaseBean {
    private int zip;
    private int total;
    private String route;
    /**
     * Stored and returned exactly as set. An unset data reads as null, while the int fields read
     * as 0.
     */
    private String data;
    private int encrypt;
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

    public void setData(String data) {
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

    public String getData() {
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
}
