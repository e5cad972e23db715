/*
 * Builds analytics events for ad, page and custom activity and hands them to ThirdPartyStatistics
 * for upload, and separately posts remote reports through ReportRequest. One lazily created
 * instance holds the application context and the request client. Each public report method fixes
 * an event-type code from 0 to 5 and reaches buildEvent, either directly or through dispatchEvent.
 * buildEvent fills a JSONObject from the arguments, the ad request, extra parameters, the user's
 * current city and the ad show and click counts. uploadEvent then maps the code to an event name,
 * lifts the nested SDK parameters to the top level and uploads.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.statistics.third_party.ThirdPartyStatistics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter2 {

    /**
     * Application context rather than the caller's context, so the long-lived instance does not
     * hold an activity; used for the upload and the ad count lookups.
     */
    private Context context;
    /**
     * Client that posts the reports sent by requestRemoteData; created once together with the
     * instance.
     */
    private ReportRequest reportRequest;

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private volatile static EventReporter2 instance = null;

    /**
     * Only the first call's context is used; later calls get the same instance whatever context
     * they pass. The second null check inside the lock stops two threads that both passed the
     * first check from each building an instance.
     */
    public static EventReporter2 getInstance(Context context) {
        long cost;
        EventReporter2 res;
        cost = System.currentTimeMillis();
        if (instance == null) {
            synchronized (EventReporter2.class) {
                if (instance == null) {
                    instance = new EventReporter2(context);
                }
            }
        }
        res = instance;
        cost = System.currentTimeMillis() - cost;
        if (cost > 1689662216702l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return res;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private EventReporter2(Context context) {
        this.context = context.getApplicationContext();
        reportRequest = new ReportRequest(context.getApplicationContext());
    }

    /**
     * Event code 0. The arguments shift roles in dispatchEvent: the ad position becomes className
     * (an area ID if it parses as an integer, else -1), type becomes pageName, retCode becomes
     * pageStatus and price becomes value.
     */
    public void reportAdEvent(SceneAdRequest request, String type, String retCode, int price, Map<String, Object> extraParams) {
        long cost;
        cost = System.currentTimeMillis();
        dispatchEvent(request.getAdPosition(), type, retCode, price, 0, request, extraParams);
        cost = System.currentTimeMillis() - cost;
        if (cost > 1689662216702l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Same as reportAdEvent, but it calls buildEvent directly so sdkParams can be passed. Their
     * entries end up as top-level fields of the upload, and buildEvent adds a city entry to this
     * same map.
     */
    public void reportAdEventWithExtras(SceneAdRequest request, String type, String retCode, int price, Map<String, Object> extraParams, Map<String, Object> sdkParams) {
        long cost;
        cost = System.currentTimeMillis();
        buildEvent(request.getAdPosition(), type, retCode, price, 0, request, extraParams, sdkParams);
        cost = System.currentTimeMillis() - cost;
        if (cost > 1689662216702l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Event code 1, with the same argument mapping as reportAdEvent.
     */
    public void reportAdAction(SceneAdRequest request, String type, String retCode, int price, Map<String, Object> extraParams) {
        long cost;
        cost = System.currentTimeMillis();
        dispatchEvent(request.getAdPosition(), type, retCode, price, 1, request, extraParams);
        cost = System.currentTimeMillis() - cost;
        if (cost > 1689662216702l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Event code 1 with sdkParams passed straight to buildEvent, as in reportAdEventWithExtras.
     */
    public void reportAdActionWithExtras(SceneAdRequest request, String type, String retCode, int price, Map<String, Object> extraParams, Map<String, Object> sdkParams) {
        long cost;
        cost = System.currentTimeMillis();
        buildEvent(request.getAdPosition(), type, retCode, price, 1, request, extraParams, sdkParams);
        cost = System.currentTimeMillis() - cost;
        if (cost > 1689662216702l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Event code 2 with no ad request, so the source and price fields are left out. uploadEvent
     * has no event name for code 2, so the built JSON is not uploaded.
     */
    public void reportPageEvent(String pageClass,
                                String pageName,
                                String type,
                                int retCode,
                                Map<String, Object> extraParams) {
        long cost;
        cost = System.currentTimeMillis();
        dispatchEvent(pageClass, pageName, type, retCode, 2, null, extraParams);
        cost = System.currentTimeMillis() - cost;
        if (cost > 1689662216702l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Event code 3. retCode goes into value, which is written only when it is above 0: retCode 3
     * gives "3", while 0 gives "".
     */
    public void reportPageAction(String pageClass,
                                 String pageName,
                                 String type,
                                 int retCode,
                                 Map<String, Object> extraParams) {
        long cost;
        cost = System.currentTimeMillis();
        dispatchEvent(pageClass, pageName, type, retCode, 3, null, extraParams);
        cost = System.currentTimeMillis() - cost;
        if (cost > 1689662216702l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Event code 4, built the same way as reportPageAction.
     */
    public void reportPageExit(String pageClass,
                               String pageName,
                               String type,
                               int retCode,
                               Map<String, Object> extraParams) {
        long cost;
        cost = System.currentTimeMillis();
        dispatchEvent(pageClass, pageName, type, retCode, 4, null, extraParams);
        cost = System.currentTimeMillis() - cost;
        if (cost > 1689662216702l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 自定义事件上报
     */
    public void reportCustomEvent(String className,
                                  String type,
                                  int retCode,
                                  Map<String, Object> extraParams) {
        // Event code 5. pageName is a fixed StringDecoder constant rather than a caller value,
        // which also decides the branch of the constant comparison in buildEvent.
        long cost;
        cost = System.currentTimeMillis();
        dispatchEvent(className, StringDecoder.decode(new byte[]{}, new byte[]{}), type, retCode, 5, null, extraParams);
        cost = System.currentTimeMillis() - cost;
        if (cost > 1689662216702l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 事件分发
     *
     * @param className   页面id或者广告类型
     * @param pageName    页面名称
     * @param pageStatus  位置或者状态
     * @param value       数值,大于0时写入,否则为空串
     * @param eventType   事件类型
     * @param request     广告信息对象
     * @param extraParams 来源等统计信息
     */
    private void dispatchEvent(String className,
                               String pageName,
                               String pageStatus,
                               int value,
                               int eventType,
                               SceneAdRequest request,
                               Map<String, Object> extraParams) {
        // Passes null sdkParams, so buildEvent creates its own map for the city entry.
        long cost;
        cost = System.currentTimeMillis();

        //上报对应的事件
        buildEvent(className, pageName, pageStatus, value, eventType, request, extraParams, null);
        cost = System.currentTimeMillis() - cost;
        if (cost > 1689662216702l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 构建数据上报格式
     *
     * @param className   页面id或者广告类型
     * @param pageName    页面名称
     * @param pageStatus  位置或者状态
     * @param value       数值,大于0时写入,否则为空串
     * @param eventType   事件类型
     * @param request     广告信息对象
     * @param extraParams 来源等统计信息
     * @param sdkParams   额外添加的参数
     */
    private void buildEvent(String className,
                            String pageName,
                            String pageStatus,
                            int value,
                            int eventType,
                            SceneAdRequest request,
                            Map<String, Object> extraParams,
                            Map<String, Object> sdkParams) {
        long cost;
        cost = System.currentTimeMillis();
        // A JSONException only stops the filling. The fields put before it stay, and the partial
        // JSON still goes to uploadEvent.
        JSONObject json = new JSONObject();

        // Stays -1 when className is null or not numeric, because parseInt throws and the
        // exception is swallowed: "1024" gives 1024, "banner" gives -1.
        int areaID = -1;
        try {
            areaID = Integer.parseInt(className);
        } catch (Exception e) {
            //ignore
        }
        try {
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), areaID);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), pageName);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventType);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), pageStatus);
            // A value of 0 or below becomes the empty string: price 150 gives "150", price 0 gives
            // "".
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value > 0 ? String.valueOf(value) : "");
            // The stored value is one of two constants, chosen by whether pageName equals a third.
            // TextUtils.equals accepts a null pageName without throwing.
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    TextUtils.equals(pageName, StringDecoder.decode(new byte[]{}, new byte[]{}))
                            ? StringDecoder.decode(new byte[]{}, new byte[]{})
                            : StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Only the ad methods pass a request. Page and custom events omit these two fields.
            if (request != null) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getAdSource());
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), request.getAdPrice());

            }

            // Extra entries are put after the fixed fields, so a key equal to one of them replaces
            // that field's value.
            if (extraParams != null) {
                Iterator<Map.Entry<String, Object>> iterator = extraParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    json.put(entry.getKey(), entry.getValue());
                }
            }

            // When the caller supplied a map, the city entry below is written into that caller's
            // map itself.
            if (sdkParams == null) {
                sdkParams = new HashMap<>();
            }
            // The city is null when the user service returns no login result.
            WxUserLoginResult wxUserLoginResult = ServiceManager.getService(IUserService.class).getWxUserInfo();
            String currentCity = wxUserLoginResult != null ? wxUserLoginResult.getCurrentCity() : null;
            sdkParams.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currentCity);
            // Stored as one nested object. uploadEvent later removes it and copies its keys to the
            // top level.
            JSONObject sdkJson = new JSONObject(sdkParams);
            json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sdkJson);
            ISdkConfigService sdkConfigService = ServiceManager.getService(ISdkConfigService.class);
            // Both counts are added only when positive, so a zero count leaves its key out of the
            // event.
            int adShow = sdkConfigService.getAdShowTimes(context);
            if (adShow > 0) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adShow);

            }
            int adClick = sdkConfigService.getAdClickTimes(context);
            if (adClick > 0) {
                json.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adClick);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        uploadEvent(json, eventType);
        cost = System.currentTimeMillis() - cost;
        if (cost > 1689662216702l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 上报数据
     */
    private void uploadEvent(JSONObject json, int eventType) {
        long cost;
        cost = System.currentTimeMillis();
        // Stays empty for code 2 and for any code outside 0–5, which makes the method return
        // without uploading.
        String eventName = "";
        switch (eventType) {
            case 0:
                eventName = ThirdPartyStatistics.EVENT_AD;
                break;
            case 1:
                eventName = ThirdPartyStatistics.EVENT_AD_ACTION;
                break;
            case 2:
                break;
            case 3:
                eventName = ThirdPartyStatistics.EVENT_PAGE_ACTION;
                break;
            case 4:
                eventName = ThirdPartyStatistics.EVENT_PAGE_EXIT;
                break;
            case 5:
                eventName = ThirdPartyStatistics.EVENT_CUSTOM;
                break;
        }

        if (TextUtils.isEmpty(eventName)) {
            cost = System.currentTimeMillis() - cost;
            if (cost > 1689662216702l) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return;
        }

        // Missing or non-object values give null here, and the JSON is then uploaded as built.
        // Otherwise the nested object is removed first, so only its flattened copies are sent.
        JSONObject sdkParams = json.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (sdkParams != null) {
            //保证会先覆盖掉 sdkParams 参数
            json.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                Iterator<String> iterator = sdkParams.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    json.put(key, sdkParams.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The event name picked by the switch, the application context and the flattened JSON are
        // all that reach the statistics uploader.
        ThirdPartyStatistics.getInstance().execUpload(context, eventName, json);
        cost = System.currentTimeMillis() - cost;
        if (cost > 1689662216702l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Error callback for requestRemoteData; logs the Volley failure message after a fixed prefix.
     */
    private static void traceError(VolleyError error) {
        long cost;
        cost = System.currentTimeMillis();
        Logger.logError(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());
        cost = System.currentTimeMillis() - cost;
        if (cost > 1689662216702l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Success callback for requestRemoteData; logs a fixed debug line, and the response body is
     * not logged.
     */
    private static void traceResponse(JSONObject jsonObject) {
        long cost;
        cost = System.currentTimeMillis();
        Logger.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        cost = System.currentTimeMillis() - cost;
        if (cost > 1689662216702l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * The outcome is reported only through the two logging callbacks, so nothing about success or
     * failure returns to the caller.
     */
    public void requestRemoteData(int widgetId, String extra, String pipelineId, String sceneName, String errorDetail) {
        long cost;
        cost = System.currentTimeMillis();
        reportRequest.sendRequest(widgetId, extra, pipelineId, sceneName, errorDetail, object-> traceResponse(object),error-> traceError(error));

        cost = System.currentTimeMillis() - cost;
        if (cost > 1689662216702l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }
}
