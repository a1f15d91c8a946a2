/*
 * Carries six independent int counters that are read and written only through their getter and
 * setter pairs. Nothing here sums them or links one to another, and each reads 0 until set.
 */
package com.caldanor.huhehaote.main.user.bean;

public class LoginBottomDataBean {
    private int newsCount;
    private int consultCount;
    private int govCount;
    private int commentCount;
    private int hallCount;
    /**
     * myConsultCount is stored apart from consultCount, so setting one leaves the other unchanged.
     * Negative values are accepted as given.
     */
    private int myConsultCount;

    public int getNewsCount() {
        return newsCount;
    }

    public void setNewsCount(int newsCount) {
        this.newsCount = newsCount;
    }

    public int getConsultCount() {
        return consultCount;
    }

    public void setConsultCount(int consultCount) {
        this.consultCount = consultCount;
    }

    public int getGovCount() {
        return govCount;
    }

    public void setGovCount(int govCount) {
        this.govCount = govCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getHallCount() {
        return hallCount;
    }

    public void setHallCount(int hallCount) {
        this.hallCount = hallCount;
    }

    public int getMyConsultCount() {
        return myConsultCount;
    }

    public void setMyConsultCount(int myConsultCount) {
        this.myConsultCount = myConsultCount;
    }
}
