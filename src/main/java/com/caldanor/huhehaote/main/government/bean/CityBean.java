package com.caldanor.huhehaote.main.government.bean;

import java.util.List;

/**
 * 开放城市（getWebSite）：地区及其下属区县
 */
public class CityBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String id;
        private String webRegion;
        private List<ChildsBeanX> childs;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWebRegion() {
            return webRegion;
        }

        public void setWebRegion(String webRegion) {
            this.webRegion = webRegion;
        }

        public List<ChildsBeanX> getChilds() {
            return childs;
        }

        public void setChilds(List<ChildsBeanX> childs) {
            this.childs = childs;
        }

        public static class ChildsBeanX {
            private String title;
            private String id;
            private String webRegion;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getWebRegion() {
                return webRegion;
            }

            public void setWebRegion(String webRegion) {
                this.webRegion = webRegion;
            }
        }
    }
}
