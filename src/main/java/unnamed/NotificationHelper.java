/*
 * Builds and posts Android notifications, reporting each post it makes to PushAutoTrackHelper. A
 * process-wide singleton keeps the NotificationManager for showNotification and register, which
 * post a caller-made builder after creating or rebuilding its channel on API 26 and up.
 * showStyledNotification builds the notification itself: it fills placeholders in the custom title
 * and text, then either posts a standard builder or hands off to showCustomNotification. That
 * method renders a custom RemoteViews layout, adapts text colours to the system notification
 * background and may wait for an image load before posting. Sound comes from a key mapped to a raw
 * resource.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvetor.business.R;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.LinkedList;

public class NotificationHelper {

    /**
     * Volatile so the double-checked locking in getInstance never sees a half-built instance.
     */
    private static volatile NotificationHelper instance;
    private final NotificationManager notificationManager;

    private NotificationHelper(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Only the first caller's context is used to fetch the NotificationManager; later contexts are
     * ignored.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Only ensures the channel exists, rebuilding it if present, and posts nothing.
     */
    public void showNotification(ChannelConfig channelConfig) {
        register(channelConfig, true, false);
    }

    public void showNotification(int id, ChannelConfig channelConfig, Notification.Builder builder, boolean rebuild, boolean isSoundless) {
        showNotification(null, id, channelConfig, builder, rebuild, isSoundless);
    }

    /**
     * Below API 26 the builder is posted without a channel and channelConfig is unused. Tag and id
     * together identify the notification, so posting again with the same pair replaces it.
     */
    public void showNotification(String tag, int id, ChannelConfig channelConfig, Notification.Builder builder, boolean rebuild, boolean isSoundless) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            register(channelConfig, rebuild, isSoundless);
            builder.setChannelId(channelConfig.channelId);
        }
        Notification notification = builder.build();
        notificationManager.notify(tag, id, notification);
        PushAutoTrackHelper.onNotify(notificationManager, tag, id, notification);
    }

    public void cancelAll() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * Keeps an existing channel unless rebuild is set, because the system keeps a channel's sound
     * and vibration once it is created; deleting and recreating it is how new isSoundless settings
     * get applied. Does nothing below API 26 or without a NotificationManager.
     */
    public void register(ChannelConfig channelConfig, boolean rebuild, boolean isSoundless) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null) return;
            String channelId = channelConfig.channelId;
            String channelName = channelConfig.channelName;
            if (notificationManager.getNotificationChannel(channelId) == null) {
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                applyChannelSettings(isSoundless, channel);
                notificationManager.createNotificationChannel(channel);
            } else if (rebuild) {
                notificationManager.deleteNotificationChannel(channelId);
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                applyChannelSettings(isSoundless, channel);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Both branches clear the vibration pattern; soundless channels also get no sound, lights or
     * vibration, while the others use the default notification sound with lights and vibration on.
     */
    private void applyChannelSettings(boolean isSoundless, NotificationChannel channel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (isSoundless) {
                channel.setSound(null, null);
                channel.setVibrationPattern(new long[]{});
            } else {
                channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                channel.setVibrationPattern(new long[]{});
            }
            channel.enableLights(!isSoundless);
            channel.enableVibration(!isSoundless);
        }
    }

    /**
     * Style codes for showStyledNotification: 1 and 2 select the custom layout with the image on
     * the right or left, and 3 drops the large icon.
     */
    private final int styleSound = 1;
    private final int styleVibrate = 2;
    private final int styleSilent = 3;
    /**
     * Matched against the soundKey argument in getSoundUri.
     */
    private final String soundKeyIphone = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final String soundKeyGold = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Tokens searched for in the custom title and text and replaced by the nickname and the target
     * name.
     */
    private final String placeholder = StringDecoder.decode(new byte[]{}, new byte[]{});
    private final String placeholderTarget = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The custom path needs both customTitle and customText non-empty; otherwise title and text
     * are used as given. On the custom path, styles 1 and 2 go to showCustomNotification and
     * return, while style 3 or any other value falls through to the standard builder. Title and
     * text are parsed as HTML either way.
     */
    public void showStyledNotification(Context context, ChannelConfig channelConfig, int id,
                                       final PendingIntent pendingIntent, String title, String text,
                                       String customTitle, String customText, final int style,
                                       final String imageUrl, String soundKey) {
        final Uri soundUri = getSoundUri(context, soundKey);
        String finalTitle, finalText;
        if (!TextUtils.isEmpty(customTitle) && !TextUtils.isEmpty(customText)) {
            // Falls back to this default unless UserManager has a non-empty nickname.
            String nickname = StringDecoder.decode(new byte[]{}, new byte[]{});
            String setNickName = UserManager.getInstance().getNickName();
            if (!TextUtils.isEmpty(setNickName)) {
                nickname = setNickName;
            }
            String targetName = StringDecoder.decode(new byte[]{}, new byte[]{});
            IAccountService service = ServiceRouter.getInstance().getAccountService();
            if (customTitle.contains(placeholder)) {
                customTitle = customTitle.replace(this.placeholder, nickname);
            }
            if (customTitle.contains(this.placeholderTarget)) {
                customTitle = customTitle.replace(this.placeholderTarget, targetName);
            }
            finalTitle = customTitle;
            if (customText.contains(placeholder)) {
                customText = customText.replace(this.placeholder, nickname);
            }
            if (customText.contains(this.placeholderTarget)) {
                customText = customText.replace(this.placeholderTarget, targetName);
            }
            finalText = customText;
            if (style == styleSound || style == styleVibrate) {
                showCustomNotification(context, channelConfig, id, pendingIntent, finalTitle, finalText, style, imageUrl, soundUri);
                return;
            }
        } else {
            finalTitle = title;
            finalText = text;
        }

        // Posts through the manager from the passed context, not the singleton's field, and with
        // no tag.
        Notification.Builder builder = buildBuilder(context, pendingIntent, soundUri);
        builder.setContentTitle(Html.fromHtml(finalTitle));
        builder.setContentText(Html.fromHtml(finalText));
        // Any style other than 3, unknown values included, gets the app icon as its large icon.
        if (style != styleSilent) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.business_app_icon));
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        setupChannel(channelConfig, soundUri, builder, notificationManager);

        Notification notification = builder.build();
        // Assigning flags replaces every flag the builder set; OPPO devices also get
        // FLAG_ONGOING_EVENT.
        if (com.syvetor.business.utils.DeviceUtils.getDeviceType() == com.syvetor.business.utils.DeviceUtils.TYPE_OPPO) {
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }

        notificationManager.notify(id, notification);
        PushAutoTrackHelper.onNotify(notificationManager, id, notification);
    }

    /**
     * Styles 1 and 2 show the image slot on the right or left and hide the other; any other style
     * hides both and leaves remoteImageViewId at 0, which skips the image load.
     */
    private void showCustomNotification(final Context context, ChannelConfig channelConfig, int id,
                                        final PendingIntent pendingIntent, String title, String text,
                                        int style, final String imageUrl, final Uri soundUri) {

        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom);
        remoteViews.setTextViewText(R.id.tv_title, Html.fromHtml(title));
        remoteViews.setTextViewText(R.id.tv_content, Html.fromHtml(text));
        int remoteImageViewId = 0;
        switch (style) {
            case styleSound:
                remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_right, View.VISIBLE);
                remoteImageViewId = R.id.iv_right;
                break;
            case styleVibrate:
                remoteViews.setViewVisibility(R.id.iv_left, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
                remoteImageViewId = R.id.iv_left;
                break;
            default:
                remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
                break;
        }

        //针对自定义通知栏 Title/Content 文字颜色问题
        try {
            // Failures while probing the system layout are caught, leaving the layout's own
            // colours.
            if (isDarkBackground(context)) {
                remoteViews.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.custom_notification_title_color));
                remoteViews.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.custom_notification_content_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Notification.Builder builder = buildBuilder(context, pendingIntent, soundUri);
        // setContent returns the same builder, so _builder and builder refer to one object.
        Notification.Builder _builder = builder.setContent(remoteViews);

        final NotificationManager systemManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        setupChannel(channelConfig, soundUri, _builder, systemManager);

        // Built before any image arrives; when an image is loaded, posting waits until Glide
        // finishes, so a slow load delays the notification itself.
        final Notification builtNotification = builder.build();
        // Always ongoing as well as auto-cancel, unlike the standard path, where only OPPO devices
        // get ongoing.
        builtNotification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;

        // Effectively final copy for use inside the anonymous listener.
        final int remoteImageViewId2 = remoteImageViewId;
        if (remoteImageViewId != 0 && !TextUtils.isEmpty(imageUrl)) {
            // Glide is started from the main thread; submit() loads in the background and the
            // listener decides when to post.
            MainThreadExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    Glide.with(context.getApplicationContext())
                            .asBitmap()
                            .load(imageUrl)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    if (systemManager != null) {
                                        systemManager.notify(id, builtNotification);
                                        PushAutoTrackHelper.onNotify(systemManager, id, builtNotification);
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    remoteViews.setImageViewBitmap(remoteImageViewId2, resource);
                                    if (systemManager != null) {
                                        systemManager.notify(id, builtNotification);
                                        PushAutoTrackHelper.onNotify(systemManager, id, builtNotification);
                                    }
                                    return true;
                                }
                            })
                            .submit();
                }
            });
        } else {
            if (systemManager != null) {
                systemManager.notify(id, builtNotification);
                PushAutoTrackHelper.onNotify(systemManager, id, builtNotification);
            }
        }

    }


    /**
     * Shared base for both paths: the small icon depends on the ROM check, PRIORITY_MAX and
     * setSound act below API 26, where channels do not apply, and the notification is
     * auto-cancelled, stamped with the current time and private on the lock screen.
     */
    private Notification.Builder buildBuilder(Context context, PendingIntent pendingIntent, Uri soundUri) {
        int appIcon = com.syvetor.business.utils.DeviceUtils.isSpecialRom() ? R.drawable.business_app_icon_small : R.drawable.business_app_icon_small_white;
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(appIcon) // 必须设置，否则无法显示通知
                .setSound(soundUri)
                .setPriority(Notification.PRIORITY_MAX) // 设置优先级，以便显示通知
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        }
        return builder;
    }

    /**
     * Unlike register, creates the channel on every call at IMPORTANCE_HIGH; if the id already
     * exists the system keeps that channel's sound, so soundUri only takes effect for a new
     * channel id.
     */
    private void setupChannel(ChannelConfig channelConfig, Uri soundUri, Notification.Builder builder, NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = channelConfig.channelId;
            String channelName = channelConfig.channelName;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            setChannelSound(soundUri, channel);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(channelConfig.channelId);
        }
    }

    /**
     * A null soundUri leaves the new channel's default sound in place.
     */
    private void setChannelSound(Uri soundUri, NotificationChannel channel) {
        if (soundUri == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel.setSound(soundUri,
                    new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build());
        }
    }

    /**
     * soundKey must be non-null, since equals is called on it; a key matching neither known key
     * yields null, which setChannelSound skips.
     */
    private Uri getSoundUri(Context context, String soundKey) {
        Uri soundUri = null;
        if (soundKey.equals(soundKeyIphone)) {
            // Builds a resource URI from the package name and the raw resource id.
            soundUri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + R.raw.notify_iphone);
        } else if (soundKey.equals(soundKeyGold)) {
            soundUri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + R.raw.notify_gold);
        }
        return soundUri;
    }

    //判断notification是否为深色背景
    private boolean isDarkBackground(Context context) {
        // Dark means the system text colour is far from black, that is, light text. A white title
        // colour is about 441.7 from black, above 180, so the background is dark; a grey of 0x44
        // per channel is about 117.8 away, so it is not.
        int defaultColor = getDefaultTextColor(context);
        return !isColorSimilar(Color.BLACK, defaultColor);
    }

    /**
     * Finds the text colour the platform uses by building an empty notification, inflating its
     * default content layout and reading the title TextView, or searching the whole tree when
     * there is no title view. From API 24 the layout comes from createContentView, below that from
     * notification.contentView.
     */
    private int getDefaultTextColor(Context context) {
        Notification.Builder builder = new Notification.Builder(context);
        Notification notification = builder.build();
        RemoteViews views;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            views = builder.createContentView();
        } else {
            views = notification.contentView;
        }
        int layoutId = views.getLayoutId();

        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);

        int textColor = 0;
        if (layout.findViewById(android.R.id.title) != null) {
            textColor = ((TextView) layout.findViewById(android.R.id.title)).getCurrentTextColor();
        } else {
            textColor = findTextColor(layout);
        }
        return textColor;
    }


    /**
     * Euclidean distance in RGB with alpha forced opaque; colours closer than 180 count as
     * similar. The largest possible distance, black to white, is sqrt(3 × 255²) ≈ 441.7.
     */
    private boolean isColorSimilar(int color1, int color2) {
        int simThreshold = 180;

        color1 |= 0xFF000000;
        color2 |= 0xFF000000;

        int diffR = Color.red(color1) - Color.red(color2);
        int diffG = Color.green(color1) - Color.green(color2);
        int diffB = Color.blue(color1) - Color.blue(color2);

        double distance = diffR * diffR + diffG * diffG + diffB * diffB;
        distance = Math.sqrt(distance);

        return distance < simThreshold;
    }

    /**
     * Breadth-first walk using the list as a queue: nested ViewGroups are appended, and the head
     * is removed after its children are scanned. Each TextView whose colour is not -1 (opaque
     * white) overwrites the result, so the last one in walk order wins; with none found it returns
     * 0, which isColorSimilar treats as black.
     */
    private int findTextColor(ViewGroup layout) {
        int textColor = 0;
        LinkedList<ViewGroup> container = new LinkedList<>();
        container.add(layout);
        while (container.size() > 0) {
            ViewGroup viewGroup = container.getFirst();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    container.add((ViewGroup) viewGroup.getChildAt(i));
                } else if (viewGroup.getChildAt(i) instanceof TextView) {
                    if (((TextView) viewGroup.getChildAt(i)).getCurrentTextColor() != -1) {
                        textColor = ((TextView) viewGroup.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            container.remove(viewGroup);
        }
        return textColor;
    }
}
