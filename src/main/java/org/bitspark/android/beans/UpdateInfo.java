package org.bitspark.android.beans;

/**
 * 升级检查结果 (fastjson)
 */
public class UpdateInfo {
}
