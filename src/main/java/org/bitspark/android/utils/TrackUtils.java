/*
 * Looks up a track by language, ignoring case, in an untyped list.
 */
package org.bitspark.android.utils;

import java.util.List;

import org.bitspark.android.beans.TrackBean;

/**
 * 音轨/字幕轨
 */
public final class TrackUtils {
    private TrackUtils() {
    }

    /**
     * 首个语言为 language 的轨道的下标, 没有则为 -1
     */
    public static int findTrackIndex(String language, List list) {
        if (language == null || list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            // Items that are not TrackBean are skipped, and a bean with a null language never
            // matches. For "en" and beans [fr, EN], the result is 1.
            if (item instanceof TrackBean && language.equalsIgnoreCase(((TrackBean) item).getLanguage())) {
                return i;
            }
        }
        return -1;
    }
}
