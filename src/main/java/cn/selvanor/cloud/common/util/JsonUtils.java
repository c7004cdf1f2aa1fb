package cn.selvanor.cloud.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析工具。服务器返回的列表是对象数组,每个对象转成一个 Map,值都按字符串取
 * (JSON的null取成"null",嵌套的数组或对象取成其文本)。
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** 对象数组文本 → Map列表 */
    public static List<Map<String, String>> jsonToList(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (int i = 0; i < array.length(); i++) {
            list.add(toMap(array.getJSONObject(i)));
        }
        return list;
    }

    /** 对象文本 → Map */
    public static Map<String, String> jsonToMap(String json) throws JSONException {
        return toMap(new JSONObject(json));
    }

    /** 对象数组中每个对象的key值,按数组顺序;没有该key的对象取"null" */
    public static String[] getValues(String json, String key) throws JSONException {
        JSONArray array = new JSONArray(json);
        String[] values = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            values[i] = String.valueOf(array.getJSONObject(i).opt(key));
        }
        return values;
    }

    private static Map<String, String> toMap(JSONObject object) {
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, String.valueOf(object.opt(key)));
        }
        return map;
    }
}
