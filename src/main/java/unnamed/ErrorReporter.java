/*
 * Static logging front end: every method funnels into write, which asks the handler set by init
 * whether the priority and tag are wanted, formats the message, and passes the text to the
 * handler's write. Tagged adds a fixed tag to debug entries.
 */
package unnamed;

import android.util.Log;

/**
 * Formatted log and error entries, handed to the ErrorHandler set by init(); nothing is written before init().
 */
public class ErrorReporter {
    /**
     * It is volatile so an init on one thread is seen by loggers on other threads; write reads it
     * once into a local.
     */
    private static volatile ErrorHandler handler;

    private ErrorReporter() {
    }

    public static void init(ErrorHandler errorHandler) {
        handler = errorHandler;
    }

    public static Tagged forTag(String tag) {
        return new Tagged(tag);
    }

    public static void debug(String message, Object... args) {
        write(Log.DEBUG, null, message, args);
    }

    public static void info(String message, Object... args) {
        write(Log.INFO, null, message, args);
    }

    public static void report(String message, Object... args) {
        write(Log.ERROR, null, message, args);
    }

    /**
     * This overload passes no arguments, so it never formats, and a % in the object's text goes
     * out unchanged.
     */
    public static void report(Object object) {
        write(Log.ERROR, null, String.valueOf(object));
    }

    private static void write(int priority, String tag, String message, Object... args) {
        ErrorHandler current = handler;
        // A handler returning false also skips String.format, so filtered entries cost no
        // formatting.
        if (current == null || !current.handle(priority, tag)) {
            return;
        }
        // A null message becomes the text null; with arguments, for example debug("%d items", 3),
        // the text becomes 3 items.
        String text = message == null ? "null" : message;
        if (args != null && args.length > 0) {
            text = String.format(text, args);
        }
        current.write(priority, tag, text);
    }

    /** Entries written under one tag. */
    public static class Tagged {
        private final String tag;

        Tagged(String tag) {
            this.tag = tag;
        }

        public void debug(String message, Object... args) {
            // Static methods pass a null tag, which lets ErrorHandler fall back to its configured
            // tag; Tagged passes its own.
            write(Log.DEBUG, tag, message, args);
        }
    }
}
