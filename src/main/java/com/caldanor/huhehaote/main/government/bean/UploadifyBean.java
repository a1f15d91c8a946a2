package com.caldanor.huhehaote.main.government.bean;

import java.util.List;

/**
 * Answer to uploadify: state (0 = failed) and, per uploaded file in the order sent, its stored path.
 */
public class UploadifyBean {
    private int state;
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** Where one uploaded file was stored. */
    public static class DataBean {
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
