/*
 * Installs itself as the default uncaught-exception handler. On a crash it logs the throwable,
 * builds a text report, and opens CrashReportDialog with it, either at once or behind a
 * notification, then passes the crash to the handler it replaced. init(Context) must run before
 * start, because uncaughtException uses the stored application context. The no-argument init does
 * both steps and also makes this object the shared instance. ReportTask is a separate step that
 * posts a report as a form to the configured address or the default one.
 */
package com.syvetor.business.crashreport;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.syvetor.business.utils.AppUtils2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import unnamed.PrefKeys;

/**
 * 崩溃上报：接管未捕获的异常，写出报告并交给用户上报（对话框，或先发通知），再交还给原来的处理器
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    /** 报告内容在启动对话框的 Intent 里的字段名 */
    public static final String EXTRA_REPORT = "crash_report";
    /** 上报表单里报告内容的字段名 */
    static final String FORM_REPORT = "report";
    /** 未配置上报地址时，报告提交到服务端的这个接口 */
    static final String REPORT_PATH = "api/crash/report";

    /**
     * Created lazily by getInstance, and replaced by whichever object calls init().
     */
    private static CrashReporter instance;

    private Context context;
    private Uri reportUri;
    private ReportingInteractionMode interactionMode;
    private Bundle resourceBundle;
    /**
     * The handler found at install time. It receives every crash after this one, so whatever it
     * did before still happens.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Guards start against installing twice, and stop resets it.
     */
    private boolean installed;

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    /** 以应用为上下文接管未捕获的异常 */
    public void init() {
        // Makes this object the one getInstance returns, even when it was built with new.
        instance = this;
        init(AppUtils2.getApplication());
        start();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Install is skipped when this object is already current or already installed, so
        // defaultHandler never points back at this object.
        if (current != this && !installed) {
            installed = true;
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void stop() {
        // The old handler is restored only while this one is still current, so a handler installed
        // later is not overwritten. In that case installed stays true and start will not install
        // again.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
            installed = false;
        }
    }

    public void setReportUri(Uri reportUri) {
        this.reportUri = reportUri;
    }

    public void setReportingInteractionMode(ReportingInteractionMode interactionMode) {
        this.interactionMode = interactionMode;
    }

    public void setResourceBundle(Bundle resourceBundle) {
        this.resourceBundle = resourceBundle;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The crash is logged first, before any of the steps below that could themselves throw.
        CrashLog.error(CrashReportConstants.crashTag, thread.getName(), ex);
        String report = buildReport(thread, ex);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an activity.
        Intent dialog = new Intent(context, CrashReportDialog.class)
                .putExtra(EXTRA_REPORT, report)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Notification mode also needs resourceBundle, whose ids supply the icon and texts.
        // Without it, the dialog opens directly.
        if (interactionMode == ReportingInteractionMode.NOTIFICATION && resourceBundle != null) {
            notifyCrash(dialog);
        } else {
            context.startActivity(dialog);
        }
        // The previous handler runs last, after the report UI has been requested, because it may
        // end the process.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private String buildReport(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        // The report has one header line, "<package> <manufacturer> <model> Android <release>",
        // followed by the thread name, the memory description and the full stack trace, each on
        // its own line.
        return context.getPackageName() + " " + Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                + "\n" + thread.getName() + "\n" + new MemoryUtil(context).describeMemory() + "\n" + trace;
    }

    private void notifyCrash(Intent dialog) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "crash";
        Notification.Builder builder;
        // Android 8 (O) and later require a channel before posting. The channel's name reuses the
        // notification title string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(channelId, context.getString(resourceBundle.getInt(CrashReportConfig.notifTitleKey)), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        // FLAG_UPDATE_CURRENT replaces the extras of an outstanding intent, so the notification
        // opens the latest report.
        PendingIntent open = PendingIntent.getActivity(context, 0, dialog, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Every id comes from resourceBundle under CrashReportConfig keys. A missing key reads 0,
        // and getString(0) then throws.
        builder.setSmallIcon(resourceBundle.getInt(CrashReportConfig.notifIconKey))
                .setTicker(context.getString(resourceBundle.getInt(CrashReportConfig.notifTickerKey)))
                .setContentTitle(context.getString(resourceBundle.getInt(CrashReportConfig.notifTitleKey)))
                .setContentText(context.getString(resourceBundle.getInt(CrashReportConfig.notifTextKey)))
                .setContentIntent(open)
                .setAutoCancel(true);
        // One fixed notification id means a newer crash replaces the earlier notification instead
        // of adding another.
        nm.notify(CrashReportConstants.notificationId, builder.build());
    }

    /**
     * 把报告以表单提交到上报地址
     */
    public class ReportTask extends Thread {
        /**
         * As an inner class, a task is created from a reporter (reporter.new ReportTask()). Its
         * setters must be called before start(), because run reads the fields once.
         */
        private String reportContent;
        private Context taskContext;

        public void setReportContent(String reportContent) {
            this.reportContent = reportContent;
        }

        public void setContext(Context context) {
            this.taskContext = context;
        }

        @Override
        public void run() {
            // reportUri is read from the enclosing reporter when run executes, so a setReportUri
            // made before start still applies.
            String target = reportUri == null || reportUri.toString().isEmpty()
                    ? PrefKeys.DEFAULT_PREFIX + REPORT_PATH : reportUri.toString();
            Map<String, String> form = new HashMap<>();
            form.put(FORM_REPORT, reportContent);
            try {
                HttpFormPoster.postForm(form, new URL(target));
            } catch (Exception e) {
                // URL and network failures are only logged, and the task does not retry.
                CrashLog.error(CrashReportConstants.crashTag, target, e);
            }
        }
    }
}
