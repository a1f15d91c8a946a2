package com.caldanor.huhehaote.base.bean;

import java.io.Serializable;

/**
 * 新接口返回的公共部分：{"state":"1","message":"..."}
 */
public class BaseBean implements Serializable {
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
