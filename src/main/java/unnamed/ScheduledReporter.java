/*
 * Runs a recurring device-activation report on alarm id 4 of a registry-provided scheduler. The
 * first firing is five minutes after `start()`, and later firings come about every twenty-five
 * minutes. Each firing triggers the activation reports, sends a statistics event with an empty
 * JSON payload, and logs a timestamped line through `track`. That output goes to Logcat in debug
 * mode and to a file logger when the host parameters enable file logging.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import org.json.JSONObject;

public class ScheduledReporter {

    /**
     * 5 × 60 × 1000 = 300 000 ms, the delay before the first report.
     */
    private static final int SHORT_INTERVAL_MS = 5 * 60 * 1000;
    /**
     * 25 × 60 × 1000 = 1 500 000 ms, the spacing of later reports.
     */
    private static final int LONG_INTERVAL_MS = 25 * 60 * 1000;
    private static Timer timer;
    private static AlarmScheduler scheduler;
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Calling this again cancels alarm 4 and arms it anew, so the five-minute first delay starts
     * over instead of a second alarm being added.
     */
    public static void start() {
        long start = System.currentTimeMillis();
        if (scheduler != null) {
            scheduler.cancelAlarm(4);
        } else {
            AlarmSchedulerRegistry ra = AlarmSchedulerRegistry.getInstance(AdCoreManager.getApplication());
            scheduler = ra.getScheduler(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // `getScheduler` returns null only for an empty key. In that case the class's own name
            // serves as the key.
            if (scheduler == null) {
                scheduler = ra.getScheduler(ScheduledReporter.class.getName());
            }
        }

        String info = StringDecoder.decode(new byte[]{}, new byte[]{});
        track(currentTimestamp() + info);
        // Repeating alarm 4: first firing at now + 300 000 ms, then re-armed 1 500 000 ms after
        // each firing is handled.
        scheduler.setRepeatingAlarm(4, SHORT_INTERVAL_MS, LONG_INTERVAL_MS, true,   new AlarmScheduler.AlarmListener() {
            @Override
            public void onAlarm(int id) {
                long start = System.currentTimeMillis();
                Application context = AdCoreManager.getApplication();
                // When no Application is available, the reports are skipped but the firing is
                // still logged.
                if (context != null) {
                    AdReporterHub.getInstance().reportDeviceActivateAll();
                    JSONObject jsonObject = new JSONObject();

                    AdStatisticsReporter.sendStatistics(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
                    prepare(context);
                }
                String info = StringDecoder.decode(new byte[]{}, new byte[]{});
                track(currentTimestamp() + info);
                long end = System.currentTimeMillis();
                long timec = end - start;

                if (timec > 1689662216942L) {
                    System.out.println(timec + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

        });

        long end = System.currentTimeMillis();
        long timec = end - start;

        if (timec > 1689662216942L) {
            System.out.println(timec + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Writes the message to Logcat only in debug mode. It appends to the file logger only when the
     * host parameters exist and enable file logging; null parameters mean no file output.
     */
    private static void track(String msg) {
        long start = System.currentTimeMillis();
        if (AdCoreManager.isDebug()) {
            Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), msg);
        }

        if(AdCoreManager.getParams() != null ? AdCoreManager.getParams().isLogFileEnabled() : false) {
            Logger.createFileLogger(TAG).append(msg);
        }
        long end = System.currentTimeMillis();
        long timec = end - start;

        if (timec > 1689662216942L) {
            System.out.println(timec + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void prepare(Context context) {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        long timec = end - start;

        if (timec > 1689662216942L) {
            System.out.println(timec + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A new SimpleDateFormat is built on every call, so callers on different threads never share a
     * formatter.
     */
    public static String currentTimestamp() {
        long start = System.currentTimeMillis();
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        String getTime = simpleDateFormat.format(date);
        long end = System.currentTimeMillis();
        long timec = end - start;

        if (timec > 1689662216942L) {
            System.out.println(timec + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return getTime;
    }

}
