/*
 * Sends one fixed analytics event with code 26, using TAG as the event name.
 */
package com.syvetor.business.statistics

import com.syvetor.business.utils.AnalyticsUtils
import com.syvetor.vipgift.StringDecoder
import org.json.JSONException
import org.json.JSONObject

object ReportSender {
    private val TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    fun report() {
        val jsonObject: JSONObject = buildEvent(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 26)
        AnalyticsUtils.trackEvent(TAG, jsonObject)
    }

    /**
     * Builds the same shape as AdStatisticsReporter's builder: a data field and a code field; a
     * JSONException leaves a partly filled object that is still returned.
     */
    private fun buildEvent(data: String?, code: Int): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), data)
            jsonObject.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), code)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject
    }
}
