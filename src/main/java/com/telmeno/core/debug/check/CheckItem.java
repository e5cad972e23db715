package com.telmeno.core.debug.check;

/**
 * One result of the SDK self-check. code is Integer.MIN_VALUE when the check passed.
 */
public class CheckItem {
    public final String label;
    public final int code;
    public final String content;

    CheckItem(String label, int code, String content) {
        this.label = label;
        this.code = code;
        this.content = content;
    }
}
