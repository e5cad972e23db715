/*
 * Posts a JSON body to a URL and turns the reply into an entity of type T for a NetCallback. The
 * outgoing text goes through the subclass's encryptor when one is given, and is then wrapped under
 * a single key in a JSONObject. A successful reply is optionally run through the decryptor and
 * then bound with fastjson to the class named by the subclass's generic argument. Both the success
 * and error paths end in ResponseDispatcher. Subclasses only choose the two codecs.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.RequestBuilder;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.base.net.ResponseDispatcher;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRequest<T> {

    /**
     * The outcome reaches the caller only through the two lambdas, which pass the same callback on
     * to handleResponse or handleError. A null callback still sends the request and only skips the
     * dispatch.
     */
    void sendRequest(Context context,String url, String postBody, NetCallback<T> responseCallback){
        long $jinjiang_startTime = System.currentTimeMillis();
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + postBody);

        // Encoding happens before the builder is set up, so the posted body is the wrapped and
        // possibly encrypted form, not the raw text logged above.
        JSONObject json = encodeBody(postBody);
        RequestBuilder.create(context)
                .url(url)
                .method(Request.Method.POST)
                .body(json)
                .onSuccess(response -> {handleResponse(responseCallback,response);})
                .onError( error -> {handleError(responseCallback, error);})
                .build()
                .execute();
        long $jinjiang_endTime = System.currentTimeMillis();
        long $jinjiang_costTime = $jinjiang_endTime - $jinjiang_startTime;
        if ($jinjiang_costTime > 1689662217139L) {
            System.out.println($jinjiang_costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Parses and dispatches only when a callback exists. An entity that comes back null, because
     * the body would not parse or the type could not be resolved, is still dispatched as a
     * success.
     */
    private void handleResponse(NetCallback<T> responseCallback, JSONObject response) {
        long $jinjiang_startTime = System.currentTimeMillis();
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
        if(responseCallback!=null) {
            T entity = parseResponse(response);
            DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (entity == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : entity));
            ResponseDispatcher.dispatchSuccess(responseCallback, entity);
        }
        long $jinjiang_endTime = System.currentTimeMillis();
        long $jinjiang_costTime = $jinjiang_endTime - $jinjiang_startTime;
        if ($jinjiang_costTime > 1689662217139L) {
            System.out.println($jinjiang_costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Static because it needs neither a codec nor the entity type. The callback receives only the
     * error's message text, which Throwable allows to be null.
     */
    private static void handleError(NetCallback<?> responseCallback, VolleyError error) {
        long $jinjiang_startTime = System.currentTimeMillis();
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());
        if(responseCallback != null) {
            ResponseDispatcher.dispatchError(responseCallback,error.getMessage());
        }
        long $jinjiang_endTime = System.currentTimeMillis();
        long $jinjiang_costTime = $jinjiang_endTime - $jinjiang_startTime;
        if ($jinjiang_costTime > 1689662217139L) {
            System.out.println($jinjiang_costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * getEncryptor is called twice, once to test it and once to use it, so it must return the same
     * non-null codec on both calls. When it returns null, the plain text is wrapped as it is.
     */
    private JSONObject encodeBody(String postBody) {
        long $jinjiang_startTime = System.currentTimeMillis();
        String encodeBody = postBody;
        if(getEncryptor()!=null){
            encodeBody = getEncryptor().transform(postBody);
        }
        JSONObject json = new JSONObject();
        try {
            // If put throws, the exception is only printed and the still-empty object is returned
            // and posted.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),encodeBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject $jinjiang_result = json;
        long $jinjiang_endTime = System.currentTimeMillis();
        long $jinjiang_costTime = $jinjiang_endTime - $jinjiang_startTime;
        if ($jinjiang_costTime > 1689662217139L) {
            System.out.println($jinjiang_costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return $jinjiang_result;
    }

    /**
     * Round-trips through text: the response object is serialized, optionally transformed by the
     * decryptor, and parsed back. A null input returns null. Text that fails to parse also gives
     * null, after its stack trace is printed.
     */
    private JSONObject decodeBody(JSONObject jsonBody){
        long $jinjiang_startTime = System.currentTimeMillis();
        if (jsonBody==null){
            long $jinjiang_endTime = System.currentTimeMillis();
            long $jinjiang_costTime = $jinjiang_endTime - $jinjiang_startTime;
            if ($jinjiang_costTime > 1689662217139L) {
                System.out.println($jinjiang_costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        String strBody = jsonBody.toString();
        if (getDecryptor()!=null){
            strBody = getDecryptor().transform(strBody);
        }

        JSONObject decodedBody = null;
        try {
            decodedBody = new JSONObject(strBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject $jinjiang_result = decodedBody;
        long $jinjiang_endTime = System.currentTimeMillis();
        long $jinjiang_costTime = $jinjiang_endTime - $jinjiang_startTime;
        if ($jinjiang_costTime > 1689662217139L) {
            System.out.println($jinjiang_costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return $jinjiang_result;
    }

    /**
     * Both a null decoded body and an unresolved class produce null, and handleResponse passes
     * that on as the entity.
     */
    private T parseResponse(JSONObject jsonBody){
        long $jinjiang_startTime = System.currentTimeMillis();
        JSONObject decodedJson = decodeBody(jsonBody);
        Class<T> clazz = resolveEntityClass();
        if (decodedJson==null){
            long $jinjiang_endTime = System.currentTimeMillis();
            long $jinjiang_costTime = $jinjiang_endTime - $jinjiang_startTime;
            if ($jinjiang_costTime > 1689662217139L) {
                System.out.println($jinjiang_costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }

        // resolveEntityClass runs a second time here. It reflects on the same runtime class, so it
        // yields the same class that was null-checked above.
        T $jinjiang_result = clazz==null ? null : JSON.parseObject(decodedJson.toString(),resolveEntityClass());
        long $jinjiang_endTime = System.currentTimeMillis();
        long $jinjiang_costTime = $jinjiang_endTime - $jinjiang_startTime;
        if ($jinjiang_costTime > 1689662217139L) {
            System.out.println($jinjiang_costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return $jinjiang_result;
    }

    /**
     * Returning null sends the body without transformation.
     */
    protected abstract ParamCodec getEncryptor();

    /**
     * Returning null parses the response text as received.
     */
    protected abstract ParamCodec getDecryptor();

    /**
     * Reads T from the runtime class's direct generic superclass. For example, GameAccountLoginApi
     * extends CryptoJsonRequest<GameAccountLoginResponse>, so the first type argument is
     * GameAccountLoginResponse.class. The outer cast requires that superclass to be parameterized.
     * If the first argument is a type variable rather than a class, the inner cast throws, the
     * exception is printed and null is returned.
     */
    private Class<T> resolveEntityClass(){
        long $jinjiang_startTime = System.currentTimeMillis();
        ParameterizedType type  = (ParameterizedType) this.getClass().getGenericSuperclass();
        Class<T> clazz = null;
        if(type != null){
            //获取泛型数组
            Type[] types = type.getActualTypeArguments();
            //第一个泛型参数即实体类型
            try {
                clazz = (Class<T>) types[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Class<T> $jinjiang_result = clazz;
        long $jinjiang_endTime = System.currentTimeMillis();
        long $jinjiang_costTime = $jinjiang_endTime - $jinjiang_startTime;
        if ($jinjiang_costTime > 1689662217139L) {
            System.out.println($jinjiang_costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return $jinjiang_result;
    }


}
