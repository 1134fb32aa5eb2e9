/*
 * One shared, mutable instance whose refreshOnPageChange starts true and is a plain field with no
 * locking.
 */
package org.bitspark.android.utils;

/**
 * 当前的运行设置
 */
public final class SettingsHolder {
    public static final SettingsHolder current = new SettingsHolder();
    //切换主菜单页时关闭点播详情
    public boolean refreshOnPageChange = true;
}
