/*
 * Stand-in for OkGo (com.lzy.okgo), the HTTP library the app was built with; no registry serves it.
 * OkGo: entry point. get/post start a request; the HTTP is done by one okhttp3 client; answers
 * kept for the cache modes live in memory for the life of the process; callbacks run on the main
 * thread.
 */
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient client = new OkHttpClient();
    /**
     * OkGo keeps cached answers in an SQLite database, so they outlive the process; here a restart
     * empties the cache.
     */
    private final ConcurrentHashMap<String, Object[]> cache = new ConcurrentHashMap<>();
    private Handler mainHandler;

    private OkGo() {
    }

    /**
     * Unlike OkGo, no init(Application) call is needed before requests in this stub.
     */
    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Cancels the queued and running requests made with this tag; their callbacks are not called. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void runOnMain(Runnable r) {
        synchronized (this) {
            if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    @SuppressWarnings("unchecked")
    public <T> Response<T> readCache(String key) {
        Object[] entry = cache.get(key);
        return entry == null ? null : Response.success(true, (T) entry[0], (okhttp3.Response) entry[1]);
    }

    public void writeCache(String key, Object body, okhttp3.Response raw) {
        if (body != null) {
            cache.put(key, new Object[]{body, raw});
        }
    }
}
