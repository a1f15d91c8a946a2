package com.caldanor.huhehaote.main.government.bean;

/**
 * A department that takes consultations (hs/department/getList).
 */
public class DepartmentBean {
    private String departmentId;
    private String name;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
