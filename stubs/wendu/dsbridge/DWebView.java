package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for DSBridge's DWebView (wendu.dsbridge, not served from Maven Central): a WebView that
 * holds the Java object registered for the page and dispatches the page's calls to it.
 * <p>
 * The page calls {@code window._dsbridge.call(method, argsJson)}. The method is looked up on the
 * registered object by name, public and annotated {@link JavascriptInterface}: its asynchronous form,
 * taking the JSON argument and a {@link CompletionHandler}, where the object has one, else its
 * synchronous form, taking the JSON argument. A synchronous method's return value is returned as
 * text; an asynchronous one answers through the handler, which evaluates {@code callback(value)} in
 * the page when the arguments carry a callback name ({@code _dscbstub}), and drops the results
 * otherwise.
 */
public class DWebView extends WebView {

    private static final String TAG = "DWebView";
    /** Name of the object the page sees. */
    public static final String BRIDGE_NAME = "_dsbridge";
    /** Argument key that carries the page's callback function name. */
    public static final String CALLBACK_KEY = "_dscbstub";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Object javascriptInterface;

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DWebView(Context context) {
        super(context);
        init();
    }

    private void init() {
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String args) {
                return dispatch(methodName, args);
            }
        }, BRIDGE_NAME);
    }

    /** Registers the object whose methods the page may call. */
    public void setJavascriptInterface(Object object) {
        javascriptInterface = object;
    }

    /** Runs a script in the page, on the main thread. */
    public void evaluateJavascript(final String script) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                DWebView.super.evaluateJavascript(script, null);
            }
        });
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private String dispatch(String methodName, String argsJson) {
        Object target = javascriptInterface;
        if (target == null || TextUtils.isEmpty(methodName)) {
            Log.w(TAG, "no bridge method for " + methodName);
            return "";
        }
        JSONObject args;
        try {
            args = TextUtils.isEmpty(argsJson) ? new JSONObject() : new JSONObject(argsJson);
        } catch (JSONException e) {
            Log.w(TAG, "bad arguments for " + methodName + ": " + argsJson);
            return "";
        }
        String callback = args.optString(CALLBACK_KEY, null);
        args.remove(CALLBACK_KEY);
        Class<?> cls = target.getClass();
        try {
            Object result;
            Method method = findBridgeMethod(cls, methodName, JSONObject.class, CompletionHandler.class);
            if (method != null) {
                result = method.invoke(target, args, new PageCallback(callback));
            } else {
                method = findBridgeMethod(cls, methodName, JSONObject.class);
                if (method == null) {
                    Log.w(TAG, "no bridge method " + methodName);
                    return "";
                }
                result = method.invoke(target, args);
            }
            return result == null ? "" : result.toString();
        } catch (InvocationTargetException e) {
            Log.w(TAG, "bridge method " + methodName + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            Log.w(TAG, "bridge method " + methodName + " not accessible", e);
        }
        return "";
    }

    /** The public method of that form annotated {@link JavascriptInterface}, or null. */
    private static Method findBridgeMethod(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        try {
            Method method = cls.getMethod(methodName, parameterTypes);
            return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** Hands a method's results back to the page's callback function. */
    private class PageCallback implements CompletionHandler {
        private final String callback;

        PageCallback(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(String retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send("", true);
        }

        @Override
        public void setProgressData(String value) {
            send(value, false);
        }

        private void send(String value, boolean last) {
            if (callback == null) {
                return;
            }
            String script = "window." + callback + "(" + JSONObject.quote(value == null ? "" : value) + ");";
            if (last) {
                script += "delete window." + callback + ";";
            }
            evaluateJavascript(script);
        }
    }
}
