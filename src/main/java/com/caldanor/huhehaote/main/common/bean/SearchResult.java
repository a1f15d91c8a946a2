package com.caldanor.huhehaote.main.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果中的一类：类型、该类的总条数和本次返回的条目
 */
public class SearchResult implements Serializable {
    private String type;
    private int count;
    private List<SearchValue> value = new ArrayList<SearchValue>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<SearchValue> getValue() {
        return value;
    }

    public void setValue(List<SearchValue> value) {
        this.value = value;
    }
}
