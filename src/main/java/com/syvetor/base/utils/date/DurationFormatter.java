/*
 * Renders a millisecond duration as counts of days, hours, minutes and seconds joined by
 * separators from StringDecoder; the Date overload subtracts before from after first.
 */
package com.syvetor.base.utils.date;

import com.syvetor.vipgift.StringDecoder;

import java.util.Date;

public class DurationFormatter {

    private DurationFormatter() {

    }

    public static String formatDuration(long duration) {
        long d, h, m, s;
        // Same arithmetic as DateUtils.splitDuration: 90,061,000 ms gives 1, 1, 1, 1, and an after
        // earlier than before gives negative parts.
        d = duration / (1000 * 60 * 60 * 24);
        h = (duration % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        m = (duration % (1000 * 60 * 60)) / (1000 * 60);
        s = (duration % (1000 * 60)) / 1000;

        return d + StringDecoder.decode(new byte[]{}, new byte[]{}) + h + StringDecoder.decode(new byte[]{}, new byte[]{}) + m + StringDecoder.decode(new byte[]{}, new byte[]{}) + s + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String formatDuration(Date before, Date after) {
        long duration = after.getTime() - before.getTime();
        return formatDuration(duration);
    }

}
