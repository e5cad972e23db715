/*
 * Logs a failed statistics request with its version; the cached version is left unchanged, so a
 * later fetchIfNewer call with that version will request it again.
 */
package com.syvetor.business.statistics

import com.android.volley.Response
import com.android.volley.VolleyError
import com.syvetor.business.utils.LogUtils
import com.syvetor.vipgift.StringDecoder

internal class VersionErrorListener(private val version: Int) : Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        LogUtils.e(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + version
        )
    }
}
