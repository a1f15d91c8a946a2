package com.caldanor.huhehaote.main.user.bean;

import java.io.Serializable;

/**
 * 账户安全信息（cust/accountSecurityInfo）中的实名认证结果，isRealName "1" 为已认证
 */
public class RealNameResult implements Serializable {

    private String isRealName;
    private String custName;
    private String idCard;
    private String checkPhone;
    private String custId;
    private String mobilePhone;

    public String getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(String isRealName) {
        this.isRealName = isRealName;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getCheckPhone() {
        return checkPhone;
    }

    public void setCheckPhone(String checkPhone) {
        this.checkPhone = checkPhone;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
