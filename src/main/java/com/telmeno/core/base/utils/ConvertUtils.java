/*
 * Converts a String to a protobuf ByteString by copying its UTF-8 bytes.
 */
package com.telmeno.core.base.utils;

import com.google.protobuf.ByteString;

/**
 * 数据格式转换
 */
public class ConvertUtils {

    private ConvertUtils() {
    }

    /**
     * 文本转为 protobuf 的字节串（UTF-8）
     */
    public static ByteString convert(String text) {
        return ByteString.copyFromUtf8(text);
    }
}
