/*
 * Runs a protobuf request/response exchange through the BaseNetRequest framework on top of Volley.
 * A caller gets a Builder from create(), which fixes the prototype of the response type. The
 * caller then sets the request message and the base options, and builds; buildRequest insists on a
 * tag. When the base class asks for a Volley request through createRequest, a ProtoVolleyRequest
 * is made. It sends the serialized request message as the body, sends the string argument as a
 * header value when that string is non-empty, and keeps the raw response bytes. On delivery those
 * bytes are parsed as a NetProtobuf.Response envelope. Code 0 turns its data into a T for the
 * success path, and any other code becomes a StarbabaServerError on the error path; both paths
 * pass through this class's logging before reaching the base class listeners.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseNetRequest;
import com.telmeno.core.base.net.RequestQueueProvider;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * T is the response message type, while the request message may be any Message type; the two are
 * independent.
 */
public class ProtoRequest<T extends Message> extends BaseNetRequest<ProtoRequest<T>, T> {
    /**
     * May be null; then no body is sent and the log lines print an empty string in its place.
     */
    private final Message requestMessage;
    /**
     * Used only through newBuilderForType, which yields an empty builder, so field values set on
     * the prototype never reach the delivered messages.
     */
    private final T responsePrototype;

    /**
     * The only public way to obtain a Builder, since the Builder constructor is private. The queue
     * comes from RequestQueueProvider for this context, and the prototype goes through a private
     * setter, so callers cannot replace it later.
     */
    public static <T extends Message> Builder<T> create(Context context, T prototype) {
        long startTime = System.currentTimeMillis();
        Builder<T> builder = new Builder<T>(context, RequestQueueProvider.getRequestQueue(context)).setResponsePrototype(prototype);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216641L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return builder;
    }

    /**
     * retryCount is reset to 0 after the base constructor has run, overriding whatever value the
     * base class set.
     */
    protected ProtoRequest(Builder<T> builder) {
        super(builder);
        this.requestMessage = builder.requestMessage;
        this.responsePrototype = builder.responsePrototype;
        this.retryCount = 0;
    }

    @Override
    protected Request<?> createRequest(final String str, JSONObject jSONObject) {
        long startTime = System.currentTimeMillis();
        // Both callbacks route back into this outer instance, so every result is logged here
        // before it reaches the caller's listeners.
        ProtoVolleyRequest protoVolleyRequest = new ProtoVolleyRequest(this.method, this.url, str, this.requestMessage, this.responsePrototype, new Response.Listener<T>() {
            @Override
            public void onResponse(T t) {
                ProtoRequest.this.deliverResponse(str, t);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ProtoRequest.this.deliverError(str, volleyError);
            }
        });
        // The default is a 30000 ms timeout with one retry and a backoff multiplier of 1.0. With
        // DefaultRetryPolicy, the timeout grows by timeout times the multiplier on each retry, so
        // the first attempt waits 30 s and the single retry waits 60 s.
        if (this.retryPolicy != null) {
            protoVolleyRequest.setRetryPolicy(this.retryPolicy);
        } else {
            protoVolleyRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        }
        // The whole block is skipped when logging is off, so the JsonFormat conversion of the
        // request costs nothing in that case.
        if (Logger.isEnabled()) {
            Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
            Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
            Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + this.method);
            Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + this.url);
            // When a tag is set, its text is logged in place of the request message.
            if (this.tag != null) {
                Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + this.tag.toString());
            } else {
                Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + (this.requestMessage != null ? JsonFormat.printToString(this.requestMessage) : ""));
            }
            Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + str);
            Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216641L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return protoVolleyRequest;
    }

    /**
     * Called on Volley's delivery thread with a message already built from the prototype. It logs
     * the exchange when logging is on and then forwards the message.
     */
    private void deliverResponse(String str, Message message) {
        long startTime = System.currentTimeMillis();
        if (Logger.isEnabled()) {
            Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
            Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
            Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + this.method);
            Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + this.url);
            Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + (this.requestMessage != null ? JsonFormat.printToString(this.requestMessage) : ""));
            Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + str);
            Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + (message != null ? JsonFormat.printToString(message) : ""));
            Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
        }
        // The raw cast bypasses generic checking; the value is a T because ProtoVolleyRequest
        // builds it from the T prototype. A null listener means the response is dropped after
        // logging.
        if (this.responseListener != null) {
            ((Response.Listener) this.responseListener).onResponse(message);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216641L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * Mirrors deliverResponse for failures. A null error logs an empty message, and a null
     * errorListener drops the error after logging.
     */
    private void deliverError(String str, VolleyError volleyError) {
        long startTime = System.currentTimeMillis();
        if (Logger.isEnabled()) {
            Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
            Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
            Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + this.method);
            Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + this.url);
            Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + (this.requestMessage != null ? JsonFormat.printToString(this.requestMessage) : ""));
            Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + str);
            Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + (volleyError != null ? volleyError.getMessage() : ""));
            Logger.logVerbose(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
        }
        if (this.errorListener != null) {
            this.errorListener.onErrorResponse(volleyError);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216641L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * Extends the raw base Builder, so the inherited setters return the base type;
     * setRequestMessage keeps the generic type for chaining.
     */
    public static class Builder<T extends Message> extends BaseNetRequest.Builder {
        private Message requestMessage;
        private T responsePrototype;

        private Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * The last call wins. Passing null leaves the request without a body.
         */
        public <M extends Message> Builder<T> setRequestMessage(M message) {
            long startTime = System.currentTimeMillis();
            this.requestMessage = message;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216641L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
            }
            return this;
        }

        /**
         * Private so that only create() can set the prototype, which guarantees it is non-null
         * whenever create() was given a non-null one.
         */
        private Builder<T> setResponsePrototype(T t) {
            long startTime = System.currentTimeMillis();
            this.responsePrototype = t;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216641L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
            }
            return this;
        }

        /**
         * Returns the base type to satisfy the override. Callers that need ProtoRequest<T> call
         * buildRequest directly.
         */
        @Override
        public BaseNetRequest build() {
            long startTime = System.currentTimeMillis();
            ProtoRequest<T> protoRequest = buildRequest();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216641L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
            }
            return protoRequest;
        }

        public ProtoRequest<T> buildRequest() {
            long startTime = System.currentTimeMillis();
            // Fills in an empty JSONObject, so code reading params later gets an object rather
            // than null.
            if (this.params == null) {
                this.params = new JSONObject();
            }
            // A missing tag aborts the build with IllegalArgumentException before any request
            // object exists.
            if (this.tag == null) {
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException(StringDecoder.decode(new byte[0], new byte[0]));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662216641L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                }
                throw illegalArgumentException;
            }
            ProtoRequest<T> protoRequest = new ProtoRequest<>(this);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216641L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
            }
            return protoRequest;
        }
    }

    /**
     * Parsing on Volley's network thread only keeps the raw bytes. The protobuf envelope is
     * decoded in deliverResponse, which Volley runs on its delivery thread.
     */
    public static class ProtoVolleyRequest<T extends Message> extends Request<byte[]> {
        /**
         * Matches the literal 0 that handleResponseBytes compares the envelope code against.
         */
        public static final int SUCCESS_CODE = 0;
        private final String authToken;
        private final Response.Listener<T> listener;
        private final MessageLite requestBody;
        private final T responsePrototype;
        /**
         * Guards only the read of the listener field; see the note in handleResponseBytes.
         */
        private final Object lock = new Object();

        /**
         * Volley calls this only for successful parses, handing over the bytes kept by
         * parseNetworkResponse.
         */
        @Override
        protected void deliverResponse(byte[] bytes) {
            long startTime = System.currentTimeMillis();
            handleResponseBytes(bytes);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216641L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
            }
        }

        /**
         * i is the HTTP method, str the URL, str2 the auth header value, messageLite the body, and
         * t the response prototype. The error listener is stored by Volley's Request and used by
         * deliverError.
         */
        public ProtoVolleyRequest(int i, String str, String str2, MessageLite messageLite, T t, Response.Listener<T> listener, Response.ErrorListener errorListener) {
            super(i, str, errorListener);
            this.authToken = str2;
            this.requestBody = messageLite;
            this.listener = listener;
            this.responsePrototype = t;
        }

        @Override
        public String getBodyContentType() {
            long startTime = System.currentTimeMillis();
            String contentType = StringDecoder.decode(new byte[0], new byte[0]);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216641L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
            }
            return contentType;
        }

        /**
         * An empty or null token falls back to Volley's default headers. Otherwise a new map
         * holding only the single auth entry is returned, and it is not merged with the defaults.
         */
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long startTime = System.currentTimeMillis();
            if (TextUtils.isEmpty(this.authToken)) {
                Map<String, String> headers = super.getHeaders();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662216641L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                }
                return headers;
            }
            HashMap map = new HashMap();
            map.put(StringDecoder.decode(new byte[0], new byte[0]), this.authToken);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216641L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
            }
            return map;
        }

        /**
         * Serializes the body on each call. A null body returns null, and Volley then sends no
         * body.
         */
        @Override
        public byte[] getBody() {
            long startTime = System.currentTimeMillis();
            if (this.requestBody != null) {
                byte[] body = this.requestBody.toByteArray();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662216641L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                }
                return body;
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216641L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
            }
            return null;
        }

        /**
         * Keeps the body bytes untouched and derives a cache entry from the response headers. Any
         * exception while doing so becomes a ParseError result instead of propagating.
         */
        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse networkResponse) {
            long startTime = System.currentTimeMillis();
            try {
                Response<byte[]> response = Response.success(networkResponse.data, HttpHeaderParser.parseCacheHeaders(networkResponse));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662216641L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                }
                return response;
            } catch (Exception e) {
                Response<byte[]> errorResponse = Response.error(new ParseError(e));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662216641L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                }
                return errorResponse;
            }
        }

        /**
         * The envelope carries a code, a msg and a data payload, and the payload holds the
         * serialized T. Success and failure both leave through listeners: the success listener
         * directly, and the constructor's error listener through Volley's deliverError.
         */
        protected void handleResponseBytes(byte[] bytes) {
            long startTime = System.currentTimeMillis();
            try {
                // An empty byte array parses to a default envelope whose code is 0, so it takes
                // the success path with empty data and yields a default T.
                NetProtobuf.Response response = NetProtobuf.Response.parseFrom(bytes);
                Logger.logInfo(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]) + JsonFormat.printToString(response));
                // For example, code 0 with valid data delivers a fully built T. Code 5 with msg
                // "x" produces a StarbabaServerError with error code 5 and message "x".
                if (response.getCode() == 0) {
                    // A null listener means a successful response is silently dropped.
                    if (this.listener != null) {
                        // Only the listener read is guarded; the callback runs outside the lock.
                        Response.Listener<T> currentListener;
                        synchronized (this.lock) {
                            currentListener = this.listener;
                        }
                        // mergeFrom parses the data field into the fresh builder. Malformed data
                        // throws InvalidProtocolBufferException, which the catch below turns into
                        // a ParseError.
                        currentListener.onResponse((T) this.responsePrototype.newBuilderForType().mergeFrom(response.getData()).build());
                    }
                } else {
                    // Any non-zero code is treated as a server-side failure, carrying the
                    // envelope's code and msg to the error listener.
                    StarbabaServerError starbabaServerError = new StarbabaServerError();
                    starbabaServerError.setErrorCode(response.getCode());
                    starbabaServerError.setMessage(response.getMsg());
                    deliverError(starbabaServerError);
                }
            } catch (InvalidProtocolBufferException e) {
                if (Logger.isEnabled()) {
                    e.printStackTrace();
                }
                // The original stack trace is copied onto the ParseError, so error reports point
                // at the protobuf failure rather than at this line.
                ParseError parseError = new ParseError(e);
                parseError.setStackTrace(e.getStackTrace());
                deliverError(parseError);
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216641L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
            }
        }
    }
}
