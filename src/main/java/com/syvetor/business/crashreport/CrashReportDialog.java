/*
 * An Activity that asks the user whether to send a crash report; the report text arrives as the
 * CrashReporter.EXTRA_REPORT intent extra. onCreate wires a send button and a cancel button, and
 * each click is also passed to SensorsData click tracking. It then removes the crash notification.
 * Sending hands the text to a new CrashReporter.ReportTask and finishes the activity.
 */
package com.syvetor.business.crashreport;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class CrashReportDialog extends Activity {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    String reportContent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_crash);

        reportContent = getIntent().getStringExtra(CrashReporter.EXTRA_REPORT);
        // finish() does not return from onCreate; the buttons are still wired and the notification
        // is still cancelled.
        if (reportContent == null)
            finish();

        Button reportButton = (Button) findViewById(R.id.sure_report);
        Button cancelButton = (Button) findViewById(R.id.cancel_report);

        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReport();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancelNotification();
    }

    protected void cancelNotification() {
        // cancel the crash report notification
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same id constant the crash notification is posted under, so that notification
        // is removed once the dialog shows.
        nm.cancel(CrashReportConstants.notificationId);
    }

    private void sendReport() {

        try {
            CrashReporter cr = CrashReporter.getInstance();
            // ReportTask is an inner class, so it is created through the reporter instance. Any
            // exception is logged, and the dialog closes whether or not the task started.
            CrashReporter.ReportTask rt = cr.new ReportTask();
            rt.setReportContent(reportContent);
            rt.setContext(getApplicationContext());
            rt.start();
        } catch (Exception e) {
            CrashLog.error(logTag, "", e);
        }
        closeDialog();
    }

    private void closeDialog() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the report text once the activity is gone.
        reportContent = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
