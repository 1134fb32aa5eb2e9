/*
 * Stand-in for OkGo (com.lzy.okgo), the HTTP library the app was built with; no registry serves it.
 * Callback: what a request hands its result to. Every method is called on the main thread except
 * convertResponse, which runs on the background thread that did the HTTP call.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Unlike OkGo's Callback, there is no onStart, onFinish, uploadProgress or downloadProgress here.
 */
public interface Callback<T> {
    /** Turns the raw okhttp answer into the body type (background thread). */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);
}
