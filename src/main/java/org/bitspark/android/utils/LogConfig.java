/*
 * A plain static boolean, false when the class loads and not volatile, that outside code assigns
 * and reads.
 */
package org.bitspark.android.utils;

/**
 * 日志开关
 */
public final class LogConfig {
    public static boolean enabled = false;

    private LogConfig() {
    }
}
