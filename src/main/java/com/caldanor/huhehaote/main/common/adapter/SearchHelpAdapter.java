package com.caldanor.huhehaote.main.common.adapter;

/**
 * 搜索提示列表的 adapter（搜索主页只声明了它）
 */
public class SearchHelpAdapter {
}
