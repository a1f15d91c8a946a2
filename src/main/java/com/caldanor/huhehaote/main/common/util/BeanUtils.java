/*
 * Converts a search response into the list of news-of-the-day items, one item per search value, in
 * the same order.
 */
package com.caldanor.huhehaote.main.common.util;

import com.caldanor.huhehaote.main.common.bean.SearchResult;
import com.caldanor.huhehaote.main.common.bean.SearchValue;
import com.caldanor.huhehaote.main.news.bean.HomeMsgNewsOfDayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:两个对象属性传递
 */
public class BeanUtils {
    /**
     * 将搜索结果bean转换为点点bean
     */
    public static ArrayList<HomeMsgNewsOfDayBean.ItemsEntity> SearchResult2HomeMsgNewsOfDayBean(SearchResult searchResult) {
        ArrayList<HomeMsgNewsOfDayBean.ItemsEntity> list = new ArrayList<HomeMsgNewsOfDayBean.ItemsEntity>();
        HomeMsgNewsOfDayBean.ItemsEntity itemsEntity;
        List<SearchValue> searchValueList = searchResult.getValue();
        // Each pass reads the size from the value list again. A null value list throws
        // NullPointerException, and an empty one gives back an empty list.
        for (int i = 0; i < searchResult.getValue().size(); i++) {
            itemsEntity = new HomeMsgNewsOfDayBean.ItemsEntity();
            SearchValue searchValue = searchValueList.get(i);
            itemsEntity.setImgUrl(searchValue.getImgUrl());
            itemsEntity.setCreateTime(searchValue.getCreateTime());
            itemsEntity.setCommentCount(searchValue.getCommentCount());
            itemsEntity.setGotoUrl(searchValue.getGotoUrl());
            itemsEntity.setContent(searchValue.getContent());
            itemsEntity.setTitle(searchValue.getTitle());
            itemsEntity.setType(searchValue.getType());
            itemsEntity.setSource(searchValue.getSource());
            // These nine fields are copied unchanged, so each item keeps the search value's id,
            // title, content, link, image, source, type, time and comment count.
            itemsEntity.setId(searchValue.getId());

            // The search result has no matching fields for these, so they get fixed defaults: not
            // on top, zero likes and an empty city code.
            itemsEntity.setIsTop(0);
            itemsEntity.setLikeCount(0);
            itemsEntity.setCityCode("");
            list.add(itemsEntity);
        }
        return list;
    }


}
