/*
 * Turns each connectivity broadcast into a NetworkStateEvent posted on the default EventBus. The
 * event carries 0 when there is an active network that is available, and 1 otherwise.
 */
package com.syvetor.business.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

import unnamed.NetworkStateEvent;

/**
 * 网络变化监听
 */
public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Hands the broadcast to the analytics SDK's tracking helper before any other handling.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  //获取系统的连接服务
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();      //获取网络的连接情况
        // getActiveNetworkInfo can return null when no network is active. That case posts 1, the
        // same value as an unavailable network.
        if (activeNetInfo != null && activeNetInfo.isAvailable()){
            EventBus.getDefault().post(new NetworkStateEvent(0));
        } else {
            EventBus.getDefault().post(new NetworkStateEvent(1));
        }
    }

}
