/*
 * Returns the default Volley queue from VolleyQueues, so SDK and business requests share one
 * queue.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.syvetor.business.net.VolleyQueues;

/**
 * 广告sdk请求共用的 Volley 队列：与业务请求同一个队列
 */
public class RequestQueueProvider {

    private RequestQueueProvider() {
    }

    public static RequestQueue getRequestQueue(Context context) {
        return VolleyQueues.getDefaultQueue(context);
    }
}
