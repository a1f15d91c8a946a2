package com.caldanor.huhehaote.main.user.bean;

/**
 * 推荐应用：图标路径与名称
 */
public class RecommendAppsBean {
    private String imgUrl;
    private String name;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
