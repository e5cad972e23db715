/*
 * Stand-in for the Meishu ad SDK's error of its own (MS) ad platform (the SDK is not served here).
 */
package com.meishu.sdk.platform.ms;

import com.meishu.sdk.core.loader.AdPlatformError;

public class MSPlatformError extends AdPlatformError {

    public MSPlatformError(String msg, Integer code) {
        super(msg, code);
    }
}
