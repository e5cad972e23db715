/*
 * Encrypts report text with the shared AES helper, passing PrefKeys.secretKeyA as both of its key
 * arguments; exceptions go to the caller.
 */
package com.telmeno.core.encode;

import com.syvetor.base.utils.AesUtils;

import unnamed.PrefKeys;

/**
 * 以应用配置的 AES 密钥加密上报的文本
 */
public class AESUtils {

    public static String encrypt(String content) throws Exception {
        return AesUtils.encrypt(content, PrefKeys.secretKeyA, PrefKeys.secretKeyA);
    }
}
