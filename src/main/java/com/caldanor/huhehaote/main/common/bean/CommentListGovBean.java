package com.caldanor.huhehaote.main.common.bean;

/**
 * 评论列表中政务事项的头部
 */
public class CommentListGovBean {
    private String name;
    private String orgName;
    private String agreeTime;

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

    public String getAgreeTime() {
        return agreeTime;
    }

    public void setAgreeTime(String agreeTime) {
        this.agreeTime = agreeTime;
    }
}
