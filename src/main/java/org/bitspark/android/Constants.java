/*
 * Holds the kinds of media the player tells apart.
 */
package org.bitspark.android;

/**
 * 常量
 */
public class Constants {
    /**
     * 媒体类型: 直播, 点播, 静态地址, 回看
     */
    public enum VIDEO_TYPE {
        BSLIVE,
        BSVOD,
        STATIC,
        BSPALYBACK
    }
}
