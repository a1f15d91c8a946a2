package com.caldanor.huhehaote.main.common.bean;

/**
 * 新闻详情头部：是否已收藏、评论数、标题、来源
 */
public class NewsBean {
    private int hasCollect;
    private int commentCount;
    private String title;
    private String source;

    public int getHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(int hasCollect) {
        this.hasCollect = hasCollect;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
