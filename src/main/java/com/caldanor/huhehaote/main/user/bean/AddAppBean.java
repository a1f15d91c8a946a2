/*
 * Groups app entries into five service categories, each a separate list of AppEntity with plain
 * getters and setters for filling from parsed data. Any category list stays null until its setter
 * is called, so readers must handle null as well as empty lists.
 */
package com.caldanor.huhehaote.main.user.bean;

import java.util.List;

public class AddAppBean {

    /**
     * 交通服务
     */
    private List<AppEntity> trafficService;


    /**
     * 社会保障
     */
    private List<AppEntity> socialService;


    /**
     * 政府服务
     */
    private List<AppEntity> govServices;

    /**
     * 生活服务
     */
    private List<AppEntity> lifeServices;

    /**
     * 其他服务
     */
    private List<AppEntity> otherService;

    public List<AppEntity> getTrafficService() {
        return trafficService;
    }

    public void setTrafficService(List<AppEntity> trafficService) {
        this.trafficService = trafficService;
    }

    public List<AppEntity> getSocialService() {
        return socialService;
    }

    public void setSocialService(List<AppEntity> socialService) {
        this.socialService = socialService;
    }

    public List<AppEntity> getGovServices() {
        return govServices;
    }

    public void setGovServices(List<AppEntity> govServices) {
        this.govServices = govServices;
    }

    public List<AppEntity> getOtherService() {
        return otherService;
    }

    public void setOtherService(List<AppEntity> otherService) {
        this.otherService = otherService;
    }

    public List<AppEntity> getLifeServices() {
        return lifeServices;
    }

    public void setLifeServices(List<AppEntity> lifeServices) {
        this.lifeServices = lifeServices;
    }

    /**
     * Describes one app: a numeric id, display name, category type string, icon URL and an added
     * flag.
     */
    public static class AppEntity {
        private int appId;
        private String appName;
        private String type;
        /**
         * Kept as an int rather than a boolean, so it holds whatever number the data supplies and
         * defaults to 0 when unset.
         */
        private int hasAdded;
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getHasAdded() {
            return hasAdded;
        }

        public void setHasAdded(int hasAdded) {
            this.hasAdded = hasAdded;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public int getAppId() {
            return appId;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
