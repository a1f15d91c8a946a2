package com.caldanor.huhehaote.main.common.bean;

/**
 * 分享内容：标题、链接、图片、来源界面
 */
public class ShareBean {
    private String id;
    private String type;
    private String title;
    private String shareUrl;
    private String imageUrl;
    private String content;
    private String comefrom;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }
}
