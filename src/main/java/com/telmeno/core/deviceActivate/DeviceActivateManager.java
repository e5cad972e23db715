/*
 * Posts one activation request per call, built from the host's common parameters plus identity,
 * channel and the local nature flag. A successful reply is parsed on a new thread. When it carries
 * code 200 and the host supplies a NatureJudge, the judge's answer replaces the server's nature
 * flag. Each path ends in deliver, which stores only code-200 results with their time and posts
 * the bean to the listener on the main thread.
 */
package com.telmeno.core.deviceActivate;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.syvetor.business.utils.LogUtils;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdSdkParams;
import com.telmeno.core.base.net.NetConfig;
import com.telmeno.core.base.net.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NatureJudge;

/**
 * 设备激活：向服务端提交激活请求，由宿主复核自然量后回调结果
 */
public class DeviceActivateManager {

    private static final String TAG = "DeviceActivate";

    private static final int CODE_FAILED = -1;

    /** 激活接口 */
    private static final String ACTIVATE_PATH = "api/device/activate";

    private static final DeviceActivateManager instance = new DeviceActivateManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile DeviceActivateBean deviceActivateBean;
    /** 激活成功（归因）的时间，未激活为 0 */
    private volatile long activateTime;

    public static DeviceActivateManager getInstance() {
        return instance;
    }

    public DeviceActivateBean getDeviceActivateBean() {
        return deviceActivateBean;
    }

    public long getActivateTime() {
        return activateTime;
    }

    /**
     * The body starts from the host provider's parameters when both params and provider exist, and
     * from an empty object otherwise. A JSONException while adding fields reaches the listener as
     * a failed result; it is not thrown.
     */
    public void activate(int identity, AdCoreManager.ActivateListener listener) {
        try {
            AdSdkParams params = AdCoreManager.getParams();
            JSONObject body = params != null && params.getRequestParamsProvider() != null
                    ? params.getRequestParamsProvider().getRequestParams() : new JSONObject();
            body.put("identity", identity);
            body.put("channel", params == null ? "" : params.getChannel());
            body.put("natureChannel", ChannelHelper.getInstance().isNatureChannel());
            RequestBuilder.create(AdCoreManager.getContext())
                    .url(NetConfig.getBaseUrl() + ACTIVATE_PATH)
                    .method(Request.Method.POST)
                    .body(body)
                    // 自然量复核可能等待服务端结果，放到后台线程
                    .onSuccess(response -> new Thread(() -> onActivated(new Gson().fromJson(response.toString(), DeviceActivateBean.class), listener)).start())
                    .onError(error -> {
                        LogUtils.e(TAG, "activate failed: " + error);
                        // A network error gives the listener a code -1 bean and leaves the stored
                        // result as it was.
                        deliver(failed(), listener);
                    })
                    .build()
                    .execute();
        } catch (JSONException e) {
            deliver(failed(), listener);
        }
    }

    private static DeviceActivateBean failed() {
        DeviceActivateBean result = new DeviceActivateBean();
        result.code = CODE_FAILED;
        return result;
    }

    /**
     * Results other than 200 skip the host check and go straight to the listener.
     */
    private void onActivated(DeviceActivateBean result, AdCoreManager.ActivateListener listener) {
        if (result.code != 200) {
            deliver(result, listener);
            return;
        }
        NatureJudge natureJudge = AdCoreManager.getParams() == null ? null : AdCoreManager.getParams().getNatureJudge();
        if (natureJudge == null) {
            deliver(result, listener);
            return;
        }
        PrejudgeNatureBean prejudge = new PrejudgeNatureBean();
        prejudge.isNatureChannel = result.isNatureChannel;
        // The judge sees only the server's nature flag and answers through a callback, and its
        // answer overwrites the flag before the result is stored. If the callback never fires,
        // deliver is not called and the listener hears nothing.
        natureJudge.check(prejudge, isNature -> {
            result.isNatureChannel = isNature;
            deliver(result, listener);
        });
    }

    /**
     * Failed results are never stored, so getDeviceActivateBean keeps the last successful
     * activation (null before any), and getActivateTime stays 0 until then.
     */
    private void deliver(DeviceActivateBean bean, AdCoreManager.ActivateListener listener) {
        if (bean.code == 200) {
            deviceActivateBean = bean;
            activateTime = System.currentTimeMillis();
        }
        if (listener != null) {
            // Posting to the main looper runs the listener on the UI thread, whichever thread
            // produced the result.
            mainHandler.post(() -> listener.onResult(bean));
        }
    }
}
