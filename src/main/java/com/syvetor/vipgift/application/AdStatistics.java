/*
 * Sends third-party statistics events from the ad SDK to a remote endpoint, and caches a URL that
 * the response may carry. FullAppInit registers this class through setThirdPartyStatisticsClass in
 * the ad config. execUpload drops any event whose name is not in EVENTS. Otherwise it logs the
 * payload and posts it through the VipGiftRequest singleton. On success it reads one string field
 * and stores it in StatisticsCache; on error it only logs.
 */
package com.syvetor.vipgift.application;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.business.statistics.StatisticsCache;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import unnamed.VipGiftRequest;

public class AdStatistics implements IThirdPartyStatistics {

    /**
     * Whitelist of event names to upload. Arrays.asList returns a fixed-size list, so adding to it
     * at runtime throws UnsupportedOperationException.
     */
    private static final List<String> EVENTS = Arrays.asList();

    @Override
    public void execUpload(Context context, String eventName, JSONObject obj) {
        if (EVENTS.contains(eventName)) {
            try {
                // A null obj fails here with a NullPointerException, which the catch below
                // swallows, so no request is sent.
                LogUtils.log(StringDecoder.decode(new byte[]{},new byte[]{}), eventName + StringDecoder.decode(new byte[]{},new byte[]{}) + obj.toString());
                VipGiftRequest.getInstance().postRequest(obj, response -> {
                    LogUtils.log(StringDecoder.decode(new byte[]{},new byte[]{}), response.toString());
                    String url = response.optString(StringDecoder.decode(new byte[]{},new byte[]{}));
                    // optString returns an empty string when the key is missing, so a response
                    // without the field leaves the cache untouched.
                    if (!TextUtils.isEmpty(url)) {
                        StatisticsCache.save(url);
                    }
                }, error -> LogUtils.logError(StringDecoder.decode(new byte[]{},new byte[]{}), error));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
