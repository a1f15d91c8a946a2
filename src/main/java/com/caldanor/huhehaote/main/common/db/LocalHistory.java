package com.caldanor.huhehaote.main.common.db;

/**
 * 本地搜索历史：id 为保存时的毫秒数，name 为关键字，type 为搜索类型
 */
public class LocalHistory {

    private String id;
    private String name;
    private String type;

    public LocalHistory() {
    }

    public LocalHistory(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
