/*
 * Wraps one shared, preconfigured Gson: it writes null fields, formats dates as "yyyy-MM-dd
 * HH:mm:ss", skips HTML escaping and sends String values through StringAdapter. toJson and
 * fromJson absorb any exception and return "" or null. fromJsonType and fromJsonList let Gson
 * exceptions propagate. fromJsonList builds its generic list type through ParameterizedListType.
 */
package net.lanterio.edu.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonUtil {

    private static final Gson GSON = new GsonBuilder()
            .serializeNulls()//null字段生成
            .setDateFormat("yyyy-MM-dd HH:mm:ss")//时间类型转化格式
            .disableHtmlEscaping()//取消html转义特殊字符
            .registerTypeAdapter(String.class, new StringAdapter())
            .create();

    /**
     * to json
     */
    public static String toJson(Object obj) {
        // A null object gives an empty string rather than the JSON literal "null".
        if (obj == null) return "";
        try {
            return GSON.toJson(obj);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * from json
     */
    public static <T> T fromJson(String json, Class<T> type) {
        // A null type or a null or empty JSON string returns null without calling Gson.
        if (type == null || TextUtils.isEmpty(json)) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * from json
     */
    public static <T> T fromJsonType(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * List
     * JsonUtil.fromJsonList(json, User.class) //List<User>
     */
    public static <T> List<T> fromJsonList(String json, Class<T> type) {
        // Gson returns null for an empty document, so that case becomes a new empty list instead.
        List<T> arrayList = GSON.fromJson(json, new ParameterizedListType(type));
        return arrayList == null ? new ArrayList<>() : arrayList;
    }

    /**
     * Describes ArrayList<elementType>; for User.class that is ArrayList<User>. The owner is null
     * because ArrayList is a top-level class.
     */
    private static class ParameterizedListType implements ParameterizedType {

        private Type elementType;

        private ParameterizedListType(Type elementType) {
            this.elementType = elementType;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{elementType};
        }

        @Override
        public Type getRawType() {
            return ArrayList.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
