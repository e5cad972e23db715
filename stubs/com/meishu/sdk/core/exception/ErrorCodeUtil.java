/*
 * Stand-in for the Meishu ad SDK's error codes (the SDK is not served here).
 */
package com.meishu.sdk.core.exception;

public final class ErrorCodeUtil {

    /** The ad has no creative URL. */
    public static final int EMPTY_SRC_URL = 40001;
    /** The ad's creative type can't be shown. */
    public static final int UNSUPPORTED_TYPE = 40002;
    /** The creative could not be loaded. */
    public static final int RES_LOAD_ERROR = 40003;

    private ErrorCodeUtil() {
    }
}
