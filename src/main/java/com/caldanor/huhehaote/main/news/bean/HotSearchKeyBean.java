package com.caldanor.huhehaote.main.news.bean;

/**
 * 热搜词
 */
public class HotSearchKeyBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
