/*
 * Turns a launch intent into a link string. It takes the intent's data URI, or a string extra when
 * the URI gives nothing, parses it as JSON and reads a nested payload object into a
 * NotificationExtraBean. Depending on which key check the bean passes, its value may be sent to
 * the push service for tracking, returned to the caller, or both; otherwise an empty string is
 * returned. All callers share one lazily created instance.
 */
package com.syvetor.vipgift;

import android.content.Intent;
import android.text.TextUtils;

import com.syvetor.business.push.NotificationExtraBean;
import com.syvetor.business.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ServiceRouter;

/**
 * Scheme解析器
 */
public class SchemeParser {

    /**
     * Set on the first getInstance call; the private constructor means no other instance is
     * created through this class.
     */
    private static SchemeParser instance;

    private static final String TAG  = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_ACTION = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_CHANNEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_PAYLOAD = StringDecoder.decode(new byte[]{}, new byte[]{});

    private SchemeParser() {
    }

    public static SchemeParser getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops a
        // thread that waited on the lock from creating a second one.
        if (instance == null) {
            synchronized (SchemeParser.class) {
                if (instance == null) {
                    instance = new SchemeParser();
                }
            }
        }
        return instance;
    }

    public String parseSchemeFromIntent(Intent intent) {
        String scheme = null;
        // The data URI takes priority; the extra is read only when there is no URI or its text is
        // empty.
        if (intent.getData() != null) {
            scheme = intent.getData().toString();
        }

        if (TextUtils.isEmpty(scheme) && intent.getExtras() != null) {
            scheme = intent.getExtras().getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        LogUtils.d(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + scheme);
        // With no link at all, the method returns an empty string rather than null, and no JSON
        // parsing happens.
        if (TextUtils.isEmpty(scheme)) {
            return "";
        }
        //将json解析Scheme
        NotificationExtraBean extraBean = parseNotificationExtra(scheme);
        // The two checks are independent, so one bean can be tracked, returned, both or neither.
        if (extraBean.matchesKey()) {
            ServiceRouter.getInstance().getPushService().trackEvent(extraBean.getValue());
        }
        if (extraBean.matchesKeyAlt()) {
            return extraBean.getValue();
        }
        return "";
    }

    /**
     * 解析推送扩展信息
     *
     * @param scheme String Scheme字符串
     * @return NotificationExtraBean Scheme对象
     */
    private NotificationExtraBean parseNotificationExtra(String scheme) {
        NotificationExtraBean extra = new NotificationExtraBean();
        try {
            JSONObject extraJson = new JSONObject(scheme);
            extraJson.optString(KEY_ACTION);
            extraJson.optInt(KEY_TYPE);
            extraJson.optString(KEY_CHANNEL);
            extraJson.optString(KEY_EXTRA);
            String payloadStr = extraJson.optString(KEY_PAYLOAD);
            // optString gives an empty string when the payload key is missing, and parsing that
            // throws JSONException, which the catch below handles.
            JSONObject payloadJson = new JSONObject(payloadStr);
            extra.setKey(payloadJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            extra.setValue(payloadJson.optString(NotificationExtraBean.KEY_VALUE));
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return extra;
    }

    /**
     * Codes 0 to 6 and 8 each have their own name; 7 and any other value take the default branch.
     */
    private String getActionName(byte action) {
        String actionName;

        switch (action) {
            case 0:
                actionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 1:
                actionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 2:
                actionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 3:
                actionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 4:
                actionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 5:
                actionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 6:
                actionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 8:
                actionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            default:
                actionName = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
        }

        return actionName;
    }
}
