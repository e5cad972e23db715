/*
 * Shows the update prompt as a notification: createDialog registers a receiver, posts the
 * notification and returns null, so no dialog appears. The notification uses the channel described
 * by NotificationUpdateHandler's spec, which is registered through NotificationHelper before the
 * builder takes its CHANNEL_ID. A tap fires an UPDATE_CLICK broadcast that leads to install(), and
 * a swipe fires UPDATE_DISMISS, which leads to nothing(). In either case the receiver unregisters
 * itself and cancels the notification by its stored id.
 */
package com.syvetor.business.download.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.app.NotificationCompat;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.UUID;

import unnamed.BaseUpdatePrompt;
import unnamed.NotificationHelper;
import unnamed.UpdateInfo;

public class NotificationUpdateCreator extends BaseUpdatePrompt {

    /**
     * These actions differ from the install prompt's, so both receivers can be registered at once
     * without catching each other's broadcasts.
     */
    private static final String ACTION_CLICK = "com.syvetor.business.download.update.UPDATE_CLICK";
    private static final String ACTION_DISMISS = "com.syvetor.business.download.update.UPDATE_DISMISS";

    NotificationManager notificationManager;
    private RequestUpdateReceiver updateReceiver;
    private UpdateInfo pendingUpdate;
    int notificationId;


    @Override
    public Dialog createDialog(Activity activity) {
        updateReceiver = new RequestUpdateReceiver();
        registerActionReceiver(activity);
        showNotification(activity);
        pendingUpdate = pendingUpdate;
        return null;
    }

    private void showNotification(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel spec is registered before the builder uses CHANNEL_ID, so the channel exists
        // when the notification is posted on API 26 and later.
        NotificationHelper.getInstance(context).register(NotificationUpdateHandler.createSpec(), false, true);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationUpdateHandler.CHANNEL_ID);

        // With auto-cancel on, tapping the notification removes it.
        builder.setAutoCancel(true)
                .setSmallIcon(R.mipmap.business_app_icon)
                .setContentTitle(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setContentText(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setDeleteIntent(createDismissIntent(context))
                .setContentIntent(createClickIntent(context));
        Notification notification = builder.build();
        // The id is random and non-negative, except when the hash is Integer.MIN_VALUE, where
        // Math.abs returns the same negative value. The receiver reads this field later to cancel
        // the notification.
        notificationId = Math.abs(UUID.randomUUID().hashCode());
        notificationManager.notify(notificationId, notification);
        PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
    }

    private PendingIntent createDismissIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION_DISMISS);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // FLAG_CANCEL_CURRENT with request code 100 cancels any earlier PendingIntent for the same
        // action, so only the newest update notification's intents stay valid.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }

    private PendingIntent createClickIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION_CLICK);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }

    private void registerActionReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CLICK);
        filter.addAction(ACTION_DISMISS);
        // The receiver is registered on the activity passed to createDialog and handles only the
        // two update actions.
        context.registerReceiver(updateReceiver, filter);
    }

    private void unregisterActionReceiver(Context context) {
        context.unregisterReceiver(updateReceiver);
    }


    public class RequestUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            System.out.println(intent);
            // Unregistering first means a later broadcast from a stale intent reaches no handler,
            // and install() or nothing() runs once.
            unregisterActionReceiver(context);
            if (ACTION_CLICK.equals(intent.getAction())) {
                install();
            } else {
                nothing();
            }
            // The notification is cancelled by notificationId after either action, so a dismissed
            // or tapped prompt leaves nothing behind.
            notificationManager.cancel(notificationId);
        }
    }
}
