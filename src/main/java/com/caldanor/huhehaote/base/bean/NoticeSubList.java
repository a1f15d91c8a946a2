package com.caldanor.huhehaote.base.bean;

import java.util.List;

/**
 * 某一类的消息（showMsg），分页
 */
public class NoticeSubList {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        private List<ItemsBean> items;
        private boolean hasNextPage;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public static class ItemsBean {
            private int msgId;
            private int isRead;
            private long pushTime;
            private String open;
            private String msgName;
            private String expire;
            private ValueBean value;

            public int getMsgId() {
                return msgId;
            }

            public void setMsgId(int msgId) {
                this.msgId = msgId;
            }

            public int getIsRead() {
                return isRead;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }

            public long getPushTime() {
                return pushTime;
            }

            public void setPushTime(long pushTime) {
                this.pushTime = pushTime;
            }

            public String getOpen() {
                return open;
            }

            public void setOpen(String open) {
                this.open = open;
            }

            public String getMsgName() {
                return msgName;
            }

            public void setMsgName(String msgName) {
                this.msgName = msgName;
            }

            public String getExpire() {
                return expire;
            }

            public void setExpire(String expire) {
                this.expire = expire;
            }

            public ValueBean getValue() {
                return value;
            }

            public void setValue(ValueBean value) {
                this.value = value;
            }

            public static class ValueBean {
                private String id;
                private String code;
                private String isShare;
                private String shareUrl;
                private String title;
                private String gotoUrl;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getIsShare() {
                    return isShare;
                }

                public void setIsShare(String isShare) {
                    this.isShare = isShare;
                }

                public String getShareUrl() {
                    return shareUrl;
                }

                public void setShareUrl(String shareUrl) {
                    this.shareUrl = shareUrl;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getGotoUrl() {
                    return gotoUrl;
                }

                public void setGotoUrl(String gotoUrl) {
                    this.gotoUrl = gotoUrl;
                }
            }
        }
    }
}
