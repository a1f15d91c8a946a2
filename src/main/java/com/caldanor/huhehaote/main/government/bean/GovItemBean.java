package com.caldanor.huhehaote.main.government.bean;

/**
 * 政务分类（左侧列表）
 */
public class GovItemBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
