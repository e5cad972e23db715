/*
 * Returns the MMKV store for the given ID; the class itself is never instantiated.
 */
package com.telmeno.core.base.utils;

import com.tencent.mmkv.MMKV;

/**
 * 按名字取 MMKV 存储
 */
public class MmkvUtils {

    private MmkvUtils() {
    }

    public static MMKV getMmkv(String name) {
        return MMKV.mmkvWithID(name);
    }
}
