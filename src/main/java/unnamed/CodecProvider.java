package unnamed;

import android.util.Base64;

/**
 * 编解码：Base64 编码与解码
 */
public class CodecProvider {

    private static final Encoder ENCODER = new Encoder();
    private static final Decoder DECODER = new Decoder();

    public static Encoder getEncoder() {
        return ENCODER;
    }

    public static Decoder getDecoder() {
        return DECODER;
    }

    public static class Encoder {

        private final Base64Encoder base64 = new Base64Encoder();

        public Base64Encoder getBase64() {
            return base64;
        }
    }

    public static class Base64Encoder {

        public String encode(byte[] data) {
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }
    }

    public static class Decoder {

        public byte[] decode(String text) {
            return Base64.decode(text, Base64.NO_WRAP);
        }
    }
}
