/*
 * Encrypts text with a Base64 X.509 RSA public key and decrypts with a Base64 PKCS#8 private key.
 * The data is worked in blocks because one RSA operation takes only a bounded amount of input.
 * Ciphertext blocks are joined and Base64-encoded as one string, and decryption cuts them apart
 * again at the key length. Both methods print the stack trace and return null on any failure, such
 * as a malformed key or a key that does not match the ciphertext.
 */
package com.telmeno.core.encode;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密、私钥解密（PKCS#1 填充，按块加解密，密文为 Base64）
 */
public class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private RSAUtils() {
    }

    /**
     * @param publicKey Base64 编码的 X.509 公钥
     * @return Base64 密文，失败时为 null
     */
    public static String encryptByPublic(String plainText, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 填充每块最多 密钥字节数 - 11
            int blockSize = cipher.getOutputSize(0) - 11;
            byte[] data = plainText.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // With a 2048-bit key the block size is 256 - 11 = 245, so 600 bytes of text go in
            // blocks of 245, 245 and 110, each giving 256 bytes of ciphertext, 768 in all.
            for (int offset = 0; offset < data.length; offset += blockSize) {
                out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param cipherText Base64 密文（{@link #encryptByPublic} 的结果）
     * @param privateKey Base64 编码的 PKCS#8 私钥
     * @return 明文，失败时为 null
     */
    public static String decryptByPrivate(String cipherText, String privateKey) {
        try {
            RSAPrivateKey key = (RSAPrivateKey) KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key);
            // 每块密文与密钥等长
            int blockSize = (key.getModulus().bitLength() + 7) / 8;
            byte[] data = Base64.decode(cipherText, Base64.NO_WRAP);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // For a 2048-bit key, (2048 + 7) / 8 = 256, so the 768 bytes above split back into
            // three blocks.
            for (int offset = 0; offset < data.length; offset += blockSize) {
                out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
            }
            // Blocks are joined before UTF-8 decoding, so a character split across a block
            // boundary is read whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
