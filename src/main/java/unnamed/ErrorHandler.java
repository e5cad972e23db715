package unnamed;

import android.text.TextUtils;
import android.util.Log;

/**
 * Writes ErrorReporter's entries to the system log as its ReportConfig says;
 * handle() decides which entries (priority, tag) are written at all.
 */
public abstract class ErrorHandler {
    private final ReportConfig config;

    public ErrorHandler(ReportConfig config) {
        this.config = config;
    }

    public abstract boolean handle(int type, String event);

    void write(int priority, String tag, String message) {
        if (priority < config.level) {
            return;
        }
        String logTag = TextUtils.isEmpty(tag) ? config.tag : tag;
        StringBuilder text = new StringBuilder();
        if (config.enabled) {
            text.append(Thread.currentThread().getName()).append(' ');
        }
        text.append(message);
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // skip the frames of ErrorReporter and of this class
        int start = 0;
        while (start < trace.length && (trace[start].getClassName().startsWith(ErrorReporter.class.getName())
                || trace[start].getClassName().equals(ErrorHandler.class.getName()))) {
            start++;
        }
        for (int i = start; i < trace.length && i < start + config.maxCount; i++) {
            text.append('\n').append(trace[i]);
        }
        Log.println(priority, logTag == null ? "" : logTag, text.toString());
    }
}
