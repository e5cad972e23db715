package com.telmeno.core.base.net;

import android.content.Context;

/**
 * 广告sdk一个服务的请求客户端：子类给出服务名
 */
public abstract class BaseNetClient {

    protected final Context context;

    protected BaseNetClient(Context context) {
        this.context = context;
    }

    protected abstract String getServerName();
}
