/*
 * Writes a string's bytes to a CacheManager key on its own thread, through write, so no expiry
 * header is added here. Because write is synchronized, concurrent writers take turns; IOExceptions
 * are only printed.
 */
package app.cache;

import java.io.IOException;

/**
 * 在后台把 (已带过期头的) 内容写入缓存
 */
public final class CacheWriter extends Thread {
    public final CacheManager cacheManager;
    public final String key;
    public final String value;

    public CacheWriter(CacheManager cacheManager, String key, String value) {
        this.cacheManager = cacheManager;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            cacheManager.write(key, value.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
