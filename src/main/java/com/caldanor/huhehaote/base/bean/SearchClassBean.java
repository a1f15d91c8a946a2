package com.caldanor.huhehaote.base.bean;

/**
 * 搜索结果分类：分类名（主题或权力类型）和该类的条数
 */
public class SearchClassBean {
    private String className;
    private String classNum;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassNum() {
        return classNum;
    }

    public void setClassNum(String classNum) {
        this.classNum = classNum;
    }
}
