package com.caldanor.huhehaote.main.common.bean;

import java.io.Serializable;

/**
 * 跳转用的条目：推送、消息、搜索结果、深度链接
 */
public class IcityBean implements Serializable {
    private int id;
    private String name;
    private String type;
    private String code;
    private String comefrom;
    private String isShare;
    private String shareUrl;
    private String gotoUrl;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }
}
