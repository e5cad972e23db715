/*
 * Sends each request type of the network layer to the shared local backend and checks what reaches
 * the caller. Volley listeners receive the JSON, encoded and protobuf answers, NetCallback
 * receives the coded JSON login, and EventBus carries the config request's events. Outcome gathers
 * whatever a request delivers into three lists, and done() is true at the first delivery, which
 * await polls for up to fifteen seconds. Tests steer the backend with setResultCode, setFailing
 * and setDelayMillis, and the After method restores all three so one test's setting never reaches
 * the next.
 */
package com.syvetor.business.net;


import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.net.proto.bean.NetProtobuf;
import com.telmeno.core.support.net.decode.GameAccountLoginResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.LocalBackend;
import testsupport.Await;
import unnamed.CryptoJsonRequest;
import unnamed.GameAccountLoginApi;
import unnamed.JsonRequest;
import unnamed.NetworkRequestManager;
import unnamed.NetworkRequests;
import unnamed.ParamCodec;
import unnamed.PrefKeys;
import unnamed.ProtoRequest;
import unnamed.RequestEvent;
import unnamed.RequestManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Each kind of request the app sends, against the backend stand-in: the business JSON request (Volley), the
 * encoded request with the public params in a header (OkHttp), the RSA-coded JSON request, the protobuf request;
 * and the error paths their callers handle: a result code other than done, HTTP 500, an answer that does not
 * parse, no answer in time; the config request's state events.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestKindsTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = LocalBackend.start();
    }

    @After
    public void backendAnswers() {
        backend.setFailing(false);
        // Result code 1 is the one the business request accepts; the error test sets code 2.
        backend.setResultCode(1);
        backend.setDelayMillis(0);
    }

    private static void await(BooleanSupplier done) {
        // Fifteen seconds is longer than the 8-second delay in the timeout test, so the request's
        // own failure arrives before await gives up.
        Await.await(done, 15_000);
    }

    /** What a request answered: the response, or the error. */
    private static class Outcome<T> {
        /**
         * responses takes successes from either callback style, errors the Volley error listener's
         * errors, and failures NetCallback.onFail messages.
         */
        final List<T> responses = new ArrayList<>();
        final List<VolleyError> errors = new ArrayList<>();
        final List<String> failures = new ArrayList<>();

        boolean done() {
            // True as soon as any list has an entry, so a test waits only for a request's first
            // outcome.
            return !responses.isEmpty() || !errors.isEmpty() || !failures.isEmpty();
        }

        NetCallback<T> callback() {
            return new NetCallback<T>() {
                @Override
                public void onSuccess(T result) {
                    responses.add(result);
                }

                @Override
                public void onFail(String message) {
                    // String.valueOf turns a null message into "null", so a failure without a
                    // message is still recorded.
                    failures.add(String.valueOf(message));
                }
            };
        }
    }

    @Test
    public void businessRequestDeliversTheAnsweredResult() throws Exception {
        Outcome<JSONObject> outcome = new Outcome<>();
        RequestManager.getInstance().postWithSession(outcome.responses::add, outcome.errors::add);
        await(outcome::done);

        // The errors are the assertion message, so an unexpected error is printed when this fails.
        assertEquals(outcome.errors.toString(), 1, outcome.responses.size());
        assertEquals(1, outcome.responses.get(0).getJSONObject("").getInt(""));
    }

    @Test
    public void businessRequestFailsOnAnotherResultCodeOrAnHttpError() throws Exception {
        // With code 2 the business request reports the app's CommonServerError instead of a
        // result.
        backend.setResultCode(2);
        Outcome<JSONObject> coded = new Outcome<>();
        RequestManager.getInstance().postWithSession(coded.responses::add, coded.errors::add);
        await(coded::done);
        assertTrue(coded.errors.toString(), coded.errors.get(0) instanceof CommonServerError);

        // A failing backend answers with an HTTP error status, which Volley reports as
        // ServerError.
        backend.setFailing(true);
        Outcome<JSONObject> failed = new Outcome<>();
        RequestManager.getInstance().postWithSession(failed.responses::add, failed.errors::add);
        await(failed::done);
        assertTrue(failed.errors.toString(), failed.errors.get(0) instanceof ServerError);
    }

    @Test
    public void encodedRequestCarriesThePublicParamsAndIsAnswered() throws Exception {
        Outcome<JSONObject> outcome = new Outcome<>();
        NetworkRequests.postJson(RuntimeEnvironment.getApplication(), backend.url() + LocalBackend.ENCODED_PATH.substring(1),
                new JSONObject().put("page", 1), outcome.responses::add, outcome.errors::add);
        await(outcome::done);

        assertEquals(outcome.errors.toString(), 0, outcome.errors.size());
        assertEquals(1, outcome.responses.size());
    }

    @Test
    public void encodedRequestErrors() throws Exception {
        // no body: the server refuses it with its error code
        Outcome<JSONObject> refused = new Outcome<>();
        // A null body is refused by the server with its error code, which arrives as the core
        // library's server error type.
        NetworkRequests.postJson(RuntimeEnvironment.getApplication(), backend.url() + LocalBackend.ENCODED_PATH.substring(1),
                null, refused.responses::add, refused.errors::add);
        await(refused::done);
        assertTrue(refused.errors.toString(), refused.errors.get(0) instanceof StarbabaServerError);

        // an answer that is not encoded JSON
        Outcome<JSONObject> unreadable = new Outcome<>();
        // The backend root does not answer with encoded JSON, so decoding fails and Volley reports
        // a ParseError.
        NetworkRequests.postJson(RuntimeEnvironment.getApplication(), backend.url(),
                new JSONObject().put("page", 1), unreadable.responses::add, unreadable.errors::add);
        await(unreadable::done);
        assertTrue(unreadable.errors.toString(), unreadable.errors.get(0) instanceof ParseError);
    }

    @Test
    public void codedJsonRequestParsesTheAnswerIntoItsEntity() throws Exception {
        Outcome<GameAccountLoginResponse> outcome = new Outcome<>();
        new GameAccountLoginApi().loginWithAccount("13800000000", "code", outcome.callback());
        await(outcome::done);

        // The failure messages serve as the assertion message, so they are shown if no response
        // came.
        assertEquals(outcome.failures.toString(), 1, outcome.responses.size());
        assertTrue(outcome.responses.get(0) instanceof GameAccountLoginResponse);
    }

    @Test
    public void codedJsonRequestWithADecoderParsesTheDecodedAnswer() throws Exception {
        // The decryptor ignores the answer and returns fixed JSON, so a token of "user-1" can only
        // come from the decoded text.
        CryptoJsonRequest<GameAccountLoginResponse> request = new CryptoJsonRequest<GameAccountLoginResponse>() {
            @Override
            protected ParamCodec getDecryptor() {
                return answer -> "{\"token\":\"user-1\"}";
            }
        };
        // sendRequest is not public, so it is reached by reflection with its exact parameter
        // types; a different signature throws NoSuchMethodException.
        Method send = JsonRequest.class.getDeclaredMethod("sendRequest", Context.class, String.class, String.class, NetCallback.class);
        send.setAccessible(true);
        Outcome<GameAccountLoginResponse> outcome = new Outcome<>();
        // Posts "{}" to the backend root through the subclass above, so its decryptor handles the
        // answer.
        send.invoke(request, RuntimeEnvironment.getApplication(), backend.url(), "{}", outcome.callback());
        await(outcome::done);

        assertEquals(outcome.failures.toString(), 1, outcome.responses.size());
        assertEquals("user-1", outcome.responses.get(0).getToken());
    }

    @Test
    public void codedJsonRequestFailsWhenNoAnswerComesInTime() throws Exception {
        // The backend holds its answer for 8 seconds; the test passes only if the request gives up
        // before then.
        backend.setDelayMillis(8000);
        Outcome<GameAccountLoginResponse> outcome = new Outcome<>();
        new GameAccountLoginApi().loginWithAccount("13800000000", "code", outcome.callback());
        await(outcome::done);

        assertEquals(0, outcome.responses.size());
        // Exactly one failure and no response: a late answer must not be delivered as well.
        assertEquals(1, outcome.failures.size());
    }

    /** Records the config request's state events. */
    public static class RequestEvents {
        /**
         * The lists run in step: entry i of states and of data come from the same event.
         */
        final List<Integer> states = new ArrayList<>();
        final List<Object> data = new ArrayList<>();

        @Subscribe
        public void onEvent(RequestEvent event) {
            states.add(event.what);
            data.add(event.data);
        }
    }

    @Test
    public void configRequestPostsItsStartAndItsEnd() throws Exception {
        RequestEvents events = new RequestEvents();
        // Unregistered in the finally block, so a failed assertion does not leave this subscriber
        // receiving events in later tests.
        EventBus.getDefault().register(events);
        try {
            NetworkRequestManager.getInstance(RuntimeEnvironment.getApplication()).requestConfig("channel");
            // Each config request posts two events, its start and its end.
            await(() -> events.states.size() == 2);
            // 0 marks the start and 1 a successful end.
            assertEquals(Arrays.asList(0, 1), events.states);
            // the end of a done request carries the server's answer
            assertEquals(1, ((JSONObject) events.data.get(1)).getJSONObject("").getInt(""));

            backend.setFailing(true);
            NetworkRequestManager.getInstance(RuntimeEnvironment.getApplication()).requestConfig("channel");
            await(() -> events.states.size() == 4);
            // The second request, against a failing backend, ends with state 2 instead of 1.
            assertEquals(Arrays.asList(0, 1, 0, 2), events.states);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /**
     * The builder chain is used with raw types, hence the suppression and the casts on build() and
     * in the success listener.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void sendProto(NetProtobuf.Response message, Outcome<NetProtobuf.Response> outcome) {
        ProtoRequest.Builder<NetProtobuf.Response> builder = ProtoRequest.create(RuntimeEnvironment.getApplication(),
                NetProtobuf.Response.getDefaultInstance());
        // Without a message no request body is set, which the backend refuses.
        if (message != null) {
            builder.setRequestMessage(message);
        }
        ProtoRequest request = (ProtoRequest) builder
                .setUrl(backend.url() + LocalBackend.PROTO_PATH.substring(1))
                .setMethod(Request.Method.POST)
                .setSuccessListener(response -> outcome.responses.add((NetProtobuf.Response) response))
                .setErrorListener(outcome.errors::add)
                .build();
        request.execute();
    }

    @Test
    public void protobufRequestDeliversTheAnswerMessageOrTheServerError() throws Exception {
        Outcome<NetProtobuf.Response> outcome = new Outcome<>();
        // The backend is expected to answer with the message it received, so code 7 and "ping"
        // come back unchanged.
        sendProto(NetProtobuf.Response.newBuilder().setCode(7).setMsg("ping").build(), outcome);
        await(outcome::done);
        assertEquals(outcome.errors.toString(), 1, outcome.responses.size());
        assertEquals(7, outcome.responses.get(0).getCode());
        assertEquals("ping", outcome.responses.get(0).getMsg());

        Outcome<NetProtobuf.Response> empty = new Outcome<>();
        sendProto(null, empty);
        await(empty::done);
        // A request without a message gets the core library's server error instead of a response.
        assertTrue(empty.errors.toString(), empty.errors.get(0) instanceof StarbabaServerError);
    }

    @Test
    public void userPrefixSignStartsWithTheServerPrefix() {
        // With user id 1, path "path" and false, the signature must start with DEFAULT_PREFIX
        // immediately followed by "path".
        assertTrue(RequestParams.signWithUserPrefix(1, "path", false).startsWith(PrefKeys.DEFAULT_PREFIX + "path"));
    }
}
