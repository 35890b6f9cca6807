/*
 * Static shortcuts to fastjson that write any object as JSON text and read JSON text back as a
 * typed object or list.
 */
package com.management.module.utils;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

@SuppressLint("SimpleDateFormat")
public class JsonBinder {

    /**
     * object to json
     */
    public static String toJson(Object obj) {
        return JSON.toJSONString(obj);
    }

    /**
     * json to list
     */
    public static <T> List<T> paseJsonToList(String data, Class<T> cls) {
        // data must be a JSON array such as [{...},{...}], and each element is bound to cls.
        return JSONObject.parseArray(data, cls);
    }

    /**
     * json to object
     */
    public static <T> T paseJsonToObj(String data, Class<T> cls) {
        return JSONObject.parseObject(data, cls);
    }

}
