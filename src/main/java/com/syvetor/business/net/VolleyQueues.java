/*
 * Holds three lazily created, process-wide Volley request queues, each backed by OkHttp with a
 * Stetho network interceptor. The getters are synchronized on the class, so concurrent first calls
 * create one queue. Later calls return the cached instance and ignore the context passed.
 * createQueue builds started queues with a disk cache under the app cache directory and a chosen
 * thread count.
 */
package com.syvetor.business.net;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.Volley;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;

import java.io.File;

import okhttp3.OkHttpClient;

import unnamed.DebugConfig;
import unnamed.OkHttpStack;

public class VolleyQueues {
    private static RequestQueue defaultQueue;
    private static RequestQueue networkQueue;
    private static RequestQueue backgroundQueue;

    private VolleyQueues() {
        super();
    }

    public static synchronized RequestQueue getDefaultQueue(Context context) {
        RequestQueue queue;
        if(VolleyQueues.defaultQueue == null) {
            // The default queue keeps Volley.newRequestQueue's own cache and dispatcher settings,
            // and no thread count is given.
            queue = Volley.newRequestQueue(context, new OkHttpStack(new OkHttpClient.Builder().addNetworkInterceptor(new StethoInterceptor()).build()));
            VolleyQueues.defaultQueue = queue;
        }

        queue = VolleyQueues.defaultQueue;
        return queue;
    }

    public static synchronized RequestQueue getNetworkQueue(Context context) {
        if(VolleyQueues.networkQueue == null) {
            // Uses at least six network threads. With 8 cores this gives max(6, 7) = 7; with 4
            // cores it gives 6.
            VolleyQueues.networkQueue = VolleyQueues.createQueue(context, Math.max(6, Runtime.getRuntime().availableProcessors() - 1));
        }

        return VolleyQueues.networkQueue;
    }

    public static synchronized RequestQueue getBackgroundQueue() {
        if(VolleyQueues.backgroundQueue == null) {
            // Uses between one and four threads: 8 cores give min(4, 7) = 4, and one core gives
            // min(4, max(1, 0)) = 1. It takes the application context, so callers pass none.
            VolleyQueues.backgroundQueue = VolleyQueues.createQueue(AppUtils2.getApplication(), Math.min(4, Math.max(1, Runtime.getRuntime().availableProcessors() - 1)));
        }

        return VolleyQueues.backgroundQueue;
    }

    public static RequestQueue createQueue(Context context, int threadCount) {
        File cacheDir = new File(context.getCacheDir(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addNetworkInterceptor(new StethoInterceptor());
        DebugConfig.isEnabled();
        OkHttpClient client = builder.build();

        BasicNetwork network = new BasicNetwork(new OkHttpStack(client));
        // Responses are delivered one at a time on AsyncTask's serial executor, not the main
        // thread, so callbacks must not assume the UI thread.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network, threadCount, new ExecutorDelivery(AsyncTask.SERIAL_EXECUTOR));
        // The queue is started before it is returned, so added requests begin dispatching at once.
        queue.start();
        return queue;
    }
}
