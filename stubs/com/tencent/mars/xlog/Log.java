/*
 * Stand-in for the Mars xlog logger (com.tencent.mars.xlog.Log), a native logging library no
 * registry serves: every call hands on to android.util.Log.
 */
package com.tencent.mars.xlog;

public final class Log {
    private Log() {
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
