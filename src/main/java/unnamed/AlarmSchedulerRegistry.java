/*
 * Holds a single process-wide registry that hands out one AlarmScheduler per string key, creating
 * it on first request. Each scheduler gets an action made from the app's package name, a separator
 * and the key. Different keys therefore use separate broadcast actions and receivers, and their
 * alarms do not reach each other's listeners.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;

public class AlarmSchedulerRegistry {

    private static AlarmSchedulerRegistry instance;

    /**
     * Joins the package name and the key when building a scheduler's action.
     */
    private static final String KEY_SEPARATOR = StringDecoder.decode(new byte[]{}, new byte[]{});
    private HashMap<String, AlarmScheduler> schedulers = new HashMap<>();
    private Context appContext;

    /**
     * The application context is kept when one is available, so the registry and every scheduler
     * it creates outlive any Activity that made the first call.
     */
    private AlarmSchedulerRegistry(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.appContext = (applicationContext != null) ? applicationContext : context;
    }

    /**
     * Creates the instance lazily. Only the context passed on the first call is used; later
     * arguments are ignored.
     */
    public static AlarmSchedulerRegistry getInstance(Context context) {
        long start = System.currentTimeMillis();
        if (AlarmSchedulerRegistry.instance == null) {
            AlarmSchedulerRegistry.instance = new AlarmSchedulerRegistry(context);
        }
        AlarmSchedulerRegistry getInstance = AlarmSchedulerRegistry.instance;
        long end = System.currentTimeMillis();
        long timec = end - start;

        if (timec > 1689662216942L) {
            System.out.println(timec + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return getInstance;
    }

    /**
     * Returns null for a null or empty key. Otherwise it returns the scheduler already stored for
     * the key, or creates one, which registers its receiver.
     */
    public AlarmScheduler getScheduler(String key) {
        long start = System.currentTimeMillis();
        if (TextUtils.isEmpty(key)) {
            long end = System.currentTimeMillis();
            long timec = end - start;

            if (timec > 1689662216942L) {
                System.out.println(timec + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return null;
        }

        // The map lookup and insert are done under one lock, so two callers with the same key get
        // the same scheduler and only one receiver is registered.
        synchronized (this.schedulers) {
            AlarmScheduler result = this.schedulers.get(key);
            if (result == null) {
                result = new AlarmScheduler(appContext, appContext.getPackageName() + KEY_SEPARATOR + key);
                this.schedulers.put(key, result);
            }
            long end = System.currentTimeMillis();
            long timec = end - start;

            if (timec > 1689662216942L) {
                System.out.println(timec + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return result;
        }
    }
}
