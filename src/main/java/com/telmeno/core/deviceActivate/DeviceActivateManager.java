package com.telmeno.core.deviceActivate;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.syvetor.business.utils.LogUtils;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.i;

import java.io.IOException;

import org.json.JSONObject;

import unnamed.NatureJudge;

/**
 * 设备激活：向服务端提交激活请求，由宿主复核自然量后回调结果
 */
public class DeviceActivateManager {

    private static final String TAG = "DeviceActivate";

    private static final int CODE_FAILED = -1;

    private static final DeviceActivateManager instance = new DeviceActivateManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile DeviceActivateBean deviceActivateBean;

    public static DeviceActivateManager getInstance() {
        return instance;
    }

    public DeviceActivateBean getDeviceActivateBean() {
        return deviceActivateBean;
    }

    public void activate(int identity, AdCoreManager.ActivateListener listener) {
        new Thread(() -> doActivate(identity, listener)).start();
    }

    private void doActivate(int identity, AdCoreManager.ActivateListener listener) {
        DeviceActivateBean result;
        try {
            i params = AdCoreManager.getParams();
            JSONObject body = params != null && params.getRequestParamsProvider() != null
                    ? params.getRequestParamsProvider().a() : new JSONObject();
            body.put("identity", identity);
            result = new Gson().fromJson(postActivation(body).toString(), DeviceActivateBean.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "activate failed: " + e);
            result = new DeviceActivateBean();
            result.code = CODE_FAILED;
        }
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
        final DeviceActivateBean activated = result;
        natureJudge.check(prejudge, isNature -> {
            activated.isNatureChannel = isNature;
            deliver(activated, listener);
        });
    }

    private void deliver(DeviceActivateBean bean, AdCoreManager.ActivateListener listener) {
        if (bean.code == 200) {
            deviceActivateBean = bean;
        }
        if (listener != null) {
            mainHandler.post(() -> listener.onResult(bean));
        }
    }

    /**
     * 激活请求的网络部分：提交请求体，返回服务端应答（字段同 {@link DeviceActivateBean}）。
     * 尚未接入服务端，激活按失败处理。
     */
    private JSONObject postActivation(JSONObject body) throws IOException {
        throw new IOException("no activation backend");
    }
}
