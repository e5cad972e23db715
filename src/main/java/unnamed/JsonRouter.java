/*
 * Dispatches a JSON command. The static initializer looks up two static (Context, String) methods
 * by reflection. route first reads a nested object to record the SDK start scene and activity
 * entrance, and may launch the SDK's launch activity. It then offers the raw JSON to the first
 * reflected method, then the second, then AdHandlerChain, stopping at the first that reports it
 * handled the request. The other helpers copy values into Intent extras and build the JSON shape
 * that route reads.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import com.syvetor.vipgift.StringDecoder;

public class JsonRouter {
    /**
     * Stays null if its class or method could not be resolved; route then skips it.
     */
    private static Method routeMethod;
    private static Method fallbackMethod;

    static {
        try {
            // Lookup failures are swallowed, so a missing class leaves the field null instead of
            // failing class initialization.
            Class clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            routeMethod = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.class, String.class);
        } catch (Exception e) {
        }
        try {
            Class clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            fallbackMethod = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.class, String.class);
        } catch (Exception e) {
        }
    }

    public static void route(Context context, String json) {
        long m = System.currentTimeMillis();
        try {
            // Any exception in this block, such as a JSONException for malformed text, is
            // swallowed, so the dispatch steps below still run.
            JSONObject jsonObject = new JSONObject(json).optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (jsonObject != null) {
                String intent = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // An empty value leaves the previously set start scene untouched.
                if (!TextUtils.isEmpty(intent)) {
                    com.telmeno.core.adcore.core.AdSdkEntry.setSceneSdkStartFrom(intent);
                }
                // optString returns "" for a missing key, so the entrance is then set to an empty
                // string.
                com.telmeno.core.statistics.AdErrorStatistics.setActivityEntrance(jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));



                // The activity is launched only when the flag is true and the SDK params and
                // launch class are both available.
                if (jsonObject.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                    if (com.telmeno.core.adcore.core.AdSdkEntry.getParams() != null && com.telmeno.core.adcore.core.AdSdkEntry.getParams().getLaunchActivityClass() != null) {
                        Intent browserIntent = new Intent(context, com.telmeno.core.adcore.core.AdSdkEntry.getParams().getLaunchActivityClass());
                        // NEW_TASK is required because the context passed in may not be an
                        // Activity.
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(browserIntent);
                    }
                }
            }
        } catch (Exception e) {
        }

        // 先交给反射得到的处理方法，均未处理时再交给处理链
        boolean handled = false;
        try {
            if (routeMethod != null) {
                // The method is invoked with a null receiver, so it must be static. A null result
                // counts as not handled, and a non-Boolean result throws a ClassCastException that
                // is caught.
                Boolean result = (Boolean) routeMethod.invoke(null, context, json);
                handled = result != null && result.booleanValue();
            }
        } catch (Exception e) {
        }
        // The fallback is consulted only when the first method is absent, threw, or returned false
        // or null.
        if (!handled) {
            try {
                if (fallbackMethod != null) {
                    Boolean result = (Boolean) fallbackMethod.invoke(null, context, json);
                    handled = result != null && result.booleanValue();
                }
            } catch (Exception e) {
            }
        }
        if (!handled) {
            // The chain is the last resort, and its result is not used.
            AdHandlerChain.handle(context, json);
        }
        long n = System.currentTimeMillis() - m;
        if(n > 1689662216871L) {
            System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Copies one string from the JSON into an Intent extra; a missing key stores "". Null
     * arguments make it do nothing.
     */
    public static void putJsonExtras(Intent intent, JSONObject jsonObject) {
        long m = System.currentTimeMillis();
        if (intent != null && jsonObject != null) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));

        }
        long n = System.currentTimeMillis() - m;
        if(n > 1689662216871L) {
            System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void putExtras(Intent intent, String link, String postId) {
        long m = System.currentTimeMillis();
        // Nothing is added when the link is empty, and postId is added only together with a link.
        if (intent != null && !TextUtils.isEmpty(link)) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), link);
            if (!TextUtils.isEmpty(postId)) {
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), postId);
            }
        }
        long n = System.currentTimeMillis() - m;
        if(n > 1689662216871L) {
            System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 将指定的字符串构建为 JSON 结构
     */
    public static String buildJson(String keyB, String jsonB) {
        long m = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), keyB);
            // If jsonB is not valid JSON, the JSONException is caught after the first key was put,
            // so the result holds only that key. Example: buildJson("x", "oops") yields an object
            // with just the decoded key mapped to "x".
            jsonObject.put(ChainHandler.KEY_PARAM, new JSONObject(jsonB));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String ios = jsonObject.toString();
        long n = System.currentTimeMillis() - m;
        if(n > 1689662216871L) {
            System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ios;
    }


}
