/*
 * Routes calls from the game engine to methods on one bound Java object by reflection, and sends
 * callback results back to the game. bindBridge must run first; before that, and after recycle,
 * call returns an empty string. call parses the argument text as JSON and looks up a public method
 * declared under the given name that takes a JSONObject, plus a CompletionHandler when a callback
 * id is given. It invokes that method and returns its result as text. Callback results are
 * URL-encoded, formatted with the callback id, queued onto the bound view's GL thread and handed
 * to the cocos service.
 */
package com.syvetor.business.cocos.bridge;

import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.syvetor.business.router.cocos.ICocosService;
import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import unnamed.ServiceRouter;

import wendu.dsbridge.CompletionHandler;

public class CocosBridgeHandle {

    private final static String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Target whose declared methods call looks up by name; null until bindBridge and again after
     * recycle.
     */
    private static Object sCocosBridgeObj;

    /**
     * Its GL thread receives callback results; while it is null, callback results are dropped.
     */
    private static GLSurfaceView sCocos2dxGLSurfaceView;

    /**
     * Both references are replaced together, and there is only one bound pair per process, so a
     * second bind replaces the first.
     */
    public static void bindBridge(Object cocosBridgeObj, GLSurfaceView gLSurfaceView) {
        sCocosBridgeObj = cocosBridgeObj;
        sCocos2dxGLSurfaceView = gLSurfaceView;
    }

    /**
     * 调用java内部的对象，执行方法
     * @param pBridge 方法名
     * @param obj 参数
     * @param idStand 回调标识，为空时不传入回调
     */
    public static String call(String pBridge, String obj, String idStand) {
        // Missing target or method name gives the same empty result as any failure further down.
        if (sCocosBridgeObj == null || TextUtils.isEmpty(pBridge)) {
            return "";
        }
        Class<?> classNewInstance = sCocosBridgeObj.getClass();
        try {
            Method method;
            boolean hasParam = false;
            // A non-empty callback id selects the two-parameter signature.
            if (!TextUtils.isEmpty(idStand)) {
                hasParam = true;
            }
            Object retobj = "";
            // Null or non-object text throws here and is caught at the end, so call returns "".
            JSONObject jObj = new JSONObject(obj);
            if (hasParam) {
                try {
                    method = classNewInstance.getDeclaredMethod(pBridge, JSONObject.class, CompletionHandler.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    // No (JSONObject, CompletionHandler) overload exists, so the one-parameter
                    // method is used and hasParam is cleared; the callback id is then ignored and
                    // no handler is created.
                    method = classNewInstance.getDeclaredMethod(pBridge, JSONObject.class);
                    hasParam = false;
                }
            } else {
                // getDeclaredMethod sees only methods declared on the target's own class, not
                // inherited ones.
                method = classNewInstance.getDeclaredMethod(pBridge, JSONObject.class);
            }
            // getDeclaredMethod also returns non-public methods, so this check keeps the game
            // limited to public ones.
            if (!Modifier.isPublic(method.getModifiers())) {
                return "";
            }
            method.setAccessible(true);
            if (hasParam) {
                // Every call on this handler, final or progress, is sent to the game as its own
                // message keyed by idStand.
                retobj = method.invoke(sCocosBridgeObj, jObj, new CompletionHandler() {
                    @Override
                    public void complete(String retValue) {
                        sendResult(retValue, true);
                    }

                    @Override
                    public void complete() {
                        sendResult("", true);
                    }

                    @Override
                    public void setProgressData(String value) {
                        sendResult(value, false);
                    }

                    private void sendResult(String resultStr, boolean isCompleted) {
                        try {
                            // Null becomes empty, since URLEncoder.encode throws on null.
                            if (resultStr == null) {
                                resultStr = "";
                            }
                            // URL-encoding keeps the value from breaking the formatted script
                            // text; a fixed substitution is then applied to the encoded text.
                            resultStr = URLEncoder.encode(resultStr, StandardCharsets.UTF_8.name()).replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            String exec = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), idStand, resultStr);
                            // After recycle the view is null and this result is silently dropped.
                            if (sCocos2dxGLSurfaceView != null) {
                                // 在GL线程中把结果回传给游戏
                                sCocos2dxGLSurfaceView.queueEvent(() -> dispatchToGame(exec));
                            }
                        } catch (Exception e) {
                            // Encoding or formatting failures are only printed; the game gets
                            // nothing for that result.
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                retobj = method.invoke(sCocosBridgeObj, jObj);
            }

            String ret = "";
            // Void methods return null through invoke, which becomes "".
            if (retobj != null) {
                ret = retobj.toString();
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Later calls return "", and callbacks that fire afterwards find a null view and are dropped;
     * events already queued on the GL thread still run.
     */
    public static void recycle() {
        sCocosBridgeObj = null;
        sCocos2dxGLSurfaceView = null;
    }


    /**
     * Runs on the GL thread; the cocos service is looked up from the router on every dispatch.
     */
    private static void dispatchToGame(String jsonText) {
        ICocosService iCocosService = ServiceRouter.getInstance().getCocosService();
        iCocosService.launchWithParams(jsonText);
    }


}
