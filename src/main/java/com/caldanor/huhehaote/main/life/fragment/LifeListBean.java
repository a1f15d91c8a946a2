package com.caldanor.huhehaote.main.life.fragment;

/**
 * One life service: its name, description, icon path (under the portal's /hs) and the page it opens.
 */
public class LifeListBean {
    private String name;
    private String description;
    private String imgUrl;
    private String gotoUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }
}
