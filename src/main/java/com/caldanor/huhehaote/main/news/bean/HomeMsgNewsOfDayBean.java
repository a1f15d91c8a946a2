package com.caldanor.huhehaote.main.news.bean;

/**
 * 资讯列表
 */
public class HomeMsgNewsOfDayBean {

    /**
     * 一条资讯
     */
    public static class ItemsEntity {
        private int id;
        private String imgUrl;
        private long createTime;
        private int commentCount;
        private String gotoUrl;
        private String content;
        private String title;
        private String type;
        private String source;
        private int isTop;
        private int likeCount;
        private String cityCode;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setGotoUrl(String gotoUrl) {
            this.gotoUrl = gotoUrl;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }
    }
}
