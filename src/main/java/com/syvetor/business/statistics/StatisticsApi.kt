/*
 * Builds and queues one JSON statistics request per call. It signs the request address from a
 * decoded string and getEndpoint using the current debug flag, adds the caller's type to light
 * parameters, wraps them, and queues the request with caching on. A synchronized lazy singleton
 * supplies the only instance, and each call returns a NetRequest handle.
 */
package com.syvetor.business.statistics

import com.android.volley.Response
import com.syvetor.business.net.BaseRequest
import com.syvetor.business.net.BusinessJsonRequest
import com.syvetor.business.net.NetRequest
import com.syvetor.business.net.RequestParams
import com.syvetor.business.utils.AppUtils2
import com.syvetor.vipgift.StringDecoder
import kotlin.LazyThreadSafetyMode
import org.json.JSONObject
import unnamed.DebugConfig

/**
 * 统计接口
 *
 * 调用入口：`StatisticsApi.getInstance().requestStatistics(type, listener, errorListener)`。
 * type 由上层调用方显式传入。
 */
class StatisticsApi : BaseRequest(AppUtils2.getApplication()) {

    fun requestStatistics(type: Int, listener: Response.Listener<JSONObject?>, errorListener: Response.ErrorListener): NetRequest {
        // 1. 计算请求地址：每次读取 DebugConfig.isDebug()。
        val sealed = RequestParams.signWithAuth(StringDecoder.decode(byteArrayOf(), byteArrayOf()), endpoint, DebugConfig.isDebug())
        // 2. 构建轻量参数。
        val params = RequestParams.buildLightParams(context)
        // 3. 自定义字段：type（由调用方传入，原样透传进最终请求体）。
        params.put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), type)
        // 4. 包装请求体：由 RequestParams 集中处理。
        val wrapped = RequestParams.wrapParams(params, DebugConfig.isDebug())
        val request = BusinessJsonRequest(sealed, wrapped, listener, errorListener)
        // With Volley caching on, the queue may answer a repeated identical request from its
        // cache.
        request.setShouldCache(true)
        requestQueue.add(request)
        return NetRequest.of(request)
    }

    /**
     * requestStatistics reads this while signing the address, so it is decoded again on every
     * request.
     */
    override fun getEndpoint(): String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    companion object {
        // SYNCHRONIZED ensures concurrent first calls create exactly one instance.
        private val lazyInstance: Lazy<StatisticsApi> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { StatisticsApi() }

        fun getInstance(): StatisticsApi = lazyInstance.value
    }
}
