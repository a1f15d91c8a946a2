package com.caldanor.huhehaote.main.government.bean;

/**
 * 政务应用格子：名称与本地图标
 */
public class GovAppBean {
    private String title;
    private int imageId;

    public GovAppBean(String title, int imageId) {
        this.title = title;
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public int getImageId() {
        return imageId;
    }
}
