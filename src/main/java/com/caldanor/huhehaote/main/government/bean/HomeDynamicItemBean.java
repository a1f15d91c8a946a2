/*
 * Holds one home module: its title, image URL, type and title color as strings, plus a list of
 * HomeValue entries.
 */
package com.caldanor.huhehaote.main.government.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeDynamicItemBean {
    private String moduleTitle;
    private String moduleImgUrl;
    private String moduleType;
    /**
     * The color is kept as raw text, and nothing here checks or converts its format.
     */
    private String moduleTitleColor;
    /**
     * Starts as an empty ArrayList, so getValue returns a non-null list unless setValue(null)
     * replaces it.
     */
    private List<HomeValue> value = new ArrayList<>();

    public String getModuleTitle() {
        return moduleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public String getModuleImgUrl() {
        return moduleImgUrl;
    }

    public void setModuleImgUrl(String moduleImgUrl) {
        this.moduleImgUrl = moduleImgUrl;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getModuleTitleColor() {
        return moduleTitleColor;
    }

    public void setModuleTitleColor(String moduleTitleColor) {
        this.moduleTitleColor = moduleTitleColor;
    }

    public List<HomeValue> getValue() {
        return value;
    }

    /**
     * Replaces the list reference outright rather than copying entries into the existing list.
     */
    public void setValue(List<HomeValue> value) {
        this.value = value;
    }
}
