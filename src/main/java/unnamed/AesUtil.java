/*
 * Encrypts and decrypts strings with AES under a 16-character key, turning cipher bytes into text
 * through CodecProvider's encoder and back through its decoder. A null key, a key of another
 * length, or any exception in the cipher work makes either method return an empty string, so a
 * failed decrypt looks the same as decrypting an empty string. The methods take their arguments in
 * opposite order: encrypt(key, content) but decrypt(content, key).
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    /** 加密的算法名（无初始向量：AES 的默认模式） */
    private static final String ALGORITHM = "AES";

    /**
     * The length check counts chars, not bytes: 16 ASCII characters give 16 bytes and a 128-bit
     * key, while non-ASCII characters give more bytes, which either selects a longer AES key or
     * makes init throw and return an empty string.
     */
    public static String encrypt(String key, String content) {
        long beginTime = System.currentTimeMillis();
        if (key == null) {
            System.out.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long start = beginTime;
            long endTime = System.currentTimeMillis();
            long duration = endTime - start;
            if (duration > 1689662217930L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        } else if (key.length() != 16) {
            System.out.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long start = beginTime;
            long endTime = System.currentTimeMillis();
            long duration = endTime - start;
            if (duration > 1689662217930L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        } else {
            try {
                // The standard providers resolve the bare name "AES" to ECB with PKCS5 padding, so
                // output is the input rounded up to the next multiple of 16 bytes: 5 bytes give
                // 16, 16 bytes give 32.
                final Cipher instance = Cipher.getInstance(ALGORITHM);
                // Mode 1 is Cipher.ENCRYPT_MODE. Key and content bytes use the platform default
                // charset, which is UTF-8 on Android, so they match the explicit UTF-8 used in
                // decrypt.
                instance.init(1, new SecretKeySpec(key.getBytes(), ALGORITHM));
                String result = CodecProvider.getEncoder().getBase64().encode(instance.doFinal(content.getBytes()));
                long start = beginTime;
                long endTime = System.currentTimeMillis();
                long duration = endTime - start;
                if (duration > 1689662217930L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;
            } catch (Exception e) {
                long errorStart = beginTime;
                long endTime2 = System.currentTimeMillis();
                long errorDuration = endTime2 - errorStart;
                if (errorDuration <= 1689662217930L) {
                    return "";
                }
                System.out.println(errorDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return "";
            }
        }
    }

    /**
     * Same key rules as encrypt; content must be text that CodecProvider's decoder accepts, made
     * by encrypt with the same key.
     */
    public static String decrypt(String content, String key) {
        long beginTime = System.currentTimeMillis();
        if (key == null) {
            System.out.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long start = beginTime;
            final long currentTimeMillis = System.currentTimeMillis();
            final long duration = currentTimeMillis - start;
            if (duration > 1689662217930L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        } else if (key.length() != 16) {
            System.out.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long start = beginTime;
            final long endTime = System.currentTimeMillis();
            final long duration = endTime - start;
            if (duration > 1689662217930L) {
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        } else {
            try {
                final SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM);
                final Cipher instance = Cipher.getInstance(ALGORITHM);
                // Mode 2 is Cipher.DECRYPT_MODE; a wrong key or altered text usually fails the
                // padding check in doFinal and lands in the catch.
                instance.init(2, keySpec);
                String result = new String(instance.doFinal(CodecProvider.getDecoder().decode(content)), StandardCharsets.UTF_8.name());
                long start = beginTime;
                final long currentTimeMillis2 = System.currentTimeMillis();
                final long duration = currentTimeMillis2 - start;
                if (duration > 1689662217930L) {
                    System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;
            } catch (Exception e) {
                long errorStart = beginTime;
                final long endTime3 = System.currentTimeMillis();
                final long errorDuration = endTime3 - errorStart;
                if (errorDuration <= 1689662217930L) {
                    return "";
                }
                System.out.println(errorDuration + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return "";
            }
        }
    }
}
