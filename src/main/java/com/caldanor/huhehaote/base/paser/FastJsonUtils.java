package com.caldanor.huhehaote.base.paser;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * fastjson 解析：失败时对象返回 null，数组返回空列表
 */
public class FastJsonUtils {

    public static <T> T getObject(String json, Class<T> cls) {
        try {
            if (Map.class.isAssignableFrom(cls)) {
                // 调用方把嵌套的对象、数组强转为 HashMap、ArrayList
                return cls.cast(plain(JSON.parse(json)));
            }
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    private static Object plain(Object value) {
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(e.getKey()), plain(e.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            ArrayList<Object> list = new ArrayList<Object>();
            for (Object o : (List<?>) value) {
                list.add(plain(o));
            }
            return list;
        }
        return value;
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
