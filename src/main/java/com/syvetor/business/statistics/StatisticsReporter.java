/*
 * Reports a staged user flow as analytics events. Each public report method builds a JSON event
 * through createEvent, which holds an event id, an integer stage code and the cached debug flag.
 * The method may add type/result or elapsed-time fields, sends the event through
 * AnalyticsUtils.trackEvent under one shared tag, and records the float stage it reached in
 * currentStage. Timing comes from startTime, set by reportLaunch, and endTime, set by
 * reportStep3_0; putDurations reads both for later stages. Stages 4, 5 and 6 each send at most
 * once per process through an AtomicBoolean shared by their variants, and stage 7 is suppressed
 * once currentStage has reached 6.0.
 */
package com.syvetor.business.statistics;

import android.text.TextUtils;

import com.syvetor.business.utils.AnalyticsUtils;
import unnamed.DebugConfig;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 埋点对接统计
 */
public class StatisticsReporter {
    /**
     * Decoded once in the static block and passed as the first argument of every trackEvent call,
     * so all events from this class share it.
     */
    private static final String tag;

    /**
     * Float stage markers kept in currentStage, separate from the integer codes sent in the JSON
     * (VERSION_2_11 pairs with code 51, for example). Their only comparison is in reportStep7,
     * where any value from VERSION_6_0 up counts as far enough along to suppress the unusual-event
     * report.
     */
    private static final float VERSION_1_0 = 1.0f;
    private static final float VERSION_2_0 = 2f;
    private static final float VERSION_2_1 = 2.1f;
    private static final float VERSION_2_11 = 2.11f;
    private static final float VERSION_2_12 = 2.12f;
    private static final float VERSION_2_2 = 2.2f;
    private static final float VERSION_2_21 = 2.21f;
    private static final float VERSION_2_22 = 2.22f;
    private static final float VERSION_2_3 = 2.3f;
    private static final float VERSION_2_31 = 2.31f;
    private static final float VERSION_2_32 = 2.32f;
    private static final float VERSION_3_0 = 3f;
    private static final float VERSION_4_1 = 4.1f;
    private static final float VERSION_4_2 = 4.2f;
    private static final float VERSION_4_3 = 4.3f;
    private static final float VERSION_5_1 = 5.1f;
    private static final float VERSION_5_2 = 5.2f;
    private static final float VERSION_6_0 = 6f;
    private static final float VERSION_7_0 = 7f;
    /**
     * Last stage reported. It starts at 0, so reportStep7 can fire even before any other report.
     */
    private static float currentStage;
    /**
     * Boxed so that null means the debug flag has not been read yet; isDebugMode fills it on first
     * use.
     */
    private static Boolean debugMode;
    /**
     * Both stay 0 until marked. putDurations relies on endTime being 0 to tell that stage 3.0 has
     * not happened.
     */
    private static long startTime, endTime;

    /**
     * One-shot guards: compareAndSet lets only the first caller through, even under concurrent
     * calls, and nothing in this class clears them. stage4Sent is shared by 4.1, 4.2 and 4.3,
     * stage5Sent by 5.1 and 5.2, and stage6Sent by both stage 6 methods.
     */
    private static final AtomicBoolean stage6Sent = new AtomicBoolean(false);
    private static final AtomicBoolean stage7Sent = new AtomicBoolean(false);
    private static final AtomicBoolean stage4Sent = new AtomicBoolean(false);
    private static final AtomicBoolean stage5Sent = new AtomicBoolean(false);

    static {
        tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 1.0内核初始化
     */
    public static void reportLaunch() {
        JSONObject reportObject = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);

        AnalyticsUtils.trackEvent(tag, reportObject);
        currentStage = VERSION_1_0;
        // The clock starts after the launch event is sent, so that event carries no durations.
        // Later events measure from here; if this is never called, startTime stays 0 and the first
        // elapsed field equals the raw epoch time.
        markStartTime();
    }

    /**
     * 2.0首页展示
     */
    public static void reportStage2() {
        JSONObject reportObject = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);

        AnalyticsUtils.trackEvent(tag, reportObject);
        currentStage = VERSION_2_0;
    }

    /**
     * 2.1.1返回事件，也叫回调埋点
     */
    public static void reportStep2_1() {
        JSONObject reportObject = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);
        // The empty result is skipped by putTypeAndResult, so stage-code-50 events carry only the
        // type field; reportStep2_2 and reportStage23 build the same shape and differ only in the
        // stage marker they record.
        putTypeAndResult(reportObject, StringDecoder.decode(new byte[]{}, new byte[]{}), "");

        AnalyticsUtils.trackEvent(tag, reportObject);
        currentStage = VERSION_2_1;
    }

    /**
     * 2.1.2上报怎么返回的(钩子埋点)
     *
     * @param isOk 是否确认或者取消
     */
    public static void reportStep2_11_12(boolean isOk) {
        JSONObject reportObject = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        // Stage-code-51 events also carry a result, and isOk picks both the result string and the
        // marker, 2.11 for true and 2.12 for false.
        putTypeAndResult(reportObject, StringDecoder.decode(new byte[]{}, new byte[]{}),
                isOk ? StringDecoder.decode(new byte[]{-101, -112, -14, -26, -6, -113}, new byte[]{}) : StringDecoder.decode(new byte[]{-92, -52, -48, -96, -7, -38}, new byte[]{}));

        AnalyticsUtils.trackEvent(tag, reportObject);
        if (isOk) {
            currentStage = VERSION_2_11;
        } else {
            currentStage = VERSION_2_12;
        }
    }

    /**
     * 2.2.1动画界面关闭逻辑回调
     */
    public static void reportStep2_2() {
        JSONObject reportObject = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);
        putTypeAndResult(reportObject, StringDecoder.decode(new byte[]{}, new byte[]{}), "");

        AnalyticsUtils.trackEvent(tag, reportObject);
        currentStage = VERSION_2_2;
    }

    /**
     * 2.2.2斩波显示或者加一秒立即显示，没有开加速时法斩波 true 表示斩， false表示加一秒
     */
    public static void reportStep2_21_22(boolean isOk) {
        JSONObject reportObject = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        putTypeAndResult(reportObject, StringDecoder.decode(new byte[]{}, new byte[]{}),
                isOk ? StringDecoder.decode(new byte[]{6, -86, 111, -36, 103, -75}, new byte[]{}) : StringDecoder.decode(new byte[]{56, 106, 76, 6, 101, 124}, new byte[]{}));

        AnalyticsUtils.trackEvent(tag, reportObject);
        if (isOk) {
            currentStage = VERSION_2_21;
        } else {
            currentStage = VERSION_2_22;
        }
    }

    /**
     * 2.3.1 抽奖动画回调
     */
    public static void reportStage23() {
        JSONObject reportObject = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 50);
        putTypeAndResult(reportObject, StringDecoder.decode(new byte[]{}, new byte[]{}), "");

        AnalyticsUtils.trackEvent(tag, reportObject);
        currentStage = VERSION_2_3;
    }

    /**
     * 2.3.2抽奖逻辑回调
     *
     * @param isOk true表示抽到面值7/8， false表示抽到品牌皮肤
     */
    public static void reportStage23Result(boolean isOk) {
        JSONObject reportObject = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 51);
        putTypeAndResult(reportObject, StringDecoder.decode(new byte[]{}, new byte[]{}),
                isOk ? StringDecoder.decode(new byte[]{-93, -57, -54, -79, -62, -40}, new byte[]{}) : StringDecoder.decode(new byte[]{5, -65, 113, -45, 88, -87}, new byte[]{}));

        AnalyticsUtils.trackEvent(tag, reportObject);
        if (isOk) {
            currentStage = VERSION_2_31;
        } else {
            currentStage = VERSION_2_32;
        }
    }

    /**
     * 3.0提现弹框展示
     */
    public static void reportStep3_0() {
        JSONObject reportObject = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);

        AnalyticsUtils.trackEvent(tag, reportObject);
        currentStage = VERSION_3_0;
        // From now on putDurations adds a second elapsed field. For example, with endTime 10000
        // and stage 4.1 at 12500, that field is 2500.
        markEndTime();
    }

    /**
     * 4.1 点击允许或者开启按钮
     */
    public static void reportStage41() {
        // Whichever of 4.1, 4.2 or 4.3 runs first is the only one sent. If 4.1 is followed by 4.3,
        // only 4.1 goes out and currentStage stays 4.1.
        if (stage4Sent.compareAndSet(false, true)) {
            JSONObject reportObject = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            putDurations(reportObject);
            AnalyticsUtils.trackEvent(tag, reportObject);
            currentStage = VERSION_4_1;
        }
    }

    /**
     * 4.2跳转通知授权界面
     */
    public static void reportStage42() {
        if (stage4Sent.compareAndSet(false, true)) {
            JSONObject reportObject = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            putDurations(reportObject);
            AnalyticsUtils.trackEvent(tag, reportObject);
            currentStage = VERSION_4_2;
        }
    }

    /**
     * 4.3 授权返回
     */
    public static void reportStage43() {
        if (stage4Sent.compareAndSet(false, true)) {
            JSONObject reportObject = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            putDurations(reportObject);
            AnalyticsUtils.trackEvent(tag, reportObject);
            currentStage = VERSION_4_3;
        }
    }

    /**
     * 5.1埋点，判断通知开关是否开启
     */
    public static void reportStep5_1(boolean isOpen) {
        if (stage5Sent.compareAndSet(false, true)) {
            JSONObject reportObject = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
            putDurations(reportObject);
            try {
                // The boolean goes under a decoded field name. Because 5.1 and 5.2 share
                // stage5Sent, only the first of them reports its flag.
                reportObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isOpen);
            } catch (JSONException e) {
                // A JSON failure is only printed, and the event is still sent without that field.
                e.printStackTrace();
            }
            AnalyticsUtils.trackEvent(tag, reportObject);
            currentStage = VERSION_5_1;
        }
    }

    /**
     * 5.2埋点
     */
    public static void reportStep5_2(boolean isStayClick) {
        if (stage5Sent.compareAndSet(false, true)) {
            JSONObject reportObject = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
            putDurations(reportObject);
            try {
                reportObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isStayClick);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyticsUtils.trackEvent(tag, reportObject);
            currentStage = VERSION_5_2;
        }
    }

    /**
     * 6.0验证等待登录提现动画展示
     */
    public static void reportStep6_0() {
        if (stage6Sent.compareAndSet(false, true)) {
            JSONObject reportObject = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
            putDurations(reportObject);
            AnalyticsUtils.trackEvent(tag, reportObject);
            currentStage = VERSION_6_0;
        }
    }

    /**
     * 6.0验证等待登录提现动画展示，不附带耗时字段
     */
    public static void reportStage6WithoutDuration() {
        // Shares stage6Sent with reportStep6_0, so whichever runs first decides whether the single
        // stage-6 event includes durations.
        if (stage6Sent.compareAndSet(false, true)) {
            JSONObject reportObject = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 6);
            AnalyticsUtils.trackEvent(tag, reportObject);
            currentStage = VERSION_6_0;
        }
    }


    /**
     * 非常规事件
     */
    public static void reportStep7(String failStageName) {
        // 已到达6.0及以后的阶段时不再上报
        if (currentStage >= VERSION_6_0) {
            // 7.0 is also at least 6.0, so after stage 7 is sent, repeat calls stop here before
            // the flag is checked. At stage 5.2 the check passes, since 5.2 is below 6.0.
            return;
        }
        if (stage7Sent.compareAndSet(false, true)) {
            JSONObject reportObject = createEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), 7);
            putDurations(reportObject);
            try {
                reportObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), failStageName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyticsUtils.trackEvent(tag, reportObject);
            currentStage = VERSION_7_0;
        }
    }

    /**
     * Fills three fields: event id, stage code and debug flag. If a put throws, the remaining
     * fields are skipped, but the partly filled object is still returned, so callers always get a
     * non-null object.
     */
    private static JSONObject createEvent(String eventId, int stageCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stageCode);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isDebugMode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private static void putTypeAndResult(JSONObject jsonObject, String type, String result) {
        if (jsonObject == null) {
            return;
        }

        try {
            // TextUtils.isEmpty treats null and "" alike, so either one leaves the field out
            // instead of writing an empty value.
            if (!TextUtils.isEmpty(type)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
            }
            if (!TextUtils.isEmpty(result)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void putDurations(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        try {
            // A single timestamp is read so that both durations are measured against the same
            // instant. For example, with startTime 1000 and the current time 4500, the first field
            // is 3500.
            long currentTime = System.currentTimeMillis();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentTime - startTime);
            // An endTime of 0 means markEndTime has not run, so events before stage 3.0 carry only
            // the time since launch.
            if (endTime > 0) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentTime - endTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isDebugMode() {
        // DebugConfig is read only on the first call, and later events reuse the cached value.
        if (debugMode == null) {
            debugMode = DebugConfig.isDebugMode();
        }
        return debugMode;
    }

    public static void markStartTime() {
        // The logged time comes from a separate clock read, so it can differ slightly from the
        // stored startTime.
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis());
        // Public, so calling it again restarts the elapsed time that later stages report.
        startTime = System.currentTimeMillis();
    }

    public static void markEndTime() {
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis());
        // Besides reportStep3_0, any outside caller can set this too, moving the reference point
        // of the second duration field.
        endTime = System.currentTimeMillis();
    }
}
