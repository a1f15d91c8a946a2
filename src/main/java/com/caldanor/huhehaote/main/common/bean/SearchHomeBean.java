package com.caldanor.huhehaote.main.common.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索接口返回：按类型分组的结果
 */
public class SearchHomeBean {
    private List<SearchResult> result = new ArrayList<SearchResult>();

    public List<SearchResult> getResult() {
        return result;
    }

    public void setResult(List<SearchResult> result) {
        this.result = result;
    }
}
