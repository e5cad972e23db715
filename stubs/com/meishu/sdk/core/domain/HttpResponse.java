/*
 * Stand-in for the Meishu ad SDK's HTTP answer (the SDK is not served here): status and body.
 */
package com.meishu.sdk.core.domain;

public class HttpResponse<T> {

    private final int code;
    private final T responseBody;

    public HttpResponse(int code, T responseBody) {
        this.code = code;
        this.responseBody = responseBody;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public T getResponseBody() {
        return responseBody;
    }
}
