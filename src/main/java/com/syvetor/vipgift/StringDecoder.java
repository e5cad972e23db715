package com.syvetor.vipgift;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's hidden-string decoder: it decodes nothing and hands back the given bytes
 * as text (the key is not applied), so every hidden string of the code reads as it is stored.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String a(byte[] data, byte[] key) {
        return decode(data, key);
    }
}
