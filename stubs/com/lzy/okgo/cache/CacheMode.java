/*
 * Stand-in for OkGo (com.lzy.okgo), the HTTP library the app was built with; no registry serves it.
 * CacheMode: how a request uses the response cache (see request.base.Request#execute).
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Same as NO_CACHE in this stand-in (no HTTP 304 handling). */
    DEFAULT,
    /** Request only; nothing is stored or read. */
    NO_CACHE,
    /** Request; on failure hand back the cached answer (onCacheSuccess) if there is one. */
    REQUEST_FAILED_READ_CACHE,
    /** Hand back the cached answer if there is one, else request. */
    IF_NONE_CACHE_REQUEST,
    /** Hand back the cached answer first (if any), then request. */
    FIRST_CACHE_THEN_REQUEST
}
