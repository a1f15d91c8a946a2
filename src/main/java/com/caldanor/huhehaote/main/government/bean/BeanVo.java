/*
 * Holds two string names, news_name and notice_name, which are set together through the
 * constructor and can be changed one at a time through the setters.
 */
package com.caldanor.huhehaote.main.government.bean;

public class BeanVo {
    private String news_name;
    private String notice_name;

    public String getNews_name() {
        return news_name;
    }

    public void setNews_name(String news_name) {
        this.news_name = news_name;
    }

    public String getNotice_name() {
        return notice_name;
    }

    public void setNotice_name(String notice_name) {
        this.notice_name = notice_name;
    }

    /**
     * This is the only constructor, so Java adds no no-argument one and both names must be passed,
     * though either may be null.
     */
    public BeanVo(String news_name, String notice_name) {
        this.news_name = news_name;
        this.notice_name = notice_name;
    }
}
