package com.syvetor.vipgift;

/**
 * Stand-in for the app's hidden-string decoder under its short name: it hands back the given bytes
 * as text, like {@link StringDecoder}.
 */
public final class d {

    private d() {
    }

    public static String a(byte[] data, byte[] key) {
        return StringDecoder.decode(data, key);
    }
}
