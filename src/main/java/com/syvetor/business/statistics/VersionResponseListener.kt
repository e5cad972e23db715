/*
 * Marks a version as fetched once its request succeeds: logs the version and saves it to
 * RemoteVersionChecker, ignoring the response body, which may be null.
 */
package com.syvetor.business.statistics

import com.android.volley.Response
import com.syvetor.business.utils.LogUtils
import com.syvetor.vipgift.StringDecoder
import org.json.JSONObject

internal class VersionResponseListener<T>(private val version: Int) : Response.Listener<JSONObject?> {

    override fun onResponse(response: JSONObject?) {
        LogUtils.log(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + version
        )

        RemoteVersionChecker.saveVersionOf(RemoteVersionChecker, version)
    }
}
