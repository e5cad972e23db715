/*
 * Builds and reads short codes made of hex strings. findMatchingToken turns a "digit, page"
 * request into a timestamped hex token whose last character maps to that digit. buildCheckedCode
 * derives a digit and a page back from a token's tail. A page spans 41 consecutive integers.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

/**
 * 激活码工具类
 */
public class CodeUtils {
    
    /**
     * 查找匹配的令牌
     */
    public static String findMatchingToken(String prefix) {

        // Stays empty when parsing fails or no value in the page matches.
        String Toke="";
        try {

            // The input needs at least two integer parts around the decoded separator; a missing
            // part or a non-number lands in the empty catch.
            String[] NewToke= prefix.split(StringDecoder.decode(new byte[]{0x1d},new byte[]{}));
            int targetDigit = Integer.parseInt(NewToke[0]);
            int currentPage = Integer.parseInt(NewToke[1]);

            // Page 1 covers 0..40, and page 8 covers 287..327.
            int start = (currentPage - 1) * 41;
            int end = start + 41 - 1;
            for (int i = start; i <= end; i++) {
                String hex = Integer.toHexString(i);
                // Example: digit 3 on page 2 tries 41 ("29", which maps to 2), then 42 ("2a",
                // which maps to 3), and stops there.
                if (charToDigit(hex.charAt(hex.length() - 1)) == targetDigit) {
                    Toke = System.currentTimeMillis() + hex;
                    break;
                }
            }
        } catch (Exception e) {}

        return Toke;
    }
    
    /**
     * 构建返回代码
     */
    public static String buildCheckedCode(String token) {
        int digit = checkDigit(token);
        int page = pageFromCode(token);
        return digit + StringDecoder.decode(new byte[]{0x4b},new byte[]{}) + page;
    }
    
    /**
     * 获取校验位
     */
    public static int checkDigit(String code) {
        // 777 lies outside charToDigit's 1..8 range, so an empty code never yields a real check
        // digit.
        if (TextUtils.isEmpty(code) || code.length() < 1) return 777;
        return charToDigit(code.charAt(code.length() - 1));
    }
    
    /**
     * 字符转数字
     */
    public static int charToDigit(char c) {
        // Only lowercase letters get their hex value; other characters keep their char code, so
        // '0' (48) gives 1 and 'a' (10) gives 3.
        int v = c >= 'a' ? (c - 'a' + 10) : c;
        try {
            return 1 + (v % 8);
        } catch (Exception e) {}
        return 1;
    }
    
    /**
     * 从激活码提取页码
     */
    public static int pageFromCode(String code) {
        try {
            if (TextUtils.isEmpty(code) || code.length() < 3) return 1;
            char a = code.charAt(code.length() - 3);
            char b = code.charAt(code.length() - 2);
            char c = code.charAt(code.length() - 1);
            // Reads the last three characters as lowercase hex; "…11f" gives 287, and 287 / 41 + 1
            // is page 8.
            int val = hexDigitValue(a) * 256 + hexDigitValue(b) * 16 + hexDigitValue(c);
            return (val / 41) + 1;
        } catch (Exception e) {}
        return 1;
    }
    
    /**
     * 十六进制字符值
     */
    public static int hexDigitValue(char c) {
        // '0'..'9' have char codes 48..57, which modulo 16 give 0..9, and 'a'..'f' give 10..15.
        int v = c >= 'a' ? (c - 'a' + 10) : c;
        try {
            return v % 16;
        } catch (Exception e) {}
        return 1;
    }
}
