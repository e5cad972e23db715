/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, and carries the ciphertext
 * as Base64. Both directions pass the key and the IV through normalizeIv so each becomes exactly
 * 16 characters, then build a new Cipher for that call. Text from encrypt decrypts only when the
 * same key and IV strings are passed to decrypt.
 */
package com.syvetor.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.syvetor.vipgift.StringDecoder;

public class AesUtils {

    // AES/CBC，密钥与 IV 补齐或截断为 16 位
    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String IV_PAD = "0";


    /**
     * Plaintext is encoded as UTF-8, encrypted, and Base64-encoded with NO_WRAP, so the result has
     * no line breaks.
     */
    public static String encrypt(String encryptData,String key,String iv) throws Exception{
        iv = normalizeIv(iv);

        key = normalizeIv(key);
        byte[] keyEncode = key.getBytes();
        SecretKeySpec keySpec = new SecretKeySpec(keyEncode, ALGORITHM);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE,keySpec,ivSpec);
        byte[] bytes = cipher.doFinal(encryptData.getBytes(StandardCharsets.UTF_8));
        byte[] encode = Base64.encode(bytes, Base64.NO_WRAP);
        return new String(encode,StandardCharsets.UTF_8).trim();
    }


    public static String decrypt(String encryptData,String key,String iv) throws Exception{
        iv = normalizeIv(iv);

        key = normalizeIv(key);
        byte[] keyEncode = key.getBytes();
        SecretKeySpec keySpec = new SecretKeySpec(keyEncode, ALGORITHM);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE,keySpec,ivSpec);
        // Base64.DEFAULT decoding accepts input with or without line breaks. A key or IV that
        // differs from the one used to encrypt usually makes doFinal throw.
        byte[] bytes = cipher.doFinal(Base64.decode(encryptData,Base64.DEFAULT));
        return new String(bytes,StandardCharsets.UTF_8);
    }

    // 不足16位时在前面补齐，超过16位时截断
    private static String normalizeIv(String iv) {
        // Pads on the left with IV_PAD or keeps the first 16 characters. For "abc", b is -13, so
        // thirteen "0" characters go in front of it; a 20-character value is cut to its first 16.
        int b = iv.length() - 16;
        if (b < 0) {
            StringBuilder ivBuilder = new StringBuilder("");
            for (int a = 0; a < -b; a++) {
                ivBuilder.append(IV_PAD);
            }
            iv = ivBuilder.append(iv).toString();

        } else if (b > 0) {
            iv = iv.substring(0, 16);
        }
        return iv;
    }


}
