package com.caldanor.huhehaote.main.government.bean;

import java.util.List;

/**
 * 通知公告列表（旧接口）
 */
public class WHInfoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
    }
}
