/*
 * Stand-in for OkGo (com.lzy.okgo), the HTTP library the app was built with; no registry serves it.
 * AbsCallback: a Callback whose cache and error hooks do nothing but log.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Callback<T> {
    @Override
    public void onCacheSuccess(Response<T> response) {
    }

    /**
     * OkGo's AbsCallback prints the stack trace here instead of logging it.
     */
    @Override
    public void onError(Response<T> response) {
        Throwable t = response.getException();
        if (t != null) {
            android.util.Log.w("OkGo", "request failed", t);
        }
    }
}
