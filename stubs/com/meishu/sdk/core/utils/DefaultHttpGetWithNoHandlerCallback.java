/*
 * Stand-in for the Meishu ad SDK's callback for tracking requests (the SDK is not served here): the answer is
 * not needed, a failure is logged.
 */
package com.meishu.sdk.core.utils;

import com.meishu.sdk.core.domain.HttpResponse;

import java.io.IOException;

public class DefaultHttpGetWithNoHandlerCallback implements HttpGetBytesCallback {

    @Override
    public void onFailure(IOException e) {
        LogUtil.d("HttpUtil", "tracking request failed: " + e);
    }

    @Override
    public void onResponse(HttpResponse<byte[]> response) {
    }
}
