/*
 * Describes one named, typed app category and its list of ListEntity apps. Each ListEntity carries
 * the added flag from the data and a separate locally set flag that starts at -1. It has setters
 * for filling in and a toString for logging.
 */
package com.caldanor.huhehaote.main.user.bean;

import java.util.List;

public class AddAppBeanNew {
    private String name;
    private String type;
    private List<ListEntity> list;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * A non-static inner class, so the Java language requires an enclosing AddAppBeanNew instance
     * to construct one.
     */
    public class ListEntity {
        private int appId;
        private int hasAdded;//未添加，默认是 0
        /**
         * Starts at -1 so a value of 0 or 1 set through the setter can be told apart from never
         * set; only setCostomerHasAdded changes it.
         */
        private int costomerHasAdded = -1;//自己添加的标记
        private String imgUrl;
        private String appName;
        private String type;

        public void setHasAdded(int hasAdded) {
            this.hasAdded = hasAdded;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getHasAdded() {
            return hasAdded;
        }

        public int getCostomerHasAdded() {
            return costomerHasAdded;
        }

        public void setCostomerHasAdded(int costomerHasAdded) {
            this.costomerHasAdded = costomerHasAdded;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getAppName() {
            return appName;
        }

        public int getAppId() {
            return appId;
        }

        public String getType() {
            return type;
        }

        /**
         * Prints all six fields, including both added flags side by side, so the server flag and
         * the local flag can be compared in logs.
         */
        @Override
        public String toString() {
            return "ListEntity{" +
                    "appId=" + appId +
                    ", hasAdded=" + hasAdded +
                    ", costomerHasAdded=" + costomerHasAdded +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", appName='" + appName + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

}
