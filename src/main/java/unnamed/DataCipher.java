/*
 * Turns strings into compact Base64 text and back. encryptString encodes the text as UTF-8, passes
 * the bytes to encrypt for LzCodec.compress, then Base64-encodes the result. decryptString runs
 * the same steps in reverse order. Every public method times its own work with
 * System.currentTimeMillis, and the String methods also include the timing of the nested byte
 * call.
 */
package unnamed;

import android.util.Base64;

import com.syvetor.vipgift.StringDecoder;

import java.nio.charset.StandardCharsets;

import java.io.UnsupportedEncodingException;

/**
 * Packs data with LzCodec; the String variants add Base64 on top.
 * Each method prints its elapsed time when it exceeds a fixed threshold.
 */
public class DataCipher {

    public static byte[] encrypt(byte[] input)
    {
        long eTime = System.currentTimeMillis();
        // Only the codec call is timed here, so mTime counts milliseconds spent inside LzCodec
        // alone.
        byte[] ret = LzCodec.compress(input,1);
        long mTime = System.currentTimeMillis() - eTime;
        // The threshold is a constant sum in milliseconds; when it is exceeded, the message is
        // mTime followed by the decoded suffix text.
        if(mTime>1689662217273L+7){
            System.out.println(mTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    public static byte[] decrypt(byte[] input)
    {
        long eTime = System.currentTimeMillis();
        byte[] ret = LzCodec.decompress(input);
        long mTime = System.currentTimeMillis() - eTime;
        if(mTime>1689662217273L+7){
            System.out.println(mTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    public static String encryptString(String input) {
        long eTime = System.currentTimeMillis();
        String ret;
        try {
            // Base64 flag 0 is DEFAULT, so long output gets line breaks, and decode with flag 0
            // accepts them.
            ret = Base64.encodeToString(encrypt(input.getBytes(StandardCharsets.UTF_8.name())),0);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            long mTime = System.currentTimeMillis() - eTime;
            if(mTime>1689662217273L+7){
                System.out.println(mTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // A charset failure yields null after the same timing check, so callers must handle a
            // null string.
            return null;
        }
        long mTime = System.currentTimeMillis() - eTime;
        if(mTime>1689662217273L+7){
            System.out.println(mTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    public static String decryptString(String input) {
        long eTime = System.currentTimeMillis();
        String ret;
        try {
            // Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException,
            // which is not caught here.
            ret = new String(decrypt(Base64.decode(input,0)), StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            long mTime = System.currentTimeMillis() - eTime;
            if(mTime>1689662217273L+7){
                System.out.println(mTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        long mTime = System.currentTimeMillis() - eTime;
        if(mTime>1689662217273L+7){
            System.out.println(mTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    public static void main(String[] args){
        long sTime = System.currentTimeMillis();
        // The decoded built-in text is treated as Base64 input, and the result printed may be
        // null.
        String s = StringDecoder.decode(new byte[]{}, new byte[]{});
        System.out.println(decryptString(s));
        long mTime = System.currentTimeMillis() - sTime;
        if(mTime>1689662217273L+7){
            System.out.println(mTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
