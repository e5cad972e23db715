/*
 * Declares the push service supplied through ARouter. It covers lifecycle calls, alias binding,
 * registration id and push info lookup, event tracking and posting a notification. Lifecycle
 * methods come in three forms, with no argument, with an Application or with an Activity, and the
 * interface does not fix the order in which they are called.
 */
package com.syvetor.business.router.push;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPushService extends IProvider {

    void initialize();

    void start();

    void stop();

    void initWithApplication(Application application);

    void startWithApplication(Application application) ;

    void initWithActivity(Activity mainActivity);

    void startWithActivity(Activity mainActivity);

    void bindAlias(String alias);

    String getRegistrationId();

    void trackEvent(String value);

    String getPushInfo();

    void showNotification(Context context, int id, PendingIntent pendingIntent, String largeIcon, String title,
                          String content, String subText, int priority, String category, String channelId
    );
}
