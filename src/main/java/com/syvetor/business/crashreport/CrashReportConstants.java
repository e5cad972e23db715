package com.syvetor.business.crashreport;

import com.syvetor.vipgift.StringDecoder;

public class CrashReportConstants {
    public static final String crashTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The id for the crash report notification
     */
    public static final int notificationId = 1008;
}
