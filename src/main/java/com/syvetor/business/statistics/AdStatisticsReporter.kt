/*
 * Counts shows and clicks of reward video ads and sends them to analytics, along with the loaded
 * ad's eCPM and app id. onShow and onClick raise counters held in the companion object. Each
 * counter is restored from MMKV the first time it is 0 and written back after every raise, and the
 * click count resets when its stored date is not today. reportAd sends an event at once with code
 * 1. reportAdDelayed waits 45 seconds and also adds the current page label, with code 2. Every
 * public entry point returns early unless isRewardVideo accepts the ad worker.
 */
package com.syvetor.business.statistics

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.TimeUtils
import com.syvetor.base.utils.DateUtils
import com.syvetor.business.utils.AnalyticsUtils
import com.syvetor.business.utils.LogUtils
import com.syvetor.vipgift.StringDecoder
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.global.AdSourceType
import com.tencent.mmkv.MMKV
import org.json.JSONException
import org.json.JSONObject
import unnamed.DelayedRunner

/**
 * 广告统计入口类
 */
class AdStatisticsReporter {
    /**
     * The show count never resets by date: loadShowCount restores the stored total, and each call
     * then writes the new total back under countKey.
     */
    fun onShow(adWorker: AdWorker?){
        if (!isRewardVideo(adWorker)){
            return;
        }
        if (showCount == 0){
            loadShowCount();
        }
        showCount ++;
        MMKV.mmkvWithID(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.encode(countKey, showCount);
        LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + showCount);
    }

    fun onClick(adWorker: AdWorker?){
        if (!isRewardVideo(adWorker)){
            return;
        }
        // Restoring here also applies the daily reset: a stored count of 7 dated yesterday leaves
        // clickCount at 0, so this click persists 1.
        if (clickCount == 0){
            loadClickCount();
        }
        clickCount++
        MMKV.mmkvWithID(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.encode(clickCountKey, clickCount);
        LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + clickCount);
    }

    /**
     * Everything except the first log is read when the task runs 45 000 ms later, so the counts
     * and ad info reflect that moment rather than the moment of the call.
     */
    fun reportAdDelayed(adWorker: AdWorker?, eCPM: String){
        if (!isRewardVideo(adWorker)){
            return;
        }
        TimeUtils.getNowString()?.let {
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it);
        }
        DelayedRunner.postDelayed({
            TimeUtils.getNowString()?.let {
                LogUtils.log(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StringDecoder.decode(byteArrayOf(), byteArrayOf()) + it);
            }
            var ecpm = 0.0
            var appId = ""
            var id = 0;
            if(adWorker != null){
                try {
                    // The eCPM string is sent as the integer id field, not as ecpm; "120" gives
                    // 120, and any text that doesn't parse leaves 0.
                    id = eCPM.toInt()
                } catch (e: Exception) {
                }
                // If no ad info is loaded when the task runs, ecpm stays 0.0 and appId stays
                // empty.
                adWorker.getLoadedAdInfo()?.let {
                    ecpm = it.getEcpm()
                    appId = it.getAppId()
                }
            }

            val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val obj = buildEvent(key, 2)
            // A failing put is swallowed, so the event is still tracked with whatever fields went
            // in before it.
            try {
                obj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), loadClickCount())
                obj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), loadShowCount())
                obj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ecpm)
                obj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), id)
                obj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), appId)
                obj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), currentPageName())
            } catch (e: Exception) {
            }
            AnalyticsUtils.trackEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), obj)
        }, 45 * 1000L);
    }

    /**
     * Sends immediately with code 1 and the shared eventName; unlike reportAdDelayed, it carries
     * no page label.
     */
    fun reportAd(adWorker: AdWorker?, eCPM: String){
        if (!isRewardVideo(adWorker)){
            return;
        }
        var ecpm = 0.0
        var appId = ""
        var id = 0;
        if(adWorker != null){
            try {
                id = eCPM.toInt()
            } catch (e: Exception) {
            }
            adWorker.getLoadedAdInfo()?.let {
                ecpm = it.getEcpm()
                appId = it.getAppId()
            }
        }
        sendReport(ecpm, id, appId);
    }

    companion object{
        @JvmField
        val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

        private val eventName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val appVersionKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val clickCountKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        private val countKey = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        /**
         * The counters live in the companion, so every instance shares them, and 0 also marks a
         * counter not yet loaded.
         */
        private var clickCount = 0
        private var showCount = 0
        /**
         * The value stored under appVersionKey is a date. The saved click count is restored only
         * when that date equals today; otherwise today's date is written and the count stays 0.
         * Once the count is nonzero, the in-memory value is returned without reading storage.
         */
        private fun loadClickCount(): Int{
            if (clickCount == 0) {
                val kv = MMKV.mmkvWithID(StringDecoder.decode(byteArrayOf(), byteArrayOf())) //获取MMKV实例
                if (kv != null) {
                    val lastDate = kv.decodeString(
                        appVersionKey,
                        ""
                    ) //获取默认值，默认为“”空字符串
                    if (lastDate == DateUtils.getCurrentDate()) {
                        clickCount = kv.decodeInt(clickCountKey, 0) //获取默认值，默认为0
                    }else{
                        kv.encode(appVersionKey, DateUtils.getCurrentDate())
                    }
                    LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + clickCount + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + lastDate)
                }
            }
            return clickCount;
        }

        /**
         * Returns the in-memory count when it is nonzero; otherwise reads countKey with a default
         * of 0, and keeps 0 if no MMKV instance is available.
         */
        private fun loadShowCount(): Int{
            if (showCount == 0) {
                val kv = MMKV.mmkvWithID(StringDecoder.decode(byteArrayOf(), byteArrayOf())) //获取MMKV实例
                if (kv != null) {
                    showCount = kv.decodeInt(countKey, 0) //获取默认值，默认为0
                }
            }
            return showCount;
        }

        /**
         * Returns one shared instance, created on the first call under a lock.
         */
        fun getInstance(): AdStatisticsReporter {
            return instanceLazy.value
        }

        private val instanceLazy: Lazy<AdStatisticsReporter>
                = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdStatisticsReporter() }
    }

    /**
     * 手动指定ecpm和appid
     */
    private fun sendReport(ecpm: Double, id: Int, appId: String){
        val key = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val obj = buildEvent(key, 1)
        try {
            obj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), loadClickCount())
            obj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), loadShowCount())
            obj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), ecpm)
            obj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), id)
            obj.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), appId)
        }catch (e:Exception){

        }
        AnalyticsUtils.trackEvent(eventName, obj)
    }

    /**
     * Picks one of three labels. A background app or a missing top activity gives the last one;
     * otherwise a case-sensitive substring test on the activity's localClassName chooses between
     * the other two.
     */
    private fun currentPageName(): String {
        if (AppUtils.isAppForeground()) {
            val topActivity: Activity? = ActivityUtils.getTopActivity()
            if (topActivity != null) {
                val clsName = topActivity.localClassName
                if (clsName.contains(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)) {
                    return StringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
                return StringDecoder.decode(byteArrayOf(), byteArrayOf())
            }
        }
        return StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Starts each event with the given data and code; on a JSONException, the object is returned
     * with whatever was already put.
     */
    private fun buildEvent(data: String?, code: Int): JSONObject {
        val jsonObject = JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), data)
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), code)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject
    }


    /**
     * Returns false for a null worker, missing loaded ad info or a missing ad type, since the
     * null-safe chain then yields null, which never equals the reward video type.
     */
    private fun isRewardVideo(adWorker: AdWorker?): Boolean {
        return  ((adWorker?.getLoadedAdInfo()?.getAdType()?.type) == AdSourceType.REWARD_VIDEO.type)
    }

}
