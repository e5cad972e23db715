/*
 * Stand-in for the Meishu ad SDK's callback of an HTTP GET that reads bytes (the SDK is not served here).
 */
package com.meishu.sdk.core.utils;

import com.meishu.sdk.core.domain.HttpResponse;

import java.io.IOException;

public interface HttpGetBytesCallback {

    void onFailure(IOException e);

    void onResponse(HttpResponse<byte[]> response) throws IOException;
}
