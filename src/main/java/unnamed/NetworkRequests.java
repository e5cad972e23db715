/*
 * Sends JSON requests through one shared OkHttp client and reports the outcome through Volley
 * listener interfaces. postJson puts signed common parameters in a header, wraps and encodes the
 * body, and enqueues the call; the callback then runs on an OkHttp worker thread, where it decodes
 * and parses the reply and chooses success, server error, missing body, parse failure or transport
 * failure. Each outcome is posted to the main thread, where a notify helper first logs the
 * exchange through logResponse or logFailure and then calls the caller's listener. Every method
 * also times its own body and prints the elapsed milliseconds only past a fixed constant.
 */
package unnamed;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.business.net.RequestParams;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.encode.EncodeUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequests {

    /**
     * Tag used for every verbose line written by logResponse and logFailure.
     */
    protected static final String logTag = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * Created on first use by getClient and then reused, so all requests share its connection pool
     * and event listener factory.
     */
    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        long startTime = System.currentTimeMillis();
        if (client == null) {
            // Only the connect timeout is set, at 30 seconds; the other timeouts keep OkHttp's
            // defaults. The timing listener factory supplies a listener for each call.
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(TimingEventListener.listenerFactory())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        long endTime = System.currentTimeMillis();
        // The elapsed time is compared with a fixed large constant and printed with a decoded
        // suffix only when it exceeds it.
        if (endTime - startTime > 1689662216640L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return client;
    }

    /**
     * Sends a signed request with the common parameters in a header and the encoded
     * JSON body, and reports the result to the listeners on the main thread.
     */
    public static void postJson(Context context, String url, JSONObject jsonRequest,
            final com.android.volley.Response.Listener<JSONObject> result,
            final com.android.volley.Response.ErrorListener error) {
        long startTime = System.currentTimeMillis();
        // The timestamp is added before signing so the signature covers it, and the signature is
        // added afterwards so it is not part of its own input.
        JSONObject publicRequestJson = RequestParams.buildBaseParams(context);
        try {
            publicRequestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            String reqSign = EncodeUtils.sign(publicRequestJson);
            publicRequestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), reqSign);
        } catch (JSONException e) {
        }
        // If put or sign threw, the header still goes out with the fields added so far.
        // addUnsafeNonAscii lets the JSON text carry non-ASCII characters that the ordinary add
        // would reject.
        final String headerJson = publicRequestJson.toString();
        Headers.Builder headerBuilder = new Headers.Builder();
        headerBuilder.addUnsafeNonAscii(RequestParams.PUBLIC_PARAMS_HEADER, headerJson);

        final Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .headers(headerBuilder.build());
        // Without a body the builder keeps OkHttp's default GET. With one, the caller's object is
        // nested under a single decoded key and the whole wrapper is encoded and sent as a POST;
        // if that put fails, the empty wrapper is still sent.
        if (jsonRequest != null) {
            JSONObject finalJson = new JSONObject();
            try {
                finalJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
            requestBuilder.post(RequestBody.create(
                    MediaType.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), EncodeUtils.encode(finalJson.toString())));
        }

        final Request okhttpRequest = requestBuilder.build();
        // enqueue returns at once and the callbacks run on an OkHttp thread, which is why every
        // listener call goes through AppHandler.postToMainThread.
        getClient().newCall(okhttpRequest).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                long startTime = System.currentTimeMillis();
                // Transport failures such as timeouts arrive here; with a null error listener
                // nothing is logged or reported.
                if (error != null) {
                    AppHandler.postToMainThread(() -> notifyFailure(call, headerJson, jsonRequest, e, error));
                }
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216640L) {
                    System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Logs the request, then gives the listener a plain VolleyError carrying only the
            // exception message.
            private static void notifyFailure(Call call, String headerJson, JSONObject jsonRequest,
                                              IOException e, com.android.volley.Response.ErrorListener error) {
                long startTime = System.currentTimeMillis();
                logFailure(call, headerJson, jsonRequest, e);
                error.onErrorResponse(new VolleyError(e.getMessage()));
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216640L) {
                    System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onResponse(Call call, final Response response) {
                long startTime = System.currentTimeMillis();
                try {
                    // The body is read in full, decoded, then parsed; any exception on this path,
                    // such as a reply that is not JSON, ends in the catch below as a parse error.
                    ResponseBody body = response.body();
                    if (body != null) {
                        String responseStr = EncodeUtils.decode(body.string());
                        JSONObject jsonObject = new JSONObject(responseStr);
                        // A missing code field reads as 0. Example: code 0 or absent goes to the
                        // result listener, while code 401 builds a server error with 401 and the
                        // message field.
                        int errorCode = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (errorCode == 0) {
                            if (result != null) {
                                // With a null result listener a successful reply is dropped and
                                // not logged.
                                AppHandler.postToMainThread(() -> notifySuccess(call, headerJson, jsonRequest, jsonObject, result));
                            }
                        } else {
                            String errorMsg = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // Code and message are copied into a server error object so the error
                            // listener can tell a rejected request from transport and parse
                            // failures.
                            StarbabaServerError starbabaServerError = new StarbabaServerError();
                            starbabaServerError.setErrorCode(errorCode);
                            starbabaServerError.setMessage(errorMsg);
                            if (error != null) {
                                AppHandler.postToMainThread(() -> notifyServerError(call, headerJson, jsonRequest, jsonObject, error, starbabaServerError));
                            }
                        }
                    }else{
                        // A missing body is reported as a ParseError wrapping a
                        // NullPointerException, with the stack trace copied so both objects carry
                        // the same trace.
                        NullPointerException exception = new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        VolleyError volleyError = new ParseError(exception);
                        volleyError.setStackTrace(exception.getStackTrace());
                        if (error != null) {
                            AppHandler.postToMainThread(() -> notifyNullBody(call, headerJson, jsonRequest, exception, error, volleyError));
                        }
                    }
                } catch (Exception e) {
                    // The stack trace is printed only when Logger is enabled; the error listener
                    // is notified either way.
                    if(Logger.isEnabled()) {
                        e.printStackTrace();
                    }
                    VolleyError error2 = new ParseError(e);
                    error2.setStackTrace(e.getStackTrace());
                    if (error != null) {
                        AppHandler.postToMainThread(() -> notifyParseError(call, headerJson, jsonRequest, e, error, error2));
                    }
                }
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216640L) {
                    System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // The listener gets only the object nested under a decoded key, which optJSONObject
            // yields as null when it is absent or not an object, while the log gets the whole
            // reply.
            private static void notifySuccess(Call call, String headerJson, JSONObject jsonRequest,
                                              JSONObject jsonObject, com.android.volley.Response.Listener<JSONObject> result) {
                long startTime = System.currentTimeMillis();
                logResponse(call, headerJson, jsonRequest, jsonObject);
                result.onResponse(jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216640L) {
                    System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Logs the full reply before handing the listener the server error built in
            // onResponse.
            private static void notifyServerError(Call call, String headerJson, JSONObject jsonRequest,
                                           JSONObject jsonObject, com.android.volley.Response.ErrorListener error, StarbabaServerError starbabaServerError) {
                long startTime = System.currentTimeMillis();
                logResponse(call, headerJson, jsonRequest, jsonObject);
                error.onErrorResponse(starbabaServerError);
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216640L) {
                    System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Logs through logFailure, which shows the exception message in place of a reply, then
            // delivers the VolleyError prepared in onResponse.
            private static void notifyNullBody(Call call, String headerJson, JSONObject jsonRequest,
                                           NullPointerException exception, com.android.volley.Response.ErrorListener error, VolleyError volleyError) {
                long startTime = System.currentTimeMillis();
                logFailure(call, headerJson, jsonRequest, exception);
                error.onErrorResponse(volleyError);
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216640L) {
                    System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            private static void notifyParseError(Call call, String headerJson, JSONObject jsonRequest,
                                                    Exception e, com.android.volley.Response.ErrorListener error, VolleyError volleyError) {
                long startTime = System.currentTimeMillis();
                logFailure(call, headerJson, jsonRequest, e);
                error.onErrorResponse(volleyError);
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216640L) {
                    System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // Measures only building and enqueueing, not the round trip, since the call finishes
        // asynchronously.
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689662216640L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Writes nothing unless Logger is enabled; otherwise two decoded opening lines, then method,
     * URL, body, header JSON and reply, each after a decoded label, then a closing line.
     */
    private static void logResponse(Call call, String headerJson, JSONObject jsonRequest, JSONObject response) {
        long startTime = System.currentTimeMillis();
        if (Logger.isEnabled()) {
            Logger.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Logger.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

            Request request = call.request();
            Logger.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + request.method());
            Logger.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + request.url());
            // A null body, as for a request built without one, is logged as an empty string.
            Logger.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + (jsonRequest == null ? "" : jsonRequest.toString()));
            Logger.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + headerJson);
            Logger.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
            Logger.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689662216640L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same layout as logResponse, but the last labelled line shows the exception message, which
     * may be null.
     */
    private static void logFailure(Call call, String headerJson, JSONObject jsonRequest, Exception e) {
        long startTime = System.currentTimeMillis();
        if (Logger.isEnabled()) {
            Logger.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Logger.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));

            Request request = call.request();
            Logger.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + request.method());
            Logger.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + request.url());
            Logger.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + (jsonRequest == null ? "" : jsonRequest.toString()));
            Logger.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + headerJson);
            Logger.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            Logger.logVerbose(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689662216640L) {
            System.out.println((endTime - startTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
