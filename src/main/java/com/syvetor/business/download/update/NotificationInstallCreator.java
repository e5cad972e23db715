/*
 * Shows the install prompt as a notification instead of a dialog: createDialog registers a
 * broadcast receiver, posts the notification and returns null. Tapping the notification or swiping
 * it away fires one of two broadcast PendingIntents with different actions. The inner receiver
 * then unregisters itself, calls install() for a tap and nothing() otherwise, and cancels the
 * notification by its stored id. notificationManager, installReceiver and notificationId are set
 * in createDialog and showNotification and read later by the receiver, so the receiver must be
 * created before registerActionReceiver runs.
 */
package com.syvetor.business.download.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.syvetor.base.utils.SystemUtils;
import com.syvetor.business.R;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.UUID;

import unnamed.BaseInstallPrompt;

public class NotificationInstallCreator extends BaseInstallPrompt {

    private static final String CHANNEL_ID = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String CHANNEL_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Both PendingIntents use request code 100, so the action alone tells the click broadcast from
     * the dismiss broadcast.
     */
    private static final String ACTION_CLICK = "com.syvetor.business.download.update.INSTALL_CLICK";
    private static final String ACTION_DISMISS = "com.syvetor.business.download.update.INSTALL_DISMISS";

    private NotificationManager notificationManager;

    private RequestInstallReceiver installReceiver;
    private int notificationId;

    @Override
    public Dialog createDialog(Activity activity) {
        this.installReceiver = new RequestInstallReceiver();
        this.registerActionReceiver(activity);
        this.showNotification(activity);
        return null;
    }

    private void showNotification(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int smallIcon = DeviceUtils.isSpecialRom() ?
                R.drawable.business_app_icon_small
                :
                R.drawable.business_app_icon_small_white;

        // Sound is set to null, the vibration pattern is a single zero and the lights are off. The
        // auto-cancel setting here is replaced later when flags are assigned.
        Notification.Builder builder = new Notification.Builder(context)
                .setDefaults(8)
                .setContentTitle(SystemUtils.getAppLabel(context, context.getPackageName()))
                .setContentText(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setVibrate(new long[]{0})
                .setLights(0, 0, 0)
                .setSound(null)
                .setDeleteIntent(createDismissIntent(context))
                .setContentIntent(createClickIntent(context))
                .setAutoCancel(false);
        // On API 26 and later a notification needs a channel; it is created here silent and with
        // no vibration, and then assigned to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager
                    .IMPORTANCE_HIGH);
            channel.setSound(null, null);
            channel.setVibrationPattern(new long[0]);
            this.notificationManager.createNotificationChannel(channel);
            builder.setChannelId(CHANNEL_ID);
        }
        Notification notification = builder.build();
        // Assigning flags replaces every flag the builder set. On the matched device type the
        // notification is also marked ongoing, so it cannot be swiped away there. Everywhere else
        // only FLAG_AUTO_CANCEL remains, which removes the notification on tap.
        if (DeviceUtils.getDeviceType() == DeviceUtils.TYPE_OPPO) {
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification
                    .FLAG_ONGOING_EVENT;
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        // The id is random per notification and non-negative, except when the hash is
        // Integer.MIN_VALUE: Math.abs overflows and returns that same negative value.
        notificationId = Math.abs(UUID.randomUUID().hashCode());
        notificationManager.notify(notificationId, notification);
        PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
    }

    private PendingIntent createDismissIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION_DISMISS);
        // PushAutoTrackHelper is given the intent before the PendingIntent is created and both
        // afterwards. FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same action
        // and request code, so intents from older notifications of this kind stop working.
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT);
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
        // The receiver is registered on the activity passed to createDialog and listens for both
        // actions.
        context.registerReceiver(installReceiver, filter);
    }

    private void unregisterActionReceiver(Context context) {
        context.unregisterReceiver(installReceiver);
    }


    public class RequestInstallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            System.out.println(intent);
            // Unregistering before acting means only the first click or dismiss broadcast is
            // handled.
            unregisterActionReceiver(context);
            if (ACTION_CLICK.equals(intent.getAction())) {
                install();
            } else {
                nothing();
            }
            // Cancelling by notificationId removes the notification in both cases, including when
            // it was marked ongoing.
            notificationManager.cancel(notificationId);
        }
    }
}
