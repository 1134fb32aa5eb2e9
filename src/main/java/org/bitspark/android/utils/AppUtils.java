/*
 * Gathers static helpers: typed reads and writes on the app's private SharedPreferences, time and
 * speed formatting, a server clock offset, and back-key and menu handling. Every preference call
 * goes through preferences(), which needs SpkApplication.instance, so none of them may run before
 * the application's onCreate. Writes use apply(), which updates the in-memory values at once and
 * saves them to disk later in the background.
 */
package org.bitspark.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;

import app.util.Strings;

/**
 * 偏好设置、时间/速度格式化、日志开关
 */
public final class AppUtils {
    //日志/调试开关 (只被读取)
    public static boolean debug = false;
    public static boolean debugEnabled = false;
    public static boolean DEBUG_ENABLED = false;
    public static boolean logEnabled = false;
    //服务器时间 - 本地时间 (毫秒)
    public static long timeOffset = 0L;

    private AppUtils() {
    }

    /**
     * 应用的偏好设置 (与 ChannelGroups 读收藏时同名)
     */
    public static SharedPreferences preferences() {
        // Looks the preferences up on every call; Android hands back the same cached instance for
        // a given name.
        return SpkApplication.instance.getApplicationContext().getSharedPreferences(Strings.decode("", ""), Context.MODE_PRIVATE);
    }

    // The hidden keys are all "" at run time, so a key may hold a value of another type: that reads as unset
    public static Integer getInt(int defValue, String key) {
        // Reads through the getAll() map and an instanceof check instead of getInt, so a value of
        // another type yields defValue rather than a ClassCastException. An absent key gives null,
        // which also yields defValue.
        Object value = preferences().getAll().get(key);
        return value instanceof Integer ? (Integer) value : Integer.valueOf(defValue);
    }

    /**
     * readInt and getPreference behave exactly like getInt.
     */
    public static Integer readInt(int defValue, String key) {
        return getInt(defValue, key);
    }

    public static Integer getPreference(int defValue, String key) {
        return getInt(defValue, key);
    }

    public static void putInt(int value, String key) {
        // Takes the value before the key, the reverse of putString, so check the argument order
        // when switching between them.
        preferences().edit().putInt(key, value).apply();
    }

    public static void setInt(int value, String key) {
        putInt(value, key);
    }

    public static void putValue(int value, String key) {
        putInt(value, key);
    }

    public static void saveValue(int value, String key) {
        putInt(value, key);
    }

    public static String getString(String key, String defValue) {
        // Returns defValue both for an absent key and for a non-String value; defValue may itself
        // be null.
        Object value = preferences().getAll().get(key);
        return value instanceof String ? (String) value : defValue;
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }

    public static void clearValue(String key) {
        // After this, getInt and getString return their defaults for key.
        preferences().edit().remove(key).apply();
    }

    /**
     * 保存字符串集合 (收藏的频道 id)
     */
    public static void saveList(String key, Set set) {
        // Replaces the whole set stored under key. Each element is stored as
        // String.valueOf(element), so the Integer 12 becomes "12" and a null element becomes
        // "null". An empty set stores an empty set, and a null set throws NullPointerException in
        // the loop.
        Set<String> values = new HashSet<>();
        for (Object o : set) {
            values.add(String.valueOf(o));
        }
        preferences().edit().putStringSet(key, values).apply();
    }

    public static void logInfo(String tag, String message) {
        // Always writes through xlog's Log.i, whatever logEnabled holds.
        Log.i(tag, message);
    }

    /**
     * 当天 0 点 (毫秒)
     */
    public static long dayStart(long time) {
        // Uses the device's default time zone, so for a time at 15:30 local the result is
        // 00:00:00.000 local on the same day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 自 time (毫秒, 服务器时间) 起经过的毫秒数
     */
    public static long elapsedSince(long time) {
        // Moves the local clock onto server time by adding timeOffset before subtracting. For
        // example, local now 1,000,000, offset 5,000 and time 990,000 give 15,000. The result is
        // negative when time is still ahead of server time.
        return System.currentTimeMillis() + timeOffset - time;
    }

    /**
     * 播放位置/时长 (秒) 显示为 mm:ss 或 H:mm:ss
     */
    public static String formatTime(int seconds) {
        // An int never reaches 10,000,000,000, so int input is always formatted as seconds and
        // never as a timestamp.
        return formatTime((long) seconds);
    }

    /**
     * 节目时间 (毫秒时间戳) 显示为 HH:mm; 播放位置/时长 (秒, 也以 long 传入) 显示为 mm:ss 或 H:mm:ss
     */
    public static String formatTime(long time) {
        // Values of 10,000,000,000 and above are taken as millisecond timestamps and shown as
        // local HH:mm; smaller values are counted as seconds.
        if (time >= 10000000000L) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
        }
        // Negative input is clamped to zero, so -5 shows as 00:00.
        long seconds = Math.max(time, 0L);
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        // Hours appear only when there is at least one full hour: 3725 gives 1:02:05, while 125
        // gives 02:05.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * 时间差 (秒) 显示为 ±H:mm:ss
     */
    public static String formatSeconds(int seconds) {
        // The hours field is not padded: -3725 gives -1:02:05 and 59 gives 0:00:59.
        String sign = seconds < 0 ? "-" : "";
        int abs = Math.abs(seconds);
        return String.format(Locale.US, "%s%d:%02d:%02d", sign, abs / 3600, (abs % 3600) / 60, abs % 60);
    }

    /**
     * 网速 (字节/秒)
     */
    public static String formatSpeed(int bytesPerSecond) {
        // From 1,048,576 bytes per second upward the speed is shown in MB with one decimal, so
        // 1,572,864 gives 1.5MB/s. Below that it shows whole KB by integer division, so 1,536
        // gives 1KB/s and anything under 1,024 gives 0KB/s.
        if (bytesPerSecond >= 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB/s", bytesPerSecond / 1024f / 1024f);
        }
        return String.format(Locale.US, "%dKB/s", bytesPerSecond / 1024);
    }

    /**
     * 缓冲速度标签
     */
    public static String toLabel(int bytesPerSecond) {
        return formatSpeed(bytesPerSecond);
    }

    /**
     * 返回键: 有叠加的 Fragment 时先退出它
     */
    public static boolean isBackHandled(Context context) {
        // Returns false when the context is not a FragmentActivity or its back stack is empty,
        // leaving the back key to the caller. Otherwise it queues a pop of the top entry, which
        // runs asynchronously, and returns true.
        if (context instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
            if (manager.getBackStackEntryCount() > 0) {
                manager.popBackStack();
                return true;
            }
        }
        return false;
    }

    /**
     * 列表中按返回键: 交给 Activity
     */
    public static void handleBack(Context context) {
        // A context that is not an Activity is ignored.
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    /**
     * 打开主菜单
     */
    public static void showMainMenu(Spark spark) {
        // sendEmptyMessage only queues the message, so whatever the handler does with it happens
        // after this call returns.
        Spark.handler.sendEmptyMessage(101);
    }

    /**
     * 登录页按返回键: 退出应用
     */
    public static void dismiss() {
        // Does nothing while Spark.instance is null. finish() only asks the activity to close, and
        // its teardown runs later.
        if (Spark.instance != null) {
            Spark.instance.finish();
        }
    }
}
