/*
 * Computes MD5 digests of a whole file or of a string and renders them as lowercase hexadecimal
 * text. hashFile memory-maps the file read-only and feeds the mapping to one MessageDigest, while
 * hashString digests the string's bytes. Both hand the digest to bytesToHex, which builds the text
 * two characters per byte through byteToHex. Any failure is printed and comes back as a null
 * result instead of being thrown.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class FileHashUtils {
    /** 摘要算法名 */
    private static final String ALGORITHM = "MD5";
    /**
     * Indexed by a nibble value from 0 to 15, so each byte becomes two entries from this table.
     */
    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    public static String hashFile(File file) {
        long startTime = System.currentTimeMillis();
        String valueOf = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // Maps from offset 0 over file.length() bytes. A missing or unreadable file already
            // throws in the stream constructor, which lands in the catch and leaves the result
            // null.
            MappedByteBuffer map = fileInputStream.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest instance = MessageDigest.getInstance(ALGORITHM);
            instance.update(map);
            // MD5 yields 16 bytes, so a successful result is always 32 hex characters.
            valueOf = bytesToHex(instance.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the stream on success and on failure. The null check covers
            // a constructor that threw before the stream was assigned.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689662216659L) {
            System.out.println((endTime - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
        return valueOf;
    }

    public static String hashString(String str) {
        long startTime = System.currentTimeMillis();
        String str2 = null;
        try {
            // A null argument throws NullPointerException here, which the catch turns into a null
            // return.
            str2 = new String(str);
            // getBytes() encodes with the platform default charset, so the digest depends on that
            // charset for non-ASCII text.
            str2 = bytesToHex(MessageDigest.getInstance(ALGORITHM)
                    .digest(str2.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689662216659L) {
            System.out.println((endTime - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
        return str2;
    }

    /**
     * The result is twice as long as the array, and an empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bArr) {
        long startTime = System.currentTimeMillis();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bArr.length; i++) {
            stringBuffer.append(byteToHex(bArr[i]));
        }
        String stringBuffer2 = stringBuffer.toString();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689662216659L) {
            System.out.println((endTime - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
        return stringBuffer2;
    }

    private static String byteToHex(byte b) {
        long startTime = System.currentTimeMillis();
        int i = b;
        // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255. For example, -1
        // becomes 255.
        if (b < 0) {
            i = b + 256;
        }
        // These are the high and low nibbles. For example, 255 gives 15 and 15, which is "ff", and
        // 10 gives 0 and 10, which is "0a".
        int i2 = i / 16;
        int i3 = i % 16;
        String stringBuffer = HEX_DIGITS[i2] + HEX_DIGITS[i3];
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689662216659L) {
            System.out.println((endTime - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
        return stringBuffer;
    }
}
