package com.ralderix.tiantian.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Every parser returns null for null, empty or literal "false" input and for any parse failure, so
 * a bad document and an absent one look the same to callers.
 */
public class GsonTools {

    /**
     * bean/array/string to json
     */
    public static String toJson(Object bean) {
        // A fresh default Gson is used on each call, which omits null fields.
        Gson gson = new Gson();
        return gson.toJson(bean);
    }

    /**
     * jsonString to bean/javaarray/string
     * must is XXXX.class
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || "false".equals(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * jsonString to list collection
     * The list type is built from the element class clazz.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || "false".equals(json)) {
            return null;
        }
        Gson gson = new Gson();
        try {
            // The List<clazz> type is built at runtime, so the elements are real clazz instances
            // rather than generic maps.
            Type type = TypeToken.getParameterized(List.class, clazz).getType();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * jsonString to list collection
     * Use new TypeToken<ArrayList<bean>>() after was XXX.
     */
    public static <T> List<T> fromJsonList(String json, Type type) {
        if (TextUtils.isEmpty(json) || "false".equals(json)) {
            return null;
        }
        Gson gson = new Gson();
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Json to list collection
     * * class User{
     * private String name;
     * private int age = 1;
     * public User(String name) {
     * super();
     * this.name = name;
     * }
     * }
     * List list = new ArrayList();
     * list.add(new User("hulk"));
     * list.add(new User("ironman"));
     * list.add(new User("super man"));
     * String jsonstr = GsonTools.toJson(list);
     * List userList = GsonTools.fromJsonList(jsonstr, User.class);
     * User u = userList.get(0);
     * <p/>
     * Map<String,String> map = new HashMap<String,String>();
     * map.put("name", "hulk");
     * map.put("age", "12");
     * List list = new ArrayList();
     * list.add(map);
     * String jsonstr = GsonTools.toJson(list);
     * Log.i("test", "jsonstr-->>" + jsonstr);
     * List lt = GsonTools.fromJsonListOfMap(jsonstr);
     * Map m = (Map) lt.get(0);
     */
    public static <T> List<Map<String, T>> fromJsonListOfMap(String jsonstr) {
        if (TextUtils.isEmpty(jsonstr) || "false".equals(jsonstr)) {
            return null;
        }
        Gson gson = new Gson();
        try {
            // T is erased, so Gson sees Map<String, Object> and values come back as String,
            // Double, List or map whatever T is. For example, {"age":12} yields 12.0.
            return gson.fromJson(jsonstr,
                    new TypeToken<List<Map<String, T>>>() {
                    }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Map<String,String> m = GsonTools.fromJsonMap(obj);
     * String str = m.get("user");
     * <p/>
     * Map m2 = GsonTools.fromJsonMap(str);
     * String user = (String) m2.get("name");
     */
    public static <T> Map<String, T> fromJsonMap(String json) {
        if (TextUtils.isEmpty(json) || "false".equals(json)) {
            return null;
        }
        Gson gson = new Gson();
        try {
            // Same erasure as fromJsonListOfMap: values are not converted to T.
            Type type = new TypeToken<Map<String, T>>() {
            }.getType();
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Removes BOM(namely \ufeff) from a UTF-8 string.
     */
    public static final String removeBom(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        // Only one leading BOM is removed. A BOM anywhere else is kept.
        if (s.startsWith("\ufeff")) {
            return s.substring(1, s.length());
        }
        return s;
    }

}
