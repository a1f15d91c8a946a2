package com.caldanor.huhehaote.main.common.bean;

/**
 * 搜索提示条目（搜索主页只声明了它的列表）
 */
public class SearchHelpBean {
}
