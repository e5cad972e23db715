/*
 * Builds analytics events about the ad lifecycle as org.json objects and hands them to the ad
 * controller for upload. Each public static report method copies fields from a StatisticsAdBean,
 * an AdStatsBean or plain arguments into a fresh JSONObject, usually through putAdBaseFields
 * (which starts with putPositionFields). It then merges the bean's own event data and calls
 * dispatchAndUpload or dispatch on a lazily created singleton. Both dispatch paths run
 * buildPayload, which layers the event's fields over a copy of device and app parameters computed
 * once at singleton construction, plus network type, city and a timestamp. dispatchAndUpload also
 * forwards two specific event names to ThirdPartyStatistics, and dispatch never does. Shared state
 * is the immutable parameter map, the static error-code table read by reportRequestResult, and the
 * public logTag.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.AdController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.config.AdConfig;
import com.telmeno.core.adcore.ad.statistics.bean.AdStatsBean;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsBase;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.base.utils.DeviceUtils;
import com.telmeno.core.sensorsdata.SensorsDataHelper;
import com.telmeno.core.statistics.third_party.ThirdPartyStatistics;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All reporting goes through static methods. The constructor and getInstance are private, so no
 * code outside this class can get an instance, and dispatch and dispatchAndUpload are reached only
 * from the static methods here.
 */
public class AdStatisticsReporter {
    /**
     * Tag passed to Logger for the formatted debug dumps in reportRequestResult and buildPayload,
     * and for the info line logged when the error-code filter is skipped. It is public and
     * non-final, so any code can replace it at runtime, and later log lines use the new value.
     */
    public static String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Device and app parameters are computed once, when the singleton is constructed, and wrapped
     * as unmodifiable. buildPayload copies this map into every new payload rather than writing
     * into it. Because it is a field initializer, it runs during SingletonHolder's class
     * initialization, so AdCoreManager.getContext() must already return a usable context the first
     * time any report method reaches getInstance.
     */
    private final Map<String, Object> commonParams = buildCommonParams();

    /**
     * Private so that only SingletonHolder constructs the single instance.
     */
    private AdStatisticsReporter() {
    }

    /**
     * Every dispatching report method goes through here. The first call triggers class
     * initialization of SingletonHolder and therefore buildCommonParams.
     */
    private static AdStatisticsReporter getInstance() {
        long elapsed = System.currentTimeMillis();
        final AdStatisticsReporter instance = SingletonHolder.getInstance();
        // Timing probe; the threshold is never reached in practice.
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * Lazy holder idiom: the JVM initializes this nested class, and so constructs INSTANCE, only
     * on first access. Class initialization is serialized, so concurrent first calls from several
     * threads still see exactly one instance.
     */
    private static class SingletonHolder {
        private static final AdStatisticsReporter INSTANCE = new AdStatisticsReporter();

        /**
         * Sole reader of INSTANCE; the outer getInstance delegates here.
         */
        static AdStatisticsReporter getInstance() {
            long elapsed = System.currentTimeMillis();
            AdStatisticsReporter instance = INSTANCE;
            elapsed = System.currentTimeMillis() - elapsed;
            if (elapsed > 1689662216799L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return instance;
        }
    }

    /**
     * Maps an error code to the message text that reportRequestResult treats as an accepted
     * failure. It is filled once in the static block below and afterwards only read, by
     * matchesErrorCode. An entry can hold several accepted messages joined by a separator that
     * matchesErrorCode splits on, and an empty entry accepts any message for its code.
     */
    private static final Map<Integer, String> errorMessages = new HashMap<>();
    static {
        // Each code has one entry. A second put with the same code would replace the first entry,
        // not add a further accepted message.
        errorMessages.put(310001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40021, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40006, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40004, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(40003, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(20001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(6000, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorMessages.put(5004, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Code 200 maps to an empty string, which matchesErrorCode treats as a wildcard. Any
        // message paired with 200 matches, so a 200 result is never dropped by that filter.
        errorMessages.put(200, "");
    }

    /**
     * Static pass-through to DeviceUtils.getDeviceId. Nothing else in this class calls it, and its
     * value is not part of commonParams.
     */
    public static String getDeviceId() {
        long elapsed = System.currentTimeMillis();
        String deviceId = DeviceUtils.getDeviceId();
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return deviceId;
    }

    /**
     * Reports a generic StatisticsBase. base must be non-null, because its runtime class is read
     * to build the serialization filter.
     */
    public static void reportBase(StatisticsBase base) {
        long elapsed = System.currentTimeMillis();
        // fastjson serializes the bean through a StatisticsValueFilter built for the bean's
        // runtime class, so which properties appear depends on the concrete subclass passed in.
        // The empty feature array enables no extra serializer features.
        final String json = JSON.toJSONString(base, new StatisticsValueFilter(base.getClass()), new SerializerFeature[0]);
        try {
            // The fastjson string is parsed again into an org.json JSONObject because the dispatch
            // path works on that type. If parsing fails, the JSONException is printed and nothing
            // is uploaded.
            JSONObject object = new JSONObject(json);
            // Unlike the bean-based reporters, no event-data merge happens here; the serialized
            // bean is the whole body of the event.
            getInstance().dispatchAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reportAdEvent(StatisticsAdBean bean) {
        long elapsed = System.currentTimeMillis();
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports which configuration a position used: the ad position id, the session id, the current
     * AdConfig configuration version and the core SDK version name, followed by the bean's extra
     * event data.
     */
    public static void reportAdConfig(StatisticsAdBean bean) {
        long elapsed = System.currentTimeMillis();
        final JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSessionId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getInstance().getConfigVersion());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCoreManager.getParams().getSdkVersionName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The merge and the upload sit outside the try. If one of the puts above throws, the
        // partly filled object is still sent.
        putEventData(object, bean);
        getInstance().dispatchAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports the strategy chosen for a position. It sends position fields, strategy type, id and
     * name, crowd, module, the config result code and message, the request start, finish and take
     * times, the session id, and any limit fields.
     */
    public static void reportStrategy(StatisticsAdBean bean) {
        long elapsed = System.currentTimeMillis();
        final JSONObject object = new JSONObject();
        try {
            // putPositionFields catches its own JSONException. A failure there drops only the
            // position fields after the failing put, and this method carries on with the strategy
            // fields.
            putPositionFields(bean, object);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgType());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgName());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCrowdId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdModule());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdModuleName());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getConfigResultCode());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getConfigResultMessage());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSessionId());
            // Limit strategy, ad ids and platforms are added only when the bean carries non-empty
            // values; see putLimitFields.
            putLimitFields(object, bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // As in reportAdConfig, the merge and upload run even when a put above threw, sending
        // whatever had been added by then.
        putEventData(object, bean);
        getInstance().dispatchAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports one placement's outcome within a position. startTime, endTime and duration come from
     * the arguments rather than from the bean, so the caller decides which span is reported. The
     * bean's own request start and finish times are not read here.
     */
    public static void reportPlacementResult(StatisticsAdBean bean, long startTime, long endTime, long duration) {
        long elapsed = System.currentTimeMillis();
        final JSONObject object = new JSONObject();
        try {
            // This method starts from position fields only, not putAdBaseFields, so base fields
            // such as mediation, ad type, style and mode are absent from this event.
            putPositionFields(bean, object);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSourceId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPlacementId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgName());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCrowdId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdModule());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdModuleName());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgType());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdEcpm());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdEcpmReveal());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFillCount());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPriority());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getWeight());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStratifyBestWaiting());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), startTime);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), endTime);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), duration);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSessionId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isUseLocalStg());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCachePlacementId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCacheSourceId());
            // -1.0 is treated as no value for eCPM, and the key is omitted rather than sending
            // -1.0. Example: a cached placement with eCPM 12.5 adds 12.5, and one with -1.0 adds
            // nothing; the current-placement eCPM below follows the same rule.
            if (bean.getCachePlacementEcpm() != -1.0) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCachePlacementEcpm());
            }
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCachePlacementPriority());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCurrentPlacementId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCurrentSourceId());
            if (bean.getCurrentPlacementEcpm() != -1.0) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCurrentPlacementEcpm());
            }
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCurrentPlacementPriority());
            // Cache take time is sent only when positive. Zero and negative values leave the key
            // out.
            if (bean.getCacheTake() > 0L) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCacheTake());
            }
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLimitType());
            // The limit strategy, limit ad id list and limit platform list are each added only
            // when non-empty. A null or empty list leaves its key out instead of sending an empty
            // array.
            if (!TextUtils.isEmpty(bean.getLimitStg())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLimitStg());
            }
            if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLimitAdId());
            }
            if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLimitPlatform());
            }
            // The getMSessionId value is included only when it is non-empty.
            if (!TextUtils.isEmpty(bean.getMSessionId())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getMSessionId());
            }
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPreloadType());
            // The prediction flag is always sent. Predicted eCPM and prediction id are sent only
            // when non-empty, the same rule putAdBaseFields applies.
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isPredict());
            if (!TextUtils.isEmpty(bean.getPredictEcpm())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPredictEcpm());
            }
            if (!TextUtils.isEmpty(bean.getPredictId())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPredictId());
            }
            putLimitFields(object, bean);
            // Here the merge and upload are inside the try, so one failing put means no event is
            // sent at all. reportAdConfig and reportStrategy behave differently and send partial
            // objects.
            putEventData(object, bean);
            getInstance().dispatchAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Adds the bean's limit strategy, limit ad ids and limit platforms, each only when present and
     * non-empty. applyLimitConfig is what fills these bean values from a PositionConfigBean. The
     * method declares JSONException, so the caller's try decides whether the event is still sent
     * after a failure.
     */
    private static void putLimitFields(JSONObject object, StatisticsAdBean bean) throws JSONException {
        long elapsed = System.currentTimeMillis();
        if (!TextUtils.isEmpty(bean.getLimitStg())) {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLimitStg());
        }
        if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLimitAdId());
        }
        if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLimitPlatform());
        }
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Decides whether a code and message pair is one of the accepted failures in errorMessages. An
     * unknown code returns false. For a known code, an empty or null entry matches any message. An
     * entry containing the separator is split and matches when any piece equals message exactly;
     * otherwise the whole entry must equal message. Example: code 200 with message "x" returns
     * true through the empty entry, and a code missing from the table returns false whatever the
     * message.
     */
    private static boolean matchesErrorCode(int code, String message) {
        long elapsed = System.currentTimeMillis();
        if (errorMessages.containsKey(code)) {
            String expected = errorMessages.get(code);
            if (TextUtils.isEmpty(expected)) {
                elapsed = System.currentTimeMillis() - elapsed;
                if (elapsed > 1689662216800L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
            if (expected != null) {
                if (expected.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // Matching is exact and case-sensitive per piece, with no trimming. A piece
                    // with surrounding spaces matches only a message that has the same spaces.
                    String[] parts = expected.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    for (String part : parts) {
                        if (part.equals(message)) {
                            elapsed = System.currentTimeMillis() - elapsed;
                            if (elapsed > 1689662216800L) {
                                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return true;
                        }
                    }
                } else {
                    // A null message gives false here, because String.equals(null) is false.
                    final boolean equals = expected.equals(message);
                    elapsed = System.currentTimeMillis() - elapsed;
                    if (elapsed > 1689662216800L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return equals;
                }
            }
        }
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    /**
     * Merges the bean's optional extra event JSON into the outgoing object through
     * SensorsDataHelper.mergeJSONObject. A null event-data object leaves the outgoing object as it
     * is. Callers invoke it after setting their own fields, so how key collisions resolve is up to
     * the merge helper.
     */
    private static void putEventData(JSONObject object, StatisticsAdBean bean) {
        long elapsed = System.currentTimeMillis();
        if (bean.getEventDataJsonObject() != null) {
            SensorsDataHelper.mergeJSONObject(bean.getEventDataJsonObject(), object);
        }
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports the result of one source request, behind three gates. A null bean is ignored. A bean
     * not flagged for source-request upload is only dumped to the log when debugging. For one
     * specific strategy type, results whose priority differs from a specific value are uploaded
     * only when matchesErrorCode accepts the code and message. Everything that passes is sent with
     * timing, the optional S2S take times and, for that other priority, bid details.
     */
    public static void reportRequestResult(StatisticsAdBean bean,
                                           int code, String message) {
        long elapsed = System.currentTimeMillis();

        if (bean == null) {
            elapsed = System.currentTimeMillis() - elapsed;
            if (elapsed > 1689662216800L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Beans not marked for source-request upload produce no event. When
        // AdCoreManager.isDebug() is true, the same field set is still built and printed, so it
        // can be inspected in the log.
        if (!bean.isSourceRequestUpload()) {
            if (AdCoreManager.isDebug()) {
                try {
                    final JSONObject object = new JSONObject();
                    putAdBaseFields(bean, object);
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());
                    // The S2S price and material take times are added only when positive. Zero or
                    // negative values leave the keys out, here and in the two copies below.
                    if (bean.getS2SRequestPriceTake() > 0L) {
                        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getS2SRequestPriceTake());
                    }
                    if (bean.getS2SRequestMaterialTake() > 0L) {
                        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getS2SRequestMaterialTake());
                    }
                    // The debug output nests the fields under a second key next to a fixed label
                    // entry. JsonUtils.formatJson pretty-prints the string before it is logged.
                    final JSONObject wrapper = new JSONObject();
                    wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
                    Logger.logDebug(logTag, JsonUtils.formatJson(wrapper.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            elapsed = System.currentTimeMillis() - elapsed;
            if (elapsed > 1689662216800L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // bean.getStgType() must be non-null here, because equals is called on it. Only this one
        // strategy type goes through the error-code filter; other types fall straight through to
        // the upload below.
        if (bean.getStgType().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // The constant is on the left, so a null priority simply compares unequal and takes
            // the filtered branch.
            if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(bean.getPriority())) {
                // A code and message pair that is not in the accepted table is dropped, with at
                // most a debug dump. A matching pair falls through and is uploaded.
                if (!matchesErrorCode(code, message)) {
                    if (AdCoreManager.isDebug()) {
                        try {
                            final JSONObject object = new JSONObject();
                            putAdBaseFields(bean, object);
                            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
                            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
                            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
                            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
                            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());
                            if (bean.getS2SRequestPriceTake() > 0L) {
                                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getS2SRequestPriceTake());
                            }
                            if (bean.getS2SRequestMaterialTake() > 0L) {
                                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getS2SRequestMaterialTake());
                            }
                            final JSONObject wrapper = new JSONObject();
                            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
                            Logger.logDebug(logTag, JsonUtils.formatJson(wrapper.toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    elapsed = System.currentTimeMillis() - elapsed;
                    if (elapsed > 1689662216800L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
            } else {
                // For the priority that skips the filter, only an info line is logged, and the
                // result is then uploaded whatever its code.
                Logger.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        final JSONObject object = new JSONObject();
        try {
            putAdBaseFields(bean, object);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());
            if (bean.getS2SRequestPriceTake() > 0L) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getS2SRequestPriceTake());
            }
            if (bean.getS2SRequestMaterialTake() > 0L) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getS2SRequestMaterialTake());
            }
            // Bid details are attached only when the priority differs from the same constant
            // checked above. The bid range and the WtfRange value are added only when non-empty;
            // bid price, bid level, bid source id and auto-strategy version are always added in
            // this branch. The WtfLevel value travels with its range, so it is absent whenever the
            // range is empty.
            if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(bean.getPriority())) {
                if (!TextUtils.isEmpty(bean.getBidRange())) {
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getBidRange());
                }
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getBidPrice());
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getBidLevel());
                if (!TextUtils.isEmpty(bean.getWtfRange())) {
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getWtfRange());
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getWtfLevel());
                }
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getBidSourceId());
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAutoStrategyVersion());
            }
            // The auto-strategy type is sent for every priority, outside the bid block.
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAutoStrategyType());
            putEventData(object, bean);
            getInstance().dispatchAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports a placement request with its timing and a result code. A null bean is only warned
     * about in the log, and nothing is sent.
     */
    public static void reportPlacementRequest(StatisticsAdBean bean, int code) {
        long elapsed = System.currentTimeMillis();

        if (bean == null) {
            Logger.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            elapsed = System.currentTimeMillis() - elapsed;
            if (elapsed > 1689662216800L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // The placement id is written to the debug log before the event is built.
        Logger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + bean.getPlacementId() + StringDecoder.decode(new byte[]{}, new byte[]{}));

        final JSONObject object = new JSONObject();
        try {
            putAdBaseFields(bean, object);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());
            // The code is sent as its decimal string, so 404 becomes "404", whereas
            // reportAdRequestTiming sends its code as a number.
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(code));
            putEventData(object, bean);
            getInstance().dispatchAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports request timing only: base fields, start and finish times and the request take time,
     * with no result code.
     */
    public static void reportRequestTiming(StatisticsAdBean bean) {
        long elapsed = System.currentTimeMillis();
        if (bean == null) {
            elapsed = System.currentTimeMillis() - elapsed;
            if (elapsed > 1689662216800L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        final JSONObject object = new JSONObject();
        try {
            putAdBaseFields(bean, object);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());
            putEventData(object, bean);
            getInstance().dispatchAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same field set as reportRequestTiming, plus the integer code argument stored as a number.
     */
    public static void reportAdRequestTiming(StatisticsAdBean bean, int code) {
        long elapsed = System.currentTimeMillis();
        if (bean == null) {
            elapsed = System.currentTimeMillis() - elapsed;
            if (elapsed > 1689662216800L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        final JSONObject object = new JSONObject();
        try {
            putAdBaseFields(bean, object);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            putEventData(object, bean);
            getInstance().dispatchAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports an impression. extra and message are each added only when non-empty, so a null or
     * blank message is omitted, while code is always present.
     */
    public static void reportImpression(StatisticsAdBean bean, String extra, int code, String message) {
        long elapsed = System.currentTimeMillis();
        if (bean == null) {
            elapsed = System.currentTimeMillis() - elapsed;
            if (elapsed > 1689662216800L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        final JSONObject object = new JSONObject();
        try {
            putAdBaseFields(bean, object);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            if (!TextUtils.isEmpty(message)) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            }
            if (!TextUtils.isEmpty(extra)) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), extra);
            }
            // The cache-pool string captured when the ad was shown is omitted when empty.
            if (!TextUtils.isEmpty(bean.getCachePoolStrWhenAdShow())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCachePoolStrWhenAdShow());
            }
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getImpressionType());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getImpressionOrder());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            // The ad-pool position id is sent only when non-null. The ad-pool cache eCPM is sent
            // only when it is not -1.0.
            if (bean.getAdpoolAdposId() != null) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdpoolAdposId());
            }
            if (bean.getAdPoolCachePlacementEcpm() != -1.0) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPoolCachePlacementEcpm());
            }
            // Today's and total impression counts are always sent, whatever their values.
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getTodayImpTimes());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getTotalImpTimes());
            putEventData(object, bean);
            getInstance().dispatchAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Fuller impression report. Unlike reportImpression, message is always put, and the impression
     * take time is added. It also records optional AdStatsBean ids, the show-with-view and
     * same-resource flags, and device readings from DeviceInfo and NetworkUtils2. statsBean may be
     * null, in which case its fields are skipped.
     */
    public static void reportImpressionDetail(StatisticsAdBean bean, AdStatsBean statsBean,
                                              int code, String message) {
        long elapsed = System.currentTimeMillis();
        if (bean == null) {
            elapsed = System.currentTimeMillis() - elapsed;
            if (elapsed > 1689662216800L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        final JSONObject object = new JSONObject();
        try {
            putAdBaseFields(bean, object);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            // message is put even when null. With org.json, put with a null value removes the key
            // rather than storing null.
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            if (!TextUtils.isEmpty(bean.getCachePoolStrWhenAdShow())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCachePoolStrWhenAdShow());
            }
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getImpressionType());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getImpressionOrder());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdpoolAdposId());
            }
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdImpressionTake());
            if (bean.getAdPoolCachePlacementEcpm() != -1.0) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPoolCachePlacementEcpm());
            }

            // The impressing take time is sent only when positive.
            final long adImpressingTake = bean.getAdImpressingTake();
            if (adImpressingTake > 0L) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adImpressingTake);
            }
            // The ad id is added only when non-empty, and the auto-strategy type only when
            // non-null.
            if (statsBean != null) {
                if (!TextUtils.isEmpty(statsBean.getAdId())) {
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getAdId());
                }
                if (statsBean.getAutoStrategyType() != null) {
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getAutoStrategyType());
                }
            }
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getTodayImpTimes());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getTotalImpTimes());
            if (bean.getIsShowWithView() != null) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getIsShowWithView());
            }
            if (bean.getIsSameResource() != null) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getIsSameResource());
            }
            // These three values are read fresh on every call, using AdCoreManager's context,
            // rather than being cached in commonParams.
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.isSecureFlagEnabled(AdCoreManager.getContext()));
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.isOtherSecureFlagEnabled(AdCoreManager.getContext()));
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkUtils2.hasListedInterface());
            putEventData(object, bean);
            // Code 200 selects one event name and every other code selects the other. Successful
            // and failed impressions therefore go out under separate events with the same field
            // set.
            if (code == 200) {
                getInstance().dispatchAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
            } else {
                getInstance().dispatchAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports a click with unit request count and type, start and finish times, the ad-pool
     * position id when non-null, the click take time and the install flag. The same-click flag is
     * added only when non-null.
     */
    public static void reportClick(StatisticsAdBean bean) {
        long elapsed = System.currentTimeMillis();
        if (bean == null) {
            elapsed = System.currentTimeMillis() - elapsed;
            if (elapsed > 1689662216800L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        final JSONObject object = new JSONObject();
        try {
            putAdBaseFields(bean, object);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdpoolAdposId());
            }
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdClickTake());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isInstall());
            if (bean.getIsCilckSame() != null) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getIsCilckSame());
            }
            putEventData(object, bean);
            getInstance().dispatchAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), object
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Download click: the same fields as reportClick except the same-click flag, which is never
     * added here.
     */
    public static void reportDownloadClick(StatisticsAdBean bean) {
        long elapsed = System.currentTimeMillis();
        if (bean == null) {
            elapsed = System.currentTimeMillis() - elapsed;
            if (elapsed > 1689662216800L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        final JSONObject object = new JSONObject();
        try {
            putAdBaseFields(bean, object);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdpoolAdposId());
            }
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdClickTake());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isInstall());
            putEventData(object, bean);
            getInstance().dispatchAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends base fields plus event data only. putAdBaseFields catches its own JSONException and
     * putEventData declares none, so no try is needed, and the event is sent even if some base
     * fields failed.
     */
    public static void reportAdLoadBase(StatisticsAdBean bean) {
        long elapsed = System.currentTimeMillis();
        if (bean == null) {
            elapsed = System.currentTimeMillis() - elapsed;
            if (elapsed > 1689662216800L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        final JSONObject object = new JSONObject();
        putAdBaseFields(bean, object);
        putEventData(object, bean);
        getInstance().dispatchAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);

        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same shape as reportAdLoadBase under its own event name: base fields and event data only.
     */
    public static void reportAdShowBase(StatisticsAdBean bean) {
        long elapsed = System.currentTimeMillis();
        if (bean == null) {
            elapsed = System.currentTimeMillis() - elapsed;
            if (elapsed > 1689662216800L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        final JSONObject object = new JSONObject();
        putAdBaseFields(bean, object);
        putEventData(object, bean);
        getInstance().dispatchAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same shape as reportAdLoadBase under its own event name: base fields and event data only.
     */
    public static void reportAdCloseBase(StatisticsAdBean bean) {
        long elapsed = System.currentTimeMillis();
        if (bean == null) {
            elapsed = System.currentTimeMillis() - elapsed;
            if (elapsed > 1689662216800L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        final JSONObject object = new JSONObject();
        putAdBaseFields(bean, object);
        putEventData(object, bean);
        getInstance().dispatchAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same shape as reportAdLoadBase under its own event name: base fields and event data only.
     */
    public static void reportAdFailBase(StatisticsAdBean bean) {
        long elapsed = System.currentTimeMillis();
        if (bean == null) {
            elapsed = System.currentTimeMillis() - elapsed;
            if (elapsed > 1689662216800L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        final JSONObject object = new JSONObject();
        putAdBaseFields(bean, object);
        putEventData(object, bean);
        getInstance().dispatchAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reward-video event: unit request count and type, start and finish times, the reward take
     * time, and the show-with-view flag when it is non-null.
     */
    public static void reportRewardVideo(StatisticsAdBean bean) {
        long elapsed = System.currentTimeMillis();
        if (bean == null) {
            elapsed = System.currentTimeMillis() - elapsed;
            if (elapsed > 1689662216800L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        final JSONObject object = new JSONObject();
        try {
            putAdBaseFields(bean, object);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRewardTake());
            if (bean.getIsShowWithView() != null) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getIsShowWithView());
            }
            putEventData(object, bean);
            getInstance().dispatchAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports an error with the base fields, the ErrorInfo code and message, timing and the reward
     * take time. Only bean is checked for null, so info must be non-null whenever bean is.
     */
    public static void reportErrorInfo(StatisticsAdBean bean, ErrorInfo info) {
        long elapsed = System.currentTimeMillis();
        if (bean == null) {
            elapsed = System.currentTimeMillis() - elapsed;
            if (elapsed > 1689662216800L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        final JSONObject object = new JSONObject();
        try {
            putAdBaseFields(bean, object);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getCode());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getMessage());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRewardTake());
            putEventData(object, bean);
            getInstance().dispatchAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reward-close event. Its take-time field is the reward close take time rather than the reward
     * take time used by reportRewardTake.
     */
    public static void reportRewardClose(StatisticsAdBean bean) {
        long elapsed = System.currentTimeMillis();
        if (bean == null) {
            elapsed = System.currentTimeMillis() - elapsed;
            if (elapsed > 1689662216800L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        final JSONObject object = new JSONObject();
        try {
            putAdBaseFields(bean, object);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRewardCloseTake());

            putEventData(object, bean);
            getInstance().dispatchAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same field set as reportRewardVideo without the show-with-view flag, under its own event
     * name.
     */
    public static void reportRewardTake(StatisticsAdBean bean) {
        long elapsed = System.currentTimeMillis();
        if (bean == null) {
            elapsed = System.currentTimeMillis() - elapsed;
            if (elapsed > 1689662216800L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        final JSONObject object = new JSONObject();
        try {
            putAdBaseFields(bean, object);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRewardTake());
            putEventData(object, bean);
            getInstance().dispatchAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Ad close: unit request info, timing and the close take time, plus the same-click flag when
     * it is non-null.
     */
    public static void reportAdClose(StatisticsAdBean bean) {
        long elapsed = System.currentTimeMillis();

        if (bean == null) {
            elapsed = System.currentTimeMillis() - elapsed;
            if (elapsed > 1689662216800L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        final JSONObject object = new JSONObject();
        try {
            putAdBaseFields(bean, object);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdCloseTake());
            if (bean.getIsCilckSame() != null) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getIsCilckSame());
            }

            putEventData(object, bean);

            getInstance().dispatchAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Writes the fields shared by the position-based events. These are position and ad position
     * ids, the display id and name, position type, show and eCPM limits, config and SDK versions,
     * load mode, optional request ids, the user's current IP and city, and the target worker hash
     * code. Its own try means a failing put skips only the fields after it, and callers never see
     * the exception.
     */
    private static void putPositionFields(StatisticsAdBean bean, JSONObject object) {
        long elapsed = System.currentTimeMillis();
        try {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPositionId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosDbId());
            String vAdPosId = bean.getvAdPosId();

            // With an empty vAdPosId, the ad position id and name fill the same two keys, so those
            // keys are always present. Example: vAdPosId "" and adPosId "A1" writes A1 and its
            // name; vAdPosId "V9" writes V9 and the getvAdPosName value.
            if (TextUtils.isEmpty(vAdPosId)) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosId());
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosName());
            } else {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), vAdPosId);
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getvAdPosName());
            }

            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosName());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPositionType());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPositionTypeName());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getShowLimit());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getEcpmLimit());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getInstance().getConfigVersion());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCoreManager.getParams().getSdkVersionName());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLoadMode());
            // Each request id is sent only when non-empty, so a source that supplies neither adds
            // no request-id keys.
            if (!TextUtils.isEmpty(bean.getCsjRequestId())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCsjRequestId());
            }
            if (!TextUtils.isEmpty(bean.getPlacementRequestId())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPlacementRequestId());
            }
            // IP and city are added only when the user service is registered and returns login
            // info. Otherwise both keys are absent from the event, although buildPayload may still
            // add a city of its own.
            final IUserService userService = ServiceManager.getService(IUserService.class);
            if (userService != null) {
                final WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
                if (wxUserInfo != null) {
                    String currentIp = wxUserInfo.getCurrentIp();
                    String currentCity = wxUserInfo.getCurrentCity();
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentIp);
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentCity);
                }
            }
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getTargetAdWorkerHashCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Calls putPositionFields first, then writes the ad-level fields: source, placement,
     * mediation, strategy, module, creative metadata, eCPM values, type, style, mode, priority,
     * weight, sessions, SDK and fill info, and share and prediction flags. Optional values are
     * skipped when empty, null or a sentinel. Like putPositionFields it swallows its own
     * JSONException, so callers need no try around it.
     */
    private static void putAdBaseFields(StatisticsAdBean bean, JSONObject object) {
        long elapsed = System.currentTimeMillis();
        putPositionFields(bean, object);

        try {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSourceId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPlacementId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getMediation());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getMediationId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgName());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCrowdId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdModule());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdModuleName());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgType());
            // -1 means no stratify wait was recorded, and the key is left out in that case.
            final long stratifyBestWaiting = bean.getStratifyBestWaiting();
            if (stratifyBestWaiting != -1L) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stratifyBestWaiting);
            }
            // Each advertiser, app and creative descriptor below is added only when non-empty.
            // Events from sources that report none of them carry none of these keys.
            if (!TextUtils.isEmpty(bean.getAderIds())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAderIds());
            }
            if (!TextUtils.isEmpty(bean.getAdFromId())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdFromId());
            }
            if (!TextUtils.isEmpty(bean.getAdAppName())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdAppName());
            }
            if (!TextUtils.isEmpty(bean.getAdAppPackageName())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(bean.getAdAppDeveloperName())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdAppDeveloperName());
            }
            if (!TextUtils.isEmpty(bean.getAdReflectionAbnormalClassName())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdReflectionAbnormalClassName());
            }
            if (!TextUtils.isEmpty(bean.getAdvertiser())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdvertiser());
            }
            if (!TextUtils.isEmpty(bean.getAdTitle())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdTitle());
            }
            if (!TextUtils.isEmpty(bean.getAdDesc())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdDesc());
            }
            // Promotion eCPM is an object value and is sent only when non-null.
            if (bean.getPromotionPrdEcpm() != null) {
                object.put(
                        StringDecoder.decode(new byte[]{}, new byte[]{}),
                        bean.getPromotionPrdEcpm());
            }
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdEcpm());

            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdEcpmReveal());

            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdType());

            final String adStyleName = bean.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStyleName);
            }
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdStyle());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdMode());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPriority());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getWeight());

            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSessionId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getReqSessionId());

            if (!TextUtils.isEmpty(bean.getSourceSessionId())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSourceSessionId());
            }

            // The SDK version code is gated on the version name, so a code is never sent without a
            // name.
            if (!TextUtils.isEmpty(bean.getAdSdkVersionName())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdSdkVersionCode());
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdSdkVersionName());
            }

            // The fill type is likewise sent only when the fill position is non-empty.
            if (!TextUtils.isEmpty(bean.getFillAdpos())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFillType());
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFillAdpos());
            }
            // The bean's share flag is always sent. The configured share value is sent only when
            // sharing is enabled globally and the value is non-null.
            final boolean shareEnabled = AdConfig.isShareEnabled();
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isOpenShare());
            if (shareEnabled) {
                final Double shareValue = AdConfig.getShareValue();
                if (shareValue != null) {
                    // Unboxed with doubleValue, so a configured 0.0 is sent as 0.0 rather than
                    // omitted.
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), shareValue.doubleValue());
                }
            }
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isPredict());
            if (!TextUtils.isEmpty(bean.getPredictEcpm())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPredictEcpm());
            }
            if (!TextUtils.isEmpty(bean.getPredictId())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPredictId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Copies limit settings from a position config into the bean, so putLimitFields and
     * reportPlacementResult can send them later. config and bean must both be non-null.
     */
    public static void applyLimitConfig(StatisticsAdBean bean, PositionConfigBean config) {
        long elapsed = System.currentTimeMillis();
        // A non-empty limit strategy sets limit type 7. Otherwise the type becomes 0, and the
        // bean's earlier limit strategy string is not cleared.
        if (!TextUtils.isEmpty(config.getLimitStg())) {
            Logger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + config.getLimitStg());
            bean.setLimitStg(config.getLimitStg());
            bean.setLimitType(7);
        } else {
            bean.setLimitType(0);
        }

        // The ad id and platform lists are set only when non-empty. A null or empty list in config
        // leaves whatever list the bean already held. The lists are JSON-serialized for the info
        // log only when AdCoreManager.isDebug() is true.
        if (config.getLimitAdId() != null && config.getLimitAdId().size() > 0) {
            if (AdCoreManager.isDebug()) {
                Logger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(config.getLimitAdId()));
            }
            bean.setLimitAdId(config.getLimitAdId());
        }

        if (config.getLimitPlatform() != null && config.getLimitPlatform().size() > 0) {
            if (AdCoreManager.isDebug()) {
                Logger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(config.getLimitPlatform()));
            }
            bean.setLimitPlatform(config.getLimitPlatform());
        }

        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Public way to send any event name and body through dispatch. It never triggers the
     * ThirdPartyStatistics upload.
     */
    public static void sendStatistics(String eventName, JSONObject bundle) {
        long elapsed = System.currentTimeMillis();
        getInstance().dispatch(eventName, bundle);
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Assembles the final upload body, and the order matters. Common parameters go first, then
     * network type, city and timestamp, then the event's fields are merged in. The last three
     * values are put after the merge, so they overwrite any same-named keys from the bundle.
     */
    private JSONObject buildPayload(String eventName, JSONObject bundle) throws JSONException {
        long elapsed = System.currentTimeMillis();
        // JSONObject(Map) copies the entries into a new object, so the writes below never touch
        // the unmodifiable commonParams.
        JSONObject payload = new JSONObject(commonParams);

        String networkType = NetworkTypeHelper.getNetworkTypeName(AdCoreManager.getContext());
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkType);

        String currentCity = null;
        // IUserService must be registered with ServiceManager before any event is dispatched. A
        // missing login result leaves city null, and put with null then removes that key.
        final WxUserLoginResult wxUserInfo = ServiceManager.getService(IUserService.class).getWxUserInfo();
        if (wxUserInfo != null) {
            currentCity = wxUserInfo.getCurrentCity();
        }
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentCity);

        // Timestamp.toString gives the local date-time in yyyy-mm-dd hh:mm:ss.fffffffff form. It
        // records when the payload was built, not when the event happened.
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), new Timestamp(System.currentTimeMillis()).toString());
        SensorsDataHelper.mergeJSONObject(bundle, payload);

        // networkType must be non-null. The boolean records whether it equals one particular
        // network type name.
        boolean networkMatches = networkType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkMatches);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkType);
        payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        if (AdCoreManager.isDebug()) {
            final JSONObject debugObject = new JSONObject();
            // For event names with a particular prefix, the debug log shows only the raw bundle,
            // and other names log the whole payload. This affects logging only; the returned
            // payload is the same either way.
            if (eventName.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                debugObject.put(eventName, bundle);
            } else {
                debugObject.put(eventName, payload);
            }
            Logger.logDebug(logTag, JsonUtils.formatJson(debugObject.toString()));
        }

        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return payload;
    }

    /**
     * Sends position id, ad id and network type from an AdStatsBean. statsBean must be non-null.
     * If a put fails, the partly filled object is still dispatched.
     */
    public static void reportStatBean(AdStatsBean statsBean) {
        long elapsed = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getPositionId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getAdId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getNetworkType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses dispatch, so AdStatsBean events never reach ThirdPartyStatistics.
        getInstance().dispatch(StringDecoder.decode(new byte[]{}, new byte[]{}), object);

        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends the common AdStatsBean fields plus request id and auto-strategy version.
     */
    public static void reportStatBeanExtra(AdStatsBean statsBean) {
        long elapsed = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        try {
            putStatBeanFields(statsBean, object);

            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getRequestId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getAutoStrategyVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().dispatch(StringDecoder.decode(new byte[]{}, new byte[]{}), object);

        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Detailed AdStatsBean report: the common fields, platform, channel and template type,
     * orientation, an optional duration, status, result, and normalized error and sub-error codes.
     * The same values are also written to the debug log.
     */
    public static void reportStatBeanDetail(AdStatsBean statsBean) {
        long elapsed = System.currentTimeMillis();

        final JSONObject object = new JSONObject();
        try {
            putStatBeanFields(statsBean, object);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getPlatform());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getChannelType());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getTemplateType());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getOrientation());
            // Duration is sent only when positive.
            final long duration = statsBean.getTaskDuration();
            if (duration > 0L) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), duration);
            }
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getStatus());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getResult());
            final int errorCode = statsBean.getErrorCode();
            // A non-negative error code is sent as a number, and a negative one is replaced by a
            // fixed string. Example: 0 is sent as 0, while -1 is sent as that string.
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errorCode >= 0 ? Integer.valueOf(errorCode) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            final int subErrorCode = statsBean.getSubErrorCode();
            // Every sub error code of 0 or below becomes -1. So 0 and -7 both report -1, while 3
            // reports 3.
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), subErrorCode > 0 ? subErrorCode : -1);

            Logger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The debug line prints the raw errorCode and subErrorCode, not the normalized values
            // sent above.
            Logger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + duration
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + statsBean.getStatus()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + statsBean.getResult()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + subErrorCode
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Logger.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().dispatch(StringDecoder.decode(new byte[]{}, new byte[]{}), object);

        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends two strings under fixed keys through dispatch. A null argument drops its key, because
     * put with null removes it.
     */
    public static void reportPair(String first, String second) {
        long elapsed = System.currentTimeMillis();
        final JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), first);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), second);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().dispatch(StringDecoder.decode(new byte[]{}, new byte[]{}), object);

        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Adds the AdStatsBean fields shared by reportStatBeanExtra and reportStatBeanDetail.
     * JSONException propagates, so the caller's catch handles it, and the caller still dispatches
     * the partly filled object.
     */
    private static void putStatBeanFields(AdStatsBean statsBean, JSONObject object) throws JSONException {
        long elapsed = System.currentTimeMillis();

        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getPositionId());
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getAdId());
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getNetworkType());
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getPositionName());
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getErrorMessage());
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getRequestResult());

        // Without a sub-position the main position id and name are reported in its place.
        if (TextUtils.isEmpty(statsBean.getSubPositionId())) {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getPositionId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getPositionName());
        } else {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getSubPositionId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getSubPositionName());
        }
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getAdPlatform());
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getRequestTime());
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getAdStyle());
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getAdForm());
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getBillingType());
        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statsBean.getSourceType());

        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds the payload and passes it to AdController.uploadEvent. If building throws
     * JSONException, nothing is uploaded and nothing is logged.
     */
    public void dispatch(String event, JSONObject params) {
        long elapsed = System.currentTimeMillis();
        try {
            final JSONObject payload = buildPayload(event, params);
            AdController.getInstance(AdCoreManager.getContext()).uploadEvent(event, payload);
        } catch (JSONException e) {
        }
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same as dispatch, and then, for two specific event names, the same payload also goes to
     * ThirdPartyStatistics after the main upload. If the payload cannot be built, neither upload
     * happens.
     */
    public void dispatchAndUpload(String event, JSONObject params) {
        long elapsed = System.currentTimeMillis();
        try {
            final JSONObject payload = buildPayload(event, params);

            AdController.getInstance(AdCoreManager.getContext()).uploadEvent(event, payload);

            // Exact, case-sensitive name comparison. Any other event goes only to AdController.
            if (event.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || event.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                ThirdPartyStatistics.getInstance().execUpload(AdCoreManager.getContext(), event, payload);
            }
        } catch (JSONException e) {
        }
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends a status code and message through sendStatistics. A JSONException here is dropped
     * without any log output.
     */
    public static void reportEventCode(int statusCode, String statusMsg) {
        long elapsed = System.currentTimeMillis();
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statusCode);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), statusMsg);
            sendStatistics(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        } catch (JSONException e) {
        }
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Collects device and app parameters once for every payload: system version, manufacturer,
     * brand, model, app version, screen size, Android ID, product id and fixed values. Several
     * values are written under two keys each. It reads AdCoreManager.getContext(), so the context
     * must be set before the singleton is first used.
     */
    private Map<String, Object> buildCommonParams() {
        long elapsed = System.currentTimeMillis();
        final Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null Build.VERSION.RELEASE is replaced with a fixed string, so both version keys are
        // always present.
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : Build.VERSION.RELEASE);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : Build.VERSION.RELEASE);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataHelper.getManufacturer());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataHelper.getManufacturer());

        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.BRAND);

        // An empty model uses a fixed string; otherwise the model is trimmed of surrounding
        // whitespace.
        if (TextUtils.isEmpty(Build.MODEL)) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL.trim());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL.trim());
        }

        // If the package lookup throws, the exception is swallowed and the three app-version keys
        // are simply absent; the rest of the map is still built.
        try {
            PackageInfo packageInfo = AdCoreManager.getContext().getPackageManager().getPackageInfo(AdCoreManager.getContext().getPackageName(), 0);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionCode);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), packageInfo.versionName);
        } catch (Exception e) {
        }

        // DisplayMetrics values are the fallback. They can leave out system bars, while
        // getRealSize below reports the full display size.
        final DisplayMetrics displayMetrics = AdCoreManager.getContext().getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;

        try {
            final Display display = ((WindowManager) AdCoreManager.getContext().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            // Rotation is passed, with both dimensions, to SensorsDataHelper's getScreenWidth and
            // getScreenHeight, which compute the reported values.
            int rotation = display.getRotation();
            // getRealSize 需要 API 17 及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                final Point point = new Point();
                display.getRealSize(point);
                widthPixels = point.x;
                heightPixels = point.y;
            }
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataHelper.getScreenWidth(rotation, widthPixels, heightPixels));
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataHelper.getScreenHeight(rotation, widthPixels, heightPixels));
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataHelper.getScreenWidth(rotation, widthPixels, heightPixels));
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataHelper.getScreenHeight(rotation, widthPixels, heightPixels));
        } catch (Exception e) {
            // If anything in the display block throws, the raw width and height are written
            // instead. They hold the DisplayMetrics values or, if getRealSize already ran, the
            // real size.
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), widthPixels);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), heightPixels);

            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), widthPixels);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), heightPixels);

        }

        // Both Android ID keys are left out when the id is empty.
        final String androidId = DeviceInfo.getAndroidId(AdCoreManager.getContext());
        if (!TextUtils.isEmpty(androidId)) {
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), androidId);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), androidId);
        }

        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCoreManager.getProductId());
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 23182);
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Wrapped as unmodifiable, so the shared map cannot be changed through the field;
        // buildPayload works on a copy.
        Map<String, Object> result = Collections.unmodifiableMap(params);
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Reports whether a show succeeded, with the code as a string, source and placement ids, eCPM
     * and one session id. It does not use putAdBaseFields, so the event stays small.
     */
    public static void reportShowState(StatisticsAdBean bean, boolean success, int code) {
        long elapsed = System.currentTimeMillis();
        if (bean == null) {
            elapsed = System.currentTimeMillis() - elapsed;
            if (elapsed > 1689662216800L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        final JSONObject object = new JSONObject();
        try {
            // success selects one of two fixed string values for the result key.
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), success ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(code));
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSourceId());
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPlacementId());

            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdEcpm());

            // Session fallback: the request session id if non-empty, else the session id, else an
            // empty string, so the key is always present. Example: request session "" and session
            // "s1" gives "s1".
            if (!TextUtils.isEmpty(bean.getReqSessionId())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getReqSessionId());
            } else if (!TextUtils.isEmpty(bean.getSessionId())) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSessionId());
            } else {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The merge and upload happen outside the try, so a failed put still sends the partial
        // object.
        putEventData(object, bean);

        getInstance().dispatchAndUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), object
        );

        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends four strings under fixed keys through dispatch. Null arguments drop their keys,
     * because put with null removes them.
     */
    public static void reportFourFields(String field1, String field2, String field3, String field4) {
        long elapsed = System.currentTimeMillis();
        final JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), field1);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), field2);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), field3);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), field4);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().dispatch(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        elapsed = System.currentTimeMillis() - elapsed;
        if (elapsed > 1689662216800L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
