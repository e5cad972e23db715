/*
 * Stand-in for the Meishu ad SDK's error of an ad platform (the SDK is not served here): message and code,
 * posted to a loader's listener.
 */
package com.meishu.sdk.core.loader;

import com.meishu.sdk.core.ad.draw.DrawAdListener;

public class AdPlatformError {

    private final String msg;
    private final Integer code;

    public AdPlatformError(String msg, Integer code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getCode() {
        return code;
    }

    /** Tells the listener, if any, of this error. */
    public void post(DrawAdListener listener) {
        if (listener != null) {
            listener.onAdPlatformError(this);
        }
    }
}
