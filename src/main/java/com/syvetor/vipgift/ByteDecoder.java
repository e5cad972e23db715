package com.syvetor.vipgift;

/**
 * Stand-in for the app's hidden-string decoder under another name: it hands back the given bytes
 * as text, like {@link StringDecoder}.
 */
public final class ByteDecoder {

    private ByteDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return StringDecoder.decode(data, key);
    }
}
