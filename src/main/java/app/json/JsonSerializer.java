/*
 * Turns any object into JSON text with fastjson's JSON.toJSONString and keeps no state.
 */
package app.json;

import com.alibaba.fastjson.JSON;

/**
 * 对象转 JSON 文本
 */
public final class JsonSerializer {
    public String toJson(Object value) {
        return JSON.toJSONString(value);
    }
}
