package com.caldanor.huhehaote.main.government.bean;

/**
 * 政务事项列表条目：名称和所属部门
 */
public class GovListBean {
    private int id;
    private String name;
    private String orgName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
