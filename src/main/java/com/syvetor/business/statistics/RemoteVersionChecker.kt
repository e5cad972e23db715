/*
 * Keeps the statistics version last confirmed by the server and makes a request only when asked
 * for a higher number. The version is cached in memory and in the default MMKV. It advances only
 * when VersionResponseListener's success callback calls saveVersionOf.
 */
package com.syvetor.business.statistics

import com.syvetor.business.utils.LogUtils
import com.syvetor.vipgift.StringDecoder
import com.tencent.mmkv.MMKV

/**
 * 统计类 远程版本号检查
 *
 */
object RemoteVersionChecker {

    @JvmField
    val TAG: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField
    val versionKey: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    // -5 表示尚未从缓存读取
    private var cachedVersion: Int = -5
        get() {
            // While -5 holds, each read tries storage again; a missing key or no MMKV instance
            // keeps -5, so with nothing cached any version above -5 is fetched.
            if (field == -5) {
                val kv: MMKV? = MMKV.defaultMMKV()
                if (kv != null){
                    field = kv.getInt(versionKey, -5)
                }
            }
            return field
        }
        set(value) {
            // Every assignment is persisted under versionKey and logged.
            field = value
            val kv: MMKV? = MMKV.defaultMMKV()
            if (kv != null){
                kv.putInt(versionKey, value)
            }

            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + value)
        }

    fun fetchIfNewer(version: Int) {
        LogUtils.log(
            TAG,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + version + StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ) + cachedVersion
        )
        // 当前版本号小于等于本地缓存版本号，无需联网
        if (version <= cachedVersion) {
            LogUtils.log(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            return
        }
        // Example: with 3 cached, a call with 3 is skipped and a call with 4 sends a request; a
        // failed request leaves 3, so the next call with 4 tries again.
        try {
            StatisticsApi.getInstance().requestStatistics(version, VersionResponseListener<Any?>(version), VersionErrorListener(version))
        } catch (e: Exception) {
            e.stackTrace
            LogUtils.logError(TAG, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + e)
        }
    }

    /**
     * Assigns through the cachedVersion setter, so the value is also persisted.
     */
    fun saveVersionOf(remoteVersionChecker: RemoteVersionChecker, version: Int) {
        cachedVersion = version
    }

    const val CODE_MINUS_1 = -1
    const val CODE_MINUS_2 = -2
    const val CODE_MINUS_3 = -3
    const val CODE_MINUS_4 = -4
}
