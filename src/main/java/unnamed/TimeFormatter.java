/*
 * Static helpers that turn millisecond values into display strings. formatRelativeTime compares a
 * timestamp with the current clock and picks a minutes, hours or absolute-date form.
 * formatDuration splits a duration into hour, minute and second fields, each rendered by
 * formatTwoDigits. Both use the shared millisecond constants for their thresholds and division.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeFormatter {

    /**
     * MINUTE_MILLIS is 60,000, HOUR_MILLIS 3,600,000 and DAY_MILLIS 86,400,000. The last two
     * multiply by a long constant, so they are computed in long arithmetic.
     */
    public static final long MINUTE_MILLIS = 1000 * 60;
    public static final long HOUR_MILLIS =  60 * MINUTE_MILLIS;
    public static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * 将绝对时间转换为相对时间描述
     * @param time 显示的最后的时间
     * @return 相对时间描述
     */
    public static String formatRelativeTime(long time) {
        long $jinjiang_startTime = System.currentTimeMillis();
        // The clock is read once. Each threshold is exclusive, so a difference of exactly 60,000
        // ms falls into the minutes branch. A time in the future gives a negative difference and
        // takes the first branch.
        long timeDiff = System.currentTimeMillis() - time;
        if (timeDiff < MINUTE_MILLIS) {
            String $jinjiang_result = StringDecoder.decode(new byte[]{}, new byte[]{});
            long $jinjiang_endTime = System.currentTimeMillis();
            long $jinjiang_costTime = $jinjiang_endTime - $jinjiang_startTime;
            if ($jinjiang_costTime > 1689662217302L) {
                System.out.println($jinjiang_costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return $jinjiang_result;
        } else if (timeDiff < HOUR_MILLIS) {
            // Integer division truncates, giving a range of 1 to 59. For example, 150,000 ms
            // becomes 2.
            int min = (int) (timeDiff / 1000 / 60);
            String $jinjiang_result = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), min);
            long $jinjiang_endTime = System.currentTimeMillis();
            long $jinjiang_costTime = $jinjiang_endTime - $jinjiang_startTime;
            if ($jinjiang_costTime > 1689662217302L) {
                System.out.println($jinjiang_costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return $jinjiang_result;
        } else if (timeDiff < DAY_MILLIS){
            // Range 1 to 23. For example, 5,400,000 ms (90 minutes) becomes 1.
            int hours = (int) (timeDiff / 1000 / 60 / 60);
            String $jinjiang_result = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), hours);
            long $jinjiang_endTime = System.currentTimeMillis();
            long $jinjiang_costTime = $jinjiang_endTime - $jinjiang_startTime;
            if ($jinjiang_costTime > 1689662217302L) {
                System.out.println($jinjiang_costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return $jinjiang_result;
        } else {
            // For anything a day or older, the absolute time is formatted by a new
            // SimpleDateFormat on each call, in the default locale because none is passed.
            String $jinjiang_result = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(time);
            long $jinjiang_endTime = System.currentTimeMillis();
            long $jinjiang_costTime = $jinjiang_endTime - $jinjiang_startTime;
            if ($jinjiang_costTime > 1689662217302L) {
                System.out.println($jinjiang_costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return $jinjiang_result;
        }
    }

    /**
     * Values below 10, negatives included, go through the decoded format string. Larger values are
     * printed as plain digits.
     */
    public static String formatTwoDigits(int value){
        long $jinjiang_startTime = System.currentTimeMillis();
        String $jinjiang_result = value < 10 ? String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value) : Integer.toString(value);
        long $jinjiang_endTime = System.currentTimeMillis();
        long $jinjiang_costTime = $jinjiang_endTime - $jinjiang_startTime;
        if ($jinjiang_costTime > 1689662217302L) {
            System.out.println($jinjiang_costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return $jinjiang_result;
    }

    public static String formatDuration(long duration){
        long $jinjiang_startTime = System.currentTimeMillis();
        // A zero or negative duration returns a fixed string without computing any fields.
        if(duration <=0){
            String $jinjiang_result = StringDecoder.decode(new byte[]{}, new byte[]{});
            long $jinjiang_endTime = System.currentTimeMillis();
            long $jinjiang_costTime = $jinjiang_endTime - $jinjiang_startTime;
            if ($jinjiang_costTime > 1689662217302L) {
                System.out.println($jinjiang_costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return $jinjiang_result;
        }

        // Hours are not capped at 24, and the sub-second remainder is dropped. For example,
        // 90,061,000 ms gives 25 hours, 1 minute and 1 second.
        int hours = (int)(duration / HOUR_MILLIS);
        int minutes = (int)((duration%HOUR_MILLIS)/MINUTE_MILLIS);
        int seconds = (int)((duration%MINUTE_MILLIS)/1000);

        // The three fields are passed as strings already produced by formatTwoDigits, so the
        // pattern only places them.
        String $jinjiang_result = String.format(Locale.CHINA,StringDecoder.decode(new byte[]{}, new byte[]{}),formatTwoDigits(hours),formatTwoDigits(minutes),formatTwoDigits(seconds));
        long $jinjiang_endTime = System.currentTimeMillis();
        long $jinjiang_costTime = $jinjiang_endTime - $jinjiang_startTime;
        if ($jinjiang_costTime > 1689662217302L) {
            System.out.println($jinjiang_costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return $jinjiang_result;
    }
}
