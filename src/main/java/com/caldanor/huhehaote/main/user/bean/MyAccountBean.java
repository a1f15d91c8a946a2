/*
 * Holds account profile text (phone, nicknames, linked account names, identity-card and real-name
 * details) as mutable String fields behind plain getters and setters, with no validation or
 * derived values.
 */
package com.caldanor.huhehaote.main.user.bean;

public class MyAccountBean {
    /**
     * Some fields are declared after the methods that use them. Java allows this for instance
     * fields, so moving the declarations changes nothing at runtime.
     */
    private String mobilePhone;

    public void setQqName(String qqName) {
        this.qqName = qqName;
    }

    public String getQqName() {
        return qqName;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    private String qqName;
    private String nicKName;
    private String weixinAccount;

    /**
     * idcard and idcardnum are two separate fields with no link kept between them, so setting one
     * leaves the other null or unchanged.
     */
    private String idcard;

    private String realname;
    /**
     * realstatus and realfailure are plain strings, and nothing here checks that they agree, so a
     * caller has to read both.
     */
    private String realstatus;
    private String realfailure;
    private String idcardnum;

    public void setNicKName(String nicKName) {
        this.nicKName = nicKName;
    }

    public String getNicKName() {
        return nicKName;
    }

    public void setWeixinAccount(String weixinAccount) {
        this.weixinAccount = weixinAccount;
    }

    public String getWeixinAccount() {
        return weixinAccount;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getRealstatus() {
        return realstatus;
    }

    public void setRealstatus(String realstatus) {
        this.realstatus = realstatus;
    }

    public String getRealfailure() {
        return realfailure;
    }

    public void setRealfailure(String realfailure) {
        this.realfailure = realfailure;
    }

    public String getIdcardnum() {
        return idcardnum;
    }

    public void setIdcardnum(String idcardnum) {
        this.idcardnum = idcardnum;
    }
}
