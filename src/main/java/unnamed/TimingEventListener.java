/*
 * An OkHttp event listener that turns the lifecycle callbacks of one HTTP call into start and end
 * marks in StageTimerRegistry, all keyed by the request URL. callStart must run first, because it
 * stores the URL that every later callback passes to the registry. Each DNS, connect, TLS, request
 * and response callback is paired with one registry stage. callEnd and callFailed close the call
 * with markResume or markPause. Every callback also times its own body with
 * System.currentTimeMillis, from before the super call to after the registry mark.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import com.syvetor.vipgift.StringDecoder;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One instance serves one call, so the url field is never shared between calls; instances are
 * built through listenerFactory.
 */
public class TimingEventListener extends EventListener {

    // URL of the call, recorded in callStart and used to key every later stage
    private String url;

    /**
     * Returns a factory that OkHttp invokes once per call; each invocation builds a fresh
     * listener, so the URL one call stores cannot be overwritten by another call.
     */
    public static Factory listenerFactory() {
        long l = System.currentTimeMillis();

        Factory factory = new Factory() {
            @Override
            public EventListener create(Call call) {
                long l = System.currentTimeMillis();

                // A new object per call is needed because url is instance state written in
                // callStart and read by every later callback.
                TimingEventListener timingEventListener = new TimingEventListener();

                long l2 = System.currentTimeMillis() - l;
                if (l2 > 1689662216639L) {
                    System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return timingEventListener;
            }
        };

        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1689662216639L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return factory;
    }

    @Override
    public void callStart(Call call) {
        long l = System.currentTimeMillis();

        super.callStart(call);
        // The full URL string, including any query, becomes the registry key, so marks from
        // different callbacks of this call land on the same entry.
        url = call.request().url().toString();
        // The anchor is set before any stage mark; later stage times are recorded against this
        // key.
        StageTimerRegistry.markAnchor(url);

        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1689662216639L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        long l = System.currentTimeMillis();

        super.dnsStart(call, domainName);
        // OkHttp reports DNS only when it has to open a new connection, so a call served from a
        // pooled connection records no Load stage.
        StageTimerRegistry.markLoadStart(url);

        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1689662216639L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        long l = System.currentTimeMillis();

        super.dnsEnd(call, domainName, inetAddressList);
        StageTimerRegistry.markLoadEnd(url);

        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1689662216639L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        long l = System.currentTimeMillis();

        super.connectStart(call, inetSocketAddress, proxy);
        // connectStart fires once per route attempt, so a retry after a failed route marks the
        // Parse start again under the same URL.
        StageTimerRegistry.markParseStart(url);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1689662216639L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        long l = System.currentTimeMillis();

        super.secureConnectStart(call);
        // The TLS handshake happens between connectStart and connectEnd, so for HTTPS the Decode
        // stage lies inside the Parse stage; plain HTTP records no Decode marks.
        StageTimerRegistry.markDecodeStart(url);

        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1689662216639L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        long l = System.currentTimeMillis();

        super.secureConnectEnd(call, handshake);
        // Fires only when the handshake succeeds; a failed handshake reaches connectFailed
        // instead.
        StageTimerRegistry.markDecodeEnd(url);

        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1689662216639L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        long l = System.currentTimeMillis();

        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        // Closes the Parse stage opened in connectStart, after any TLS work has been marked.
        StageTimerRegistry.markParseEnd(url);

        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1689662216639L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol,
                              IOException ioException) {
        long l = System.currentTimeMillis();

        // No registry mark is made for a failed attempt, so the Parse stage opened in connectStart
        // stays without an end from this attempt.
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioException);

        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1689662216639L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        long l = System.currentTimeMillis();

        // Acquiring or releasing a connection records nothing, so calls reusing a pooled
        // connection show no connect stages at all.
        super.connectionAcquired(call, connection);

        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1689662216639L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        long l = System.currentTimeMillis();

        super.connectionReleased(call, connection);

        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1689662216639L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        long l = System.currentTimeMillis();

        super.requestHeadersStart(call);
        // The Render stage spans writing the request headers, from requestHeadersStart to
        // requestHeadersEnd.
        StageTimerRegistry.markRenderStart(url);

        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1689662216639L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        long l = System.currentTimeMillis();

        super.requestHeadersEnd(call, request);
        StageTimerRegistry.markRenderEnd(url);

        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1689662216639L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        long l = System.currentTimeMillis();

        super.requestBodyStart(call);
        // OkHttp reports body events only for requests that carry a body, such as POST or PUT, so
        // a GET records no Upload stage.
        StageTimerRegistry.markUploadStart(url);

        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1689662216639L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        long l = System.currentTimeMillis();

        super.requestBodyEnd(call, byteCount);
        // byteCount, the number of body bytes sent, is not passed to the registry; only the time
        // is kept.
        StageTimerRegistry.markUploadEnd(url);

        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1689662216639L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        long l = System.currentTimeMillis();

        super.responseHeadersStart(call);
        // The Sync stage spans reading the response headers, which includes waiting for the
        // server's first bytes.
        StageTimerRegistry.markSyncStart(url);

        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1689662216639L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        long l = System.currentTimeMillis();

        super.responseHeadersEnd(call, response);
        StageTimerRegistry.markSyncEnd(url);

        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1689662216639L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        long l = System.currentTimeMillis();

        super.responseBodyStart(call);
        // The Flush stage spans reading the response body; it ends only when the body has been
        // fully read or closed.
        StageTimerRegistry.markFlushStart(url);

        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1689662216639L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        long l = System.currentTimeMillis();

        super.responseBodyEnd(call, byteCount);
        // Like requestBodyEnd, this discards byteCount and marks time only.
        StageTimerRegistry.markFlushEnd(url);

        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1689662216639L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void callEnd(Call call) {
        long l = System.currentTimeMillis();

        super.callEnd(call);
        // A call that completes normally ends with markResume; the failure path ends with
        // markPause, so only one of the two should follow a given callStart.
        StageTimerRegistry.markResume(url);

        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1689662216639L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void callFailed(Call call, IOException ioException) {
        long l = System.currentTimeMillis();

        super.callFailed(call, ioException);
        // Marked whether the failure happened during connect, while sending, or while reading the
        // response, so earlier stages may still be open.
        StageTimerRegistry.markPause(url);

        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1689662216639L) {
            System.out.println(l2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
