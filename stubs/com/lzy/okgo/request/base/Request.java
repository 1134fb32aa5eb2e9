/*
 * Stand-in for OkGo (com.lzy.okgo), the HTTP library the app was built with; no registry serves it.
 * Request: one HTTP request being built (headers, params, tag, cache mode) and run by execute():
 * okhttp3 does the call on its own background thread, the callback is called on the main thread
 * (an android.os.Handler on the main Looper). An answer with status 404 or >= 500, a failed call or
 * a body that cannot be converted goes to onError; any other answer to onSuccess. Header names
 * okhttp cannot send (e.g. empty ones) are left out of the request. An address with no scheme is
 * resolved against the backend address setting (the system property tvbox.server).
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected final HttpParams params = new HttpParams();
    protected Object tag;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;

    protected Request(String url) {
        this.url = url;
    }

    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    public R removeHeader(String key) {
        headers.remove(key);
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    /** The okhttp request this builder stands for; throws on a URL okhttp cannot parse. */
    protected abstract okhttp3.Request generateRequest();

    protected final okhttp3.Request.Builder baseBuilder(HttpUrl httpUrl) {
        Headers.Builder hb = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            try {
                hb.add(e.getKey(), e.getValue());
            } catch (IllegalArgumentException bad) {
                try {
                    hb.addUnsafeNonAscii(e.getKey(), e.getValue());
                } catch (IllegalArgumentException skipped) {
                    android.util.Log.w("OkGo", "header left out: '" + e.getKey() + "': " + skipped.getMessage());
                }
            }
        }
        return new okhttp3.Request.Builder().url(httpUrl).headers(hb.build()).tag(tag);
    }

    protected final HttpUrl parseUrl() {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        // An address with no scheme (the app's hidden ones are "" at run time) is taken relative to the backend setting
        HttpUrl base = HttpUrl.parse(System.getProperty("tvbox.server", ""));
        if (httpUrl == null && url != null && base != null) {
            httpUrl = base.resolve(url);
        }
        if (httpUrl == null) {
            throw new IllegalArgumentException("unexpected url: '" + url + "'");
        }
        return httpUrl;
    }

    /** Key of the cached answer: the URL with its params. */
    protected String cacheKey() {
        StringBuilder sb = new StringBuilder(String.valueOf(url));
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String v : e.getValue()) {
                sb.append('&').append(e.getKey()).append('=').append(v);
            }
        }
        return sb.toString();
    }

    // OkGo also has a no-argument execute() that runs the call synchronously and returns the
    // okhttp answer; this stub has only this asynchronous form.
    public void execute(Callback<?> cb) {
        final Callback<T> callback = (Callback<T>) cb;
        final CacheMode mode = cacheMode == null ? CacheMode.NO_CACHE : cacheMode;
        final String key = cacheKey();
        final boolean useCache = mode != CacheMode.NO_CACHE && mode != CacheMode.DEFAULT;
        if (useCache && (mode == CacheMode.IF_NONE_CACHE_REQUEST || mode == CacheMode.FIRST_CACHE_THEN_REQUEST)) {
            final Response<T> cached = OkGo.getInstance().readCache(key);
            if (cached != null) {
                OkGo.getInstance().runOnMain(() -> callback.onCacheSuccess(cached));
                if (mode == CacheMode.IF_NONE_CACHE_REQUEST) {
                    return;
                }
            }
        }
        final okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (RuntimeException e) {
            fail(callback, mode, key, null, e);
            return;
        }
        Call call = OkGo.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    fail(callback, mode, key, null, e);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                if (call.isCanceled()) {
                    raw.close();
                    return;
                }
                int code = raw.code();
                if (code == 404 || code >= 500) {
                    raw.close();
                    fail(callback, mode, key, raw, new IOException("HTTP " + code + " " + raw.message()));
                    return;
                }
                T body;
                try {
                    body = callback.convertResponse(raw);
                } catch (Throwable t) {
                    fail(callback, mode, key, raw, t);
                    return;
                }
                if (useCache) {
                    OkGo.getInstance().writeCache(key, body, raw);
                }
                final Response<T> response = Response.success(false, body, raw);
                OkGo.getInstance().runOnMain(() -> callback.onSuccess(response));
            }
        });
    }

    private void fail(final Callback<T> callback, CacheMode mode, String key, okhttp3.Response raw, Throwable t) {
        if (mode == CacheMode.REQUEST_FAILED_READ_CACHE) {
            final Response<T> cached = OkGo.getInstance().readCache(key);
            if (cached != null) {
                OkGo.getInstance().runOnMain(() -> callback.onCacheSuccess(cached));
                return;
            }
        }
        final Response<T> response = Response.error(false, raw, t);
        OkGo.getInstance().runOnMain(() -> callback.onError(response));
    }
}
