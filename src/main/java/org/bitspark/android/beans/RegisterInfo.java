/*
 * Holds the registration response: a result code and a user name.
 */
package org.bitspark.android.beans;

/**
 * 注册结果 (fastjson); code 0 或 -20 为成功
 */
public class RegisterInfo {
    public int code;
    public String user_name;
}
