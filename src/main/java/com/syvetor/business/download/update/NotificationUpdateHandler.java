/*
 * Shows a download's progress as a system notification: createCallback gives each DownloadTask a
 * NotificationProgressCallback bound to the given activity. The callback posts its notification as
 * soon as it is constructed. It reposts it from its builder on start and on each new whole
 * percent, and removes it on completion or error. On completion it hands control to the complete
 * handler held in the inherited mExtra. Every posting is also reported to the Sensors analytics
 * push tracker.
 */
package com.syvetor.business.download.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.base.utils.SystemUtils;
import com.syvetor.business.R;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.UUID;

import unnamed.ChannelConfig;
import unnamed.DownloadCallback;
import unnamed.DownloadTask;
import unnamed.UpdateHandler;

public class NotificationUpdateHandler extends UpdateHandler {

    public static final String CHANNEL_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CHANNEL_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static ChannelConfig createSpec() {
        return new ChannelConfig(CHANNEL_ID, CHANNEL_NAME);
    }

    @Override
    public DownloadCallback createCallback(DownloadTask downloadTask, Activity attachActivity) {
        // Each call makes a fresh callback with its own notification.
        return new NotificationProgressCallback(attachActivity);
    }

    private class NotificationProgressCallback implements DownloadCallback {

        /**
         * Last whole percent posted; starts at 0 and only rises.
         */
        int progress;
        NotificationManager mNotificationManager;        // 通知管理器
        Notification.Builder mBuilder;     // 将builder定位成成员变量
        int mId = 0;//通知的唯一标识。后面可以更新和取消

        NotificationProgressCallback(Activity activity) {
            mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

            int icon = DeviceUtils.isSpecialRom() ? R.drawable.business_app_icon_small : R.drawable.business_app_icon_small_white;
            mBuilder = new Notification.Builder(activity).setDefaults(8)
                    .setContentTitle(SystemUtils.getAppLabel(activity, activity.getPackageName()))
                    .setContentText(StringDecoder.decode(new byte[]{}, new byte[]{})).setSmallIcon(icon)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setVibrate(new long[]{0})
                    .setLights(0, 0, 0)
                    .setSound(null) // 将sound属性设置为null即可
                    .setAutoCancel(false);
            // Channels exist only from API 26; the channel gets high importance with sound and
            // vibration cleared, and the builder is pointed at it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(null, null);
                channel.setVibrationPattern(new long[0]);
                mNotificationManager.createNotificationChannel(channel);
                mBuilder.setChannelId(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            Notification notification = mBuilder.build();
            // These flags apply only to this first posting; later posts rebuild from mBuilder,
            // which was set with setAutoCancel(false) and no ongoing flag. Devices reported as
            // TYPE_OPPO also get FLAG_ONGOING_EVENT.
            if (DeviceUtils.getDeviceType() == DeviceUtils.TYPE_OPPO) {
                notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
            } else {
                notification.flags = Notification.FLAG_AUTO_CANCEL;
            }
            // A random id per callback keeps concurrent downloads in separate notifications; the
            // same id is reused for every update and the final cancel.
            mId = Math.abs(UUID.randomUUID().hashCode());
            mNotificationManager.notify(mId, notification);
            //SensorsData -> _TRACK_NOTIFY_METHOD
            PushAutoTrackHelper.onNotify(mNotificationManager, mId, notification);
        }

        @Override
        public void onStart() {
            Notification notification = mBuilder.build();
            mNotificationManager.notify(mId, notification);
            //SensorsData -> _TRACK_NOTIFY_METHOD
            PushAutoTrackHelper.onNotify(mNotificationManager, mId, notification);
        }

        @Override
        public void onComplete(File target) {
            mNotificationManager.cancel(mId);
            // Cancels first, then runs the complete handler with the activity currently on top
            // rather than the one given to the constructor.
            NotificationUpdateHandler.this.mExtra.getCompleteHandler().handle(ActivityUtils.getTopActivity());
        }

        @Override
        public void onProgress(long current, long total) {
            // Percentage from the byte counts in float, truncated by the int cast: current 512 of
            // total 2048 gives 0.25 × 100 = 25.
            int downloaded = (int) ((current * 1f / total) * 100);
            // With progress 24, a call giving 25 reposts; a further call still at 25 posts
            // nothing.
            if (progress < downloaded) {
                progress = downloaded;
                mBuilder.setProgress(100, downloaded, false);
                Notification notification = mBuilder.build();
                mNotificationManager.notify(mId, notification);
                PushAutoTrackHelper.onNotify(mNotificationManager, mId, notification);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Only removes the notification; nothing is shown or rethrown.
            mNotificationManager.cancel(mId);
        }

    }
}
