package com.lanvenix.wxapi.util;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class ObjectUtils {

    /**
     * The bean's non-null properties by name, in a map the caller may add to.
     */
    public static Map<String,Object> objectToMap(Object obj) {
        return JSON.parseObject(JSON.toJSONString(obj));
    }
}
