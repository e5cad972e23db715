/*
 * Factories return new wrapper objects over Android Base64; encoding sits one step deeper than
 * decoding, as getEncoder().getBase64().encode. Encoding uses NO_WRAP, so the output is a single
 * line with no trailing newline.
 */
package unnamed;

import android.util.Base64;

/**
 * 编解码器：Base64 编码与解码
 */
class CodecProvider {

    private CodecProvider() {
    }

    static Encoder getEncoder() {
        return new Encoder();
    }

    static Decoder getDecoder() {
        return new Decoder();
    }

    static class Encoder {
        Base64Encoder getBase64() {
            return new Base64Encoder();
        }
    }

    static class Base64Encoder {
        String encode(byte[] data) {
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }
    }

    static class Decoder {
        byte[] decode(String data) {
            // Android's Base64.decode throws IllegalArgumentException on input that is not valid
            // Base64.
            return Base64.decode(data, Base64.NO_WRAP);
        }
    }
}
