/*
 * Computes MD5 digests of a whole file or of a string and renders them as lowercase hex, two
 * characters per byte, so a 16-byte digest becomes 32 characters. hashFile and hashString both
 * feed their bytes to a MessageDigest and pass the digest to toHex, which builds the text one byte
 * at a time through byteToHex. Neither hash method throws: on any exception they print the stack
 * trace and return null.
 */
package com.syvetor.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class HashUtils {
    /** 摘要算法名 */
    private static final String ALGORITHM = "MD5";
    private static final String[] hexChars = new String[] {
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f",
    };

    public static String hashFile(File file){
        MappedByteBuffer byteBuffer;
        FileInputStream in = null;
        String result = null;
        try {
            in = new FileInputStream(file);
            // The file is mapped read-only from offset 0 over its full length, and the whole
            // buffer goes to the digest in one update call; any failure in opening, mapping or
            // digesting leaves result null, and null is returned.
            byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest messageDigest = MessageDigest.getInstance(ALGORITHM);
            messageDigest.update(byteBuffer);
            result = toHex(messageDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in the finally block releases the stream on both the success and the failure
            // path; a close failure is only printed and does not change the result.
            if(in != null){
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Digests the given string and returns the digest as a hex string.
     */
    public static String hashString(String input) {
        String resultString = null;
        try {
            resultString = new String(input);
            MessageDigest md = MessageDigest.getInstance(ALGORITHM);
            // getBytes() uses the platform default charset, so non-ASCII input hashes to values
            // that depend on that charset; a null input throws at the copy above and yields null.
            resultString = toHex(md.digest(resultString.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * Convert a byte array to a hex encoded string.
     */
    public static String toHex(byte[] bytes) {
        StringBuffer r = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            r.append(byteToHex(bytes[i]));
        }
        return r.toString();
    }

    /**
     * Convert a byte to a hex string
     */
    private static String byteToHex(byte b) {
        // Widening keeps the sign, so bytes from -128 to -1 become 128 to 255 after adding 256;
        // for example b = -1 gives 255, split into 15 and 15, giving "ff", while b = 10 gives 0
        // and 10, giving "0a".
        int i = b;
        if (i < 0) {
            i += 256;
        }
        int j1 = i / 16;
        int j2 = i % 16;
        return hexChars[j1] + hexChars[j2];
    }
}
