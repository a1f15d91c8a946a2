package com.caldanor.huhehaote.main.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表（分页）。custompraisedStatus 为本地点赞状态，-1 表示未改动
 */
public class CommentBean {
    private ArrayList<ItemsEntity> items;
    private boolean hasNextPage;

    public ArrayList<ItemsEntity> getItems() {
        return items;
    }

    public void setItems(ArrayList<ItemsEntity> items) {
        this.items = items;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public static class ItemsEntity {
        private int id;
        private String imgUrl;
        private String nickName;
        private int praiseCount;
        private int praisedStatus;
        private int custompraisedStatus = -1;
        private long createTime;
        private int isDeleted;
        private String comment;
        private String title;
        private String commentImgUrl;
        private String objectType;
        private int objectId;
        private String gotoUrl;
        private int replayCommentsCount;
        private List<ReplayCommentsBean> replayComments;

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

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getPraisedStatus() {
            return praisedStatus;
        }

        public void setPraisedStatus(int praisedStatus) {
            this.praisedStatus = praisedStatus;
        }

        public int getCustompraisedStatus() {
            return custompraisedStatus;
        }

        public void setCustompraisedStatus(int custompraisedStatus) {
            this.custompraisedStatus = custompraisedStatus;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCommentImgUrl() {
            return commentImgUrl;
        }

        public void setCommentImgUrl(String commentImgUrl) {
            this.commentImgUrl = commentImgUrl;
        }

        public String getObjectType() {
            return objectType;
        }

        public void setObjectType(String objectType) {
            this.objectType = objectType;
        }

        public int getObjectId() {
            return objectId;
        }

        public void setObjectId(int objectId) {
            this.objectId = objectId;
        }

        public String getGotoUrl() {
            return gotoUrl;
        }

        public void setGotoUrl(String gotoUrl) {
            this.gotoUrl = gotoUrl;
        }

        public int getReplayCommentsCount() {
            return replayCommentsCount;
        }

        public void setReplayCommentsCount(int replayCommentsCount) {
            this.replayCommentsCount = replayCommentsCount;
        }

        public List<ReplayCommentsBean> getReplayComments() {
            return replayComments;
        }

        public void setReplayComments(List<ReplayCommentsBean> replayComments) {
            this.replayComments = replayComments;
        }

        public static class ReplayCommentsBean {
            private int id;
            private String nickName;
            private String comment;
            private int praiseCount;
            private int praisedStatus;
            private int custompraisedStatus = -1;
            private String objectType;
            private int objectId;
            private int isDeleted;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            public void setPraiseCount(int praiseCount) {
                this.praiseCount = praiseCount;
            }

            public int getPraisedStatus() {
                return praisedStatus;
            }

            public void setPraisedStatus(int praisedStatus) {
                this.praisedStatus = praisedStatus;
            }

            public int getCustompraisedStatus() {
                return custompraisedStatus;
            }

            public void setCustompraisedStatus(int custompraisedStatus) {
                this.custompraisedStatus = custompraisedStatus;
            }

            public String getObjectType() {
                return objectType;
            }

            public void setObjectType(String objectType) {
                this.objectType = objectType;
            }

            public int getObjectId() {
                return objectId;
            }

            public void setObjectId(int objectId) {
                this.objectId = objectId;
            }

            public int getIsDeleted() {
                return isDeleted;
            }

            public void setIsDeleted(int isDeleted) {
                this.isDeleted = isDeleted;
            }
        }
    }
}
