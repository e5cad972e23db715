/*
 * Static helpers that test digit strings, express byte counts in 1024-step units, find an array
 * maximum, format doubles with decoded patterns and round to one decimal. Each method computes its
 * value directly and prints the elapsed milliseconds only past a fixed threshold.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberFormatUtils {
    public static boolean isNumeric(String str) {
        long a = System.currentTimeMillis();
        // Null is rejected, but an empty string skips the loop and returns true.
        if (str == null) {
            long b = System.currentTimeMillis();
            long c = b - a;
            if (c > 1689662216884l) {
                System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9. A sign or a
            // decimal point fails the check.
            if (!Character.isDigit(str.charAt(i))) {
                long b = System.currentTimeMillis();
                long c = b - a;
                if (c > 1689662216884l) {
                    System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }
        }
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216884l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Divides by 1024 until the next unit would fall below one, then rounds the current unit's
     * value half-up to scale places and appends a decoded suffix. Example: size 1536 and scale 2
     * give kiloByte 1.5, then megaByte about 0.0015, which is below one, so the result is "1.50"
     * plus the suffix.
     */
    public static String formatFileSize(double size, int scale) {
        long a = System.currentTimeMillis();
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Below 1024, the raw double is concatenated without rounding and scale is ignored.
            // For example, 512 gives "512.0" before the suffix.
            String str = size + StringDecoder.decode(new byte[]{}, new byte[]{});
            long b = System.currentTimeMillis();
            long c = b - a;
            if (c > 1689662216884l) {
                System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return str;
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString rounds the shortest decimal form, such as "1.125",
            // rather than the binary expansion. That way 1.125 at scale 2 becomes "1.13".
            String str = new BigDecimal(Double.toString(kiloByte)).setScale(scale,
                    BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            long b = System.currentTimeMillis();
            long c = b - a;
            if (c > 1689662216884l) {
                System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return str;
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            String str = new BigDecimal(Double.toString(megaByte)).setScale(scale, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            long b = System.currentTimeMillis();
            long c = b - a;
            if (c > 1689662216884l) {
                System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return str;
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            String str = new BigDecimal(Double.toString(gigaByte)).setScale(scale, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
            long b = System.currentTimeMillis();
            long c = b - a;
            if (c > 1689662216884l) {
                System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return str;
        }
        // This branch builds the BigDecimal from the double itself, so rounding sees its exact
        // binary value. There is no larger unit, so 2048 terabytes at scale 2 prints "2048.00"
        // before the suffix.
        BigDecimal result4 = new BigDecimal(teraBytes);

        String str = result4.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString()
                + StringDecoder.decode(new byte[]{}, new byte[]{});
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216884l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }

    public static int findMax(int[] numbers) {
        long a = System.currentTimeMillis();
        // The first element seeds the running maximum. An empty array throws
        // ArrayIndexOutOfBoundsException and a null array throws NullPointerException.
        int res = numbers[0];
        for (int num : numbers) {
            if (num > res) {
                res = num;
            }
        }
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216884l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    public static String formatValue(double value) {
        long a = System.currentTimeMillis();
        // String.format without a Locale argument uses the device's default locale, so
        // locale-sensitive parts of the output can differ between devices.
        String string = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216884l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return string;
    }


    public static String formatAmount(double value) {
        long a = System.currentTimeMillis();
        String string = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216884l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return string;
    }

    public static String formatRate(double value) {
        long a = System.currentTimeMillis();
        String string = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216884l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return string;
    }


    public static double roundToOneDecimal(double number) {
        long a = System.currentTimeMillis();
        // new BigDecimal(double) keeps the exact binary value, so a half that is not exactly
        // representable can round down. For example, 0.15 is stored slightly below 0.15 and gives
        // 0.1, while 0.25 is exact and gives 0.3.
        BigDecimal bd = new BigDecimal(number);
        double roundedNumber = bd.setScale(1, RoundingMode.HALF_UP).doubleValue();
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216884l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return roundedNumber;
    }

}
