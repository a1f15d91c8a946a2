package com.caldanor.huhehaote.base.paser;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * fastjson 解析：失败时对象返回 null，数组返回空列表
 */
public class FastJsonUtils {

    public static <T> T getObject(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> getArray(String json, Class<T> cls) {
        try {
            List<T> list = JSON.parseArray(json, cls);
            if (list != null) {
                return new ArrayList<T>(list);
            }
        } catch (Exception e) {
            // 不是数组
        }
        return new ArrayList<T>();
    }
}
