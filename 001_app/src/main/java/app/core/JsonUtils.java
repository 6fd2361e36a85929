package app.core;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 封装JSON解析调用
 */
public class JsonUtils {

    public static <T> List<T> parseList(String jsonString, Class<T> clazz) {
        // Both methods delegate unchanged to fastjson's JSON, returning or throwing whatever it does.
        return JSON.parseArray(jsonString, clazz);
    }

    public static <T> T parseObject(String jsonString, Class<T> clazz) {
        return JSON.parseObject(jsonString, clazz);
    }

}
