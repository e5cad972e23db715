/*
 * Turns crash reporting on or off from a flag in the default SharedPreferences. When the flag is
 * on, it configures the CrashReporter singleton with a report URI, an interaction mode and a
 * resource bundle, then calls init and start on it. start must be called first. It stores the
 * context and prefs and registers this object as a listener. After that, changing the flag either
 * reconfigures and restarts the reporter or stops it. The public getters can be overridden by
 * subclasses to change what is configured.
 */
package com.syvetor.business.crashreport;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;

public class CrashReportConfig implements SharedPreferences.OnSharedPreferenceChangeListener {

    protected static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The notif and dialog keys below are the Bundle keys that getResourceBundle fills with
     * resource ids.
     */
    public static final String notifIconKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String notifTickerKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String notifTitleKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String notifTextKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String dialogIconKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String dialogTitleKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String dialogTextKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String reportFlagKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String reportExtraKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String reportTagKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Read with a default of true, so an absent preference means reporting is enabled.
     */
    private static final String reportEnabledKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    private Context context = null;
    /**
     * Stays null until start runs; onSharedPreferenceChanged reads through it.
     */
    SharedPreferences prefs = null;

    /**
     * Registers before reading the flag, so any later change to reportEnabledKey reaches
     * onSharedPreferenceChanged.
     */
    public void start(Context context) {
        this.context = context;
        Context appContext = context.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        prefs.registerOnSharedPreferenceChangeListener(this);

        Boolean enabled = false;

        // getBoolean throws ClassCastException when a non-boolean value is stored under the key;
        // the catch treats that as disabled.
        try {
            enabled = prefs.getBoolean(reportEnabledKey, true);
        } catch (Exception e) {
            enabled = false;
        }

        if (enabled) {
            configureAndStart();
        } else {
            // When disabled, only a debug line naming the package is logged, and the reporter is
            // not touched.
            CrashLog.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Depends on context having been set by start. All settings are applied before init, and start
     * is called last.
     */
    private void configureAndStart() {
        CrashLog.debug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}));

        CrashReporter cr = CrashReporter.getInstance();
        cr.setReportUri(getReportUri());
        cr.setReportingInteractionMode(getInteractionMode());
        cr.setResourceBundle(getResourceBundle());

        cr.init(context.getApplicationContext());
        cr.start();
    }


    /**
     * Override this method if you want to define a different Uri in your
     * application.
     *
     * @return The Uri you want the crash report to be posted to.
     */
    public Uri getReportUri() {
        // Built from a prefix, getReportPath() and a suffix, so a subclass that overrides
        // getReportPath changes only the middle of the URI.
        return Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + getReportPath()
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    public String getReportPath() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    ReportingInteractionMode getInteractionMode() {
        return ReportingInteractionMode.NOTIFICATION;
    }

    /**
     * Override this method if you want to define your own notification icon,
     * title, text and dialog title, icon and text.
     *
     * @return The Bundle defining all the needed ressources for notification to
     * report interaction.
     */
    public Bundle getResourceBundle() {
        // Every value is a resource id, not text: two are platform drawables and the rest are app
        // string resources.
        Bundle result = new Bundle();

        // Notification icon in status bar
        result.putInt(notifIconKey, android.R.drawable.stat_notify_error);
        // Notification ticker text in status bar
        result.putInt(notifTickerKey, R.string.crash_notif_ticker_text);
        // Notification title in notification panel
        result.putInt(notifTitleKey, R.string.crash_notif_title);
        // Notification text in notification panel
        result.putInt(notifTextKey, R.string.crash_notif_text);

        // Dialog icon
        result.putInt(dialogIconKey, android.R.drawable.ic_dialog_info);
        // Dialog title
        result.putInt(dialogTitleKey, R.string.crash_dialog_title);
        // Dialog text
        result.putInt(dialogTextKey, R.string.crash_dialog_text);

        return result;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // The listener fires for every key, but only reportEnabledKey is acted on. Turning it back
        // on runs configureAndStart again, including init and start.
        if (reportEnabledKey.equals(key)) {
            Boolean enabled = false;

            try {
                enabled = prefs.getBoolean(reportEnabledKey, true);
            } catch (Exception e) {
                enabled = false;
            }

            if (enabled) {
                configureAndStart();
            } else {
                CrashReporter cr = CrashReporter.getInstance();
                cr.stop();
            }
        }
    }
}
