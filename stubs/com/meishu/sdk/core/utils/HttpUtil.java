/*
 * Stand-in for the Meishu ad SDK's HTTP helper (the SDK is not served here): GETs on a background thread.
 * Tracking requests answer on that thread; a file's answer comes on the main thread.
 */
package com.meishu.sdk.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

import com.meishu.sdk.core.domain.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpUtil {

    /** Replaced in an error report URL by the error's code and by its message. */
    public static final String ERROR_CODE = "__ERROR_CODE__";
    public static final String ERROR_MSG = "__ERROR_MSG__";

    private static final String TAG = "HttpUtil";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HttpUtil() {
    }

    /** A tracking GET sent with the WebView's user agent. */
    public static void asyncGetWithWebViewUA(Context context, String url, HttpGetBytesCallback callback) {
        send(url, WebSettings.getDefaultUserAgent(context), callback);
    }

    /** Reports an error: the URL's error macros get the code and the message. */
    public static void asyncGetErrorReport(String url, Integer code, String msg) {
        String report;
        try {
            report = url.replace(ERROR_CODE, String.valueOf(code))
                    .replace(ERROR_MSG, URLEncoder.encode(msg == null ? "" : msg, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        send(report, null, new DefaultHttpGetWithNoHandlerCallback());
    }

    /** Reads a file; the callback runs on the main thread. */
    public static void asyncGetFile(String url, HttpGetBytesCallback callback) {
        EXECUTOR.execute(() -> {
            try {
                HttpResponse<byte[]> response = get(url, null);
                MAIN.post(() -> {
                    try {
                        callback.onResponse(response);
                    } catch (IOException e) {
                        LogUtil.d(TAG, "file answer failed: " + e);
                    }
                });
            } catch (IOException e) {
                MAIN.post(() -> callback.onFailure(e));
            }
        });
    }

    private static void send(String url, String userAgent, HttpGetBytesCallback callback) {
        EXECUTOR.execute(() -> {
            try {
                callback.onResponse(get(url, userAgent));
            } catch (IOException e) {
                callback.onFailure(e);
            }
        });
    }

    private static HttpResponse<byte[]> get(String url, String userAgent) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] chunk = new byte[4096];
                    for (int n; (n = stream.read(chunk)) > 0; ) {
                        body.write(chunk, 0, n);
                    }
                }
            }
            return new HttpResponse<>(code, body.toByteArray());
        } finally {
            connection.disconnect();
        }
    }
}
