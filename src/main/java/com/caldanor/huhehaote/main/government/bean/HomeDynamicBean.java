/*
 * Extends BaseBean with a result list of HomeDynamicItemBean entries, which stays null until
 * setResult is called.
 */
package com.caldanor.huhehaote.main.government.bean;

import com.caldanor.huhehaote.base.bean.BaseBean;

import java.util.List;

public class HomeDynamicBean extends BaseBean {
    private List<HomeDynamicItemBean> result;

    public List<HomeDynamicItemBean> getResult() {
        return result;
    }

    public void setResult(List<HomeDynamicItemBean> result) {
        this.result = result;
    }
}
