/*
 * Stand-in for OkGo (com.lzy.okgo), the HTTP library the app was built with; no registry serves it.
 * HttpParams: request parameters, a key to a list of values. Without isReplace (or with true) a put
 * replaces the key's earlier values; with false it adds one.
 */
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HttpParams {
    /**
     * OkGo's HttpParams also holds file parameters for multipart uploads; this stub keeps only
     * text values.
     */
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    public void put(HttpParams params) {
        if (params != null) {
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                List<String> values = urlParamsMap.get(e.getKey());
                if (values == null) {
                    values = new ArrayList<>();
                    urlParamsMap.put(e.getKey(), values);
                }
                values.clear();
                values.addAll(e.getValue());
            }
        }
    }

    public void put(String key, String value, boolean... isReplace) {
        put(key, value, isReplace == null || isReplace.length == 0 || isReplace[0], true);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    private void put(String key, String value, boolean replace, boolean unused) {
        if (key == null || value == null) {
            return;
        }
        List<String> values = urlParamsMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        if (replace) {
            values.clear();
        }
        values.add(value);
    }
}
