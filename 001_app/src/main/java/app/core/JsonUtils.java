package app.core;

import d.a.a.a_2;

import java.util.List;

/**
 * 封装JSON解析调用
 */
public class JsonUtils {

    public static <T> List<T> parseList(String jsonString, Class<T> clazz) {
        // Both methods delegate unchanged to a_2, returning or throwing whatever it does.
        return a_2.parseArray(jsonString, clazz);
    }

    public static <T> T parseObject(String jsonString, Class<T> clazz) {
        return a_2.parseObject(jsonString, clazz);
    }

}
