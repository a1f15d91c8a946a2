/*
 * Holds a list of RealNameResult records on top of BaseBean's fields; it is Serializable, so it
 * can be stored in a Bundle.
 */
package com.caldanor.huhehaote.main.user.bean;

import com.caldanor.huhehaote.base.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class AccountRealNameBean extends BaseBean implements Serializable {
    private List<RealNameResult> result;

    public List<RealNameResult> getResult() {
        return result;
    }

    public void setResult(List<RealNameResult> result) {
        this.result = result;
    }


}
