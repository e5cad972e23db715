/*
 * Maps a null string to the empty string and returns any other string unchanged.
 */
package com.telmeno.core.base.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
