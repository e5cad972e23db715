package com.telmeno.core.base.log;

import android.text.TextUtils;
import android.util.Log;

/**
 * Tells Logger which tags are muted: a tag is muted when the system's log level for it is SUPPRESS
 * (adb shell setprop log.tag.TAG SUPPRESS).
 */
public class LogTagFilter {

    private LogTagFilter() {
    }

    public static LogTagFilter getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isMuted(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        try {
            return !Log.isLoggable(tag, Log.ASSERT);
        } catch (IllegalArgumentException e) {
            // tag longer than the system allows: it can't be set, so it isn't muted
            return false;
        }
    }

    private static class Holder {
        private static final LogTagFilter INSTANCE = new LogTagFilter();
    }
}
