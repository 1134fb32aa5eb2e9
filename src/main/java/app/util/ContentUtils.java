/*
 * Prefixes cached bytes with an expiry header and reads it back. buildHeader makes "<13-digit save
 * time>-<seconds> ", and hasHeader checks that shape. isExpired compares the saved time plus the
 * lifetime with now, and stripHeader returns the content after the first space. Data without a
 * header counts as never expired and comes back unchanged.
 */
package app.util;

import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * 缓存内容的过期头 ("保存时间(13位毫秒)-有效秒数 ", 以第一个空格结束) 与配置的语言
 */
public final class ContentUtils {
    private static final char SEPARATOR = ' ';

    private ContentUtils() {
    }

    /**
     * 有效期为 seconds 秒的头
     */
    public static String buildHeader(int seconds) {
        StringBuilder sb = new StringBuilder(String.valueOf(System.currentTimeMillis()));
        // Left-pads with zeros so the dash always sits at index 13.
        while (sb.length() < 13) {
            sb.insert(0, '0');
        }
        return sb + "-" + seconds + SEPARATOR;
    }

    public static boolean hasHeader(byte[] data) {
        // Requires at least one digit between the dash and the first space, so that space must lie
        // past index 14.
        return data != null && data.length > 15 && data[13] == '-' && indexOf(data, SEPARATOR) > 14;
    }

    /**
     * 带头且已过期
     */
    public static boolean isExpired(byte[] data) {
        if (!hasHeader(data)) {
            return false;
        }
        try {
            long saveTime = Long.parseLong(new String(data, 0, 13));
            // Seconds run from index 14 up to the first space. E.g. "0000000001000-60 x", saved at
            // 1000 ms, expires once the clock passes 1000 + 60 * 1000 = 61000.
            long seconds = Long.parseLong(new String(data, 14, indexOf(data, SEPARATOR) - 14));
            return System.currentTimeMillis() > saveTime + seconds * 1000L;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 去掉头后的内容
     */
    public static byte[] stripHeader(byte[] data) {
        if (!hasHeader(data)) {
            // Returns the same array, not a copy.
            return data;
        }
        int start = indexOf(data, SEPARATOR) + 1;
        byte[] out = new byte[data.length - start];
        System.arraycopy(data, start, out, 0, out.length);
        return out;
    }

    public static int indexOf(byte[] data, char c) {
        for (int i = 0; i < data.length; i++) {
            // Compares each byte with the char, which matches the ASCII space.
            if (data[i] == c) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 配置的首选语言
     */
    public static Locale localeOf(Configuration config) {
        // API 24 added the locale list; older releases have only the single locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }
}
