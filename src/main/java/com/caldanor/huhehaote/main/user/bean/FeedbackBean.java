package com.caldanor.huhehaote.main.user.bean;

import java.util.List;

/**
 * 意见反馈列表 (cust/feedBacks): {page, hasNextPage, items:[{msg, createTime, reply, replyTime}]}
 * 每页按时间先后排列，第 1 页为最新的一页。
 */
public class FeedbackBean {
    private int page;
    private boolean hasNextPage;
    private List<ItemsEntity> items;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    public static class ItemsEntity {
        /** 用户提交的反馈内容 */
        private String msg;
        /** 提交时间 yyyy-MM-dd HH:mm:ss */
        private String createTime;
        /** 回复内容，未回复时为空 */
        private String reply;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }
    }
}
