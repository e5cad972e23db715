/*
 * Volley BaseHttpStack that executes each request with OkHttp. executeRequest derives a per-call
 * client using the request's timeout and copies Volley's headers and body into an OkHttp request.
 * It then maps the Volley method, runs the call synchronously, and turns the status, headers and
 * body stream back into a Volley HttpResponse.
 */
package unnamed;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley 的网络栈：请求经 OkHttp 发出，超时取请求自身的超时
 */
public class OkHttpStack extends BaseHttpStack {

    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        // newBuilder shares the base client's pool and settings while overriding the timeouts; for
        // example, a 2500 ms request timeout applies to connect, read and write separately, not to
        // the whole call.
        OkHttpClient callClient = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        // The request's headers are copied, so additionalHeaders can override same-named entries
        // without changing the request's own map.
        Map<String, String> headers = new HashMap<>(request.getHeaders());
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        byte[] body = request.getBody();
        // A body is built only when Volley supplies bytes, using the content type that the request
        // reports.
        RequestBody requestBody = body == null ? null : RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
        switch (request.getMethod()) {
            // Legacy method: POST when there is a body, otherwise the builder's default GET.
            case Request.Method.DEPRECATED_GET_OR_POST:
                if (requestBody != null) {
                    builder.post(requestBody);
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.POST:
                // OkHttp rejects POST, PUT and PATCH without a body, so an empty body is sent when
                // Volley has none.
                builder.post(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
                break;
            case Request.Method.PUT:
                builder.put(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
                break;
            case Request.Method.DELETE:
                // DELETE passes the body through, possibly null, which OkHttp accepts for this
                // method.
                builder.delete(requestBody);
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.PATCH:
                builder.patch(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
                break;
            default:
                // Any other Volley method code fails the request with an exception.
                throw new IllegalStateException("Unknown method type " + request.getMethod());
        }

        // This runs synchronously on Volley's network thread; the response is left open because
        // its body stream is handed to Volley.
        Response response = callClient.newCall(builder.build()).execute();
        List<Header> responseHeaders = new ArrayList<>();
        Headers okHeaders = response.headers();
        // Repeated header names become separate Header entries, in response order.
        for (int i = 0; i < okHeaders.size(); i++) {
            responseHeaders.add(new Header(okHeaders.name(i), okHeaders.value(i)));
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            // A response without a body produces an HttpResponse carrying only the status and
            // headers.
            return new HttpResponse(response.code(), responseHeaders);
        }
        // contentLength is -1 when the server gives no length, and the body is passed on as an
        // unread stream.
        return new HttpResponse(response.code(), responseHeaders, (int) responseBody.contentLength(), responseBody.byteStream());
    }
}
