/*
 * Volley error carrying a server error code; getMessage joins code and text, e.g. 500 with "busy"
 * reads "500 busy", or "0 null" when neither was set.
 */
package com.telmeno.core.base.net;

import com.android.volley.VolleyError;

/**
 * 服务端应答了错误码的请求错误
 */
public class StarbabaServerError extends VolleyError {

    private int errorCode;
    private String message;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return errorCode + " " + message;
    }
}
