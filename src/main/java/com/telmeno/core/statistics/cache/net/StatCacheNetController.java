/*
 * Connects the stat upload scheduler to the network. Records and flushes go straight to a
 * StatUploadScheduler built with this object. When the scheduler calls upload, the batch is POSTed
 * to STAT_PATH. A successful reply goes to the scheduler's recordJson, and a failure is only
 * logged.
 */
package com.telmeno.core.statistics.cache.net;

import android.content.Context;

import com.android.volley.Request;
import com.syvetor.business.utils.LogUtils;
import com.telmeno.core.base.net.BaseNetController;

import org.json.JSONObject;

import unnamed.StatConfig;
import unnamed.StatSink;
import unnamed.StatUploadScheduler;

/**
 * 统计先进缓存，由 {@link StatUploadScheduler} 成批取出后 POST 到统计接口；服务端的确认交回缓存处理
 */
public class StatCacheNetController extends BaseNetController implements StatSink, StatConfig {

    private static final String TAG = "StatCacheNetController";

    /** 统计上报接口所在的路径 */
    public static final String STAT_PATH = "adcore/stat/upload";

    private final StatUploadScheduler scheduler;

    public StatCacheNetController(Context context) {
        super(context);
        // The scheduler is given this object as its sink and config, so it is built in the
        // constructor before any record or flush can reach it.
        this.scheduler = new StatUploadScheduler(this);
    }

    @Override
    protected String getPath() {
        return STAT_PATH;
    }

    @Override
    public void record(String event, JSONObject json) {
        scheduler.record(event, json);
    }

    @Override
    public void flush() {
        scheduler.flush();
    }

    @Override
    public void upload(JSONObject requestData) {
        newRequest().setUrl(buildUrl(null))
                .setMethod(Request.Method.POST)
                .setBody(requestData)
                .setSuccessListener(scheduler::recordJson)
                .setErrorListener(error -> LogUtils.e(TAG, "stat upload failed: " + error))
                .build()
                .execute();
    }
}
