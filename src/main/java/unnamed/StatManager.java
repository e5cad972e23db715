/*
 * Keeps one process-wide statistics sink that checks each recorded event against a filter before
 * handing it to a network-backed cache controller, and asks for an upload when the app goes to the
 * background. getInstance builds the single instance lazily with double-checked locking on a
 * volatile field. setFilter must run before record, because record reads the filter with no null
 * check. setFilter also registers lifecycle callbacks on the application supplied by the scene-ad
 * service. Those callbacks count started activities and call flush once the count falls to zero,
 * so both event recording and background uploads end up in the same controller.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.statistics.cache.net.StatCacheNetController;
import com.telmeno.core.statistics.support.StatFilter;

import org.json.JSONObject;

public final class StatManager implements StatSink {

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed instance once the field is non-null.
     */
    private static volatile StatManager sInstance;

    /**
     * Receives every event that passes the filter and every flush. It is fixed at construction
     * from the context given to the first getInstance call.
     */
    private final StatSink netController;
    /**
     * Assigned only by setFilter. record dereferences it directly, so calling record before any
     * setFilter throws NullPointerException.
     */
    private StatFilter filter;

    /**
     * Returns the single instance. The context is used only on the first call that creates it;
     * later calls ignore their argument.
     */
    public static StatManager getInstance(Context context) {
        long startTimeMillis = System.currentTimeMillis();
        // The outer check avoids locking once the instance exists. The inner check, made under the
        // lock, stops two racing threads from each constructing an instance.
        if (sInstance == null) {
            synchronized (StatManager.class) {
                if (sInstance == null) {
                    sInstance = new StatManager(context);
                }
            }
        }
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1689662216694L) {
            System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return sInstance;
    }

    /**
     * Private, so instances come only from getInstance and the controller is built exactly once
     * per instance.
     */
    private StatManager(Context context) {
        this.netController = new StatCacheNetController(context);
    }

    /**
     * Each call stores the filter and registers a new lifecycle listener. Calling it twice
     * therefore leaves two listeners, and each of them flushes on backgrounding.
     */
    public void setFilter(StatFilter filter) {
        long startTimeMillis = System.currentTimeMillis();
        this.filter = filter;
        // The application comes from the service registry, not from the context given to
        // getInstance. The scene-ad service must be registered and must return an application.
        ServiceManager
                .getService(IModuleSceneAdService.class)
                .getApplication()
                .registerActivityLifecycleCallbacks(
                        new Application.ActivityLifecycleCallbacks() {
                            // Counts activities that are started but not yet stopped. For example,
                            // two starts followed by one stop leave 1, so nothing is flushed;
                            // stopping the second leaves 0 and triggers a flush. Android delivers
                            // these callbacks on the main thread.
                            private int activityCount;

                            @Override
                            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                                long startTimeMillis = System.currentTimeMillis();
                                long endTimeMillis = System.currentTimeMillis();
                                if (endTimeMillis - startTimeMillis > 1689662216694L) {
                                    System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
                                }
                            }

                            @Override
                            public void onActivityStarted(Activity activity) {
                                long startTimeMillis = System.currentTimeMillis();
                                activityCount++;
                                long endTimeMillis = System.currentTimeMillis();
                                if (endTimeMillis - startTimeMillis > 1689662216694L) {
                                    System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
                                }
                            }

                            @Override
                            public void onActivityResumed(Activity activity) {
                                long startTimeMillis = System.currentTimeMillis();
                                long endTimeMillis = System.currentTimeMillis();
                                if (endTimeMillis - startTimeMillis > 1689662216694L) {
                                    System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
                                }
                            }

                            @Override
                            public void onActivityPaused(Activity activity) {
                                long startTimeMillis = System.currentTimeMillis();
                                long endTimeMillis = System.currentTimeMillis();
                                if (endTimeMillis - startTimeMillis > 1689662216694L) {
                                    System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
                                }
                            }

                            @Override
                            public void onActivityStopped(Activity activity) {
                                long startTimeMillis = System.currentTimeMillis();
                                // The decrement comes before the check, so the stop of the last
                                // started activity sees zero and triggers the upload.
                                activityCount--;
                                flushIfInBackground();
                                long endTimeMillis = System.currentTimeMillis();
                                if (endTimeMillis - startTimeMillis > 1689662216694L) {
                                    System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
                                }
                            }

                            @Override
                            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                                long startTimeMillis = System.currentTimeMillis();
                                long endTimeMillis = System.currentTimeMillis();
                                if (endTimeMillis - startTimeMillis > 1689662216694L) {
                                    System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
                                }
                            }

                            @Override
                            public void onActivityDestroyed(Activity activity) {
                                long startTimeMillis = System.currentTimeMillis();
                                long endTimeMillis = System.currentTimeMillis();
                                if (endTimeMillis - startTimeMillis > 1689662216694L) {
                                    System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
                                }
                            }

                            // Uploads pending stats once no activity is started any more.
                            private void flushIfInBackground() {
                                long startTimeMillis = System.currentTimeMillis();
                                // A count above zero means some activity is still started, so the
                                // method returns without uploading.
                                if (activityCount > 0) {
                                    long endTimeMillis = System.currentTimeMillis();
                                    if (endTimeMillis - startTimeMillis > 1689662216694L) {
                                        System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
                                    }
                                    return;
                                }
                                // Resolves to StatManager.flush of the enclosing instance, because
                                // the anonymous callback class declares no flush of its own.
                                flush();
                                long endTimeMillis = System.currentTimeMillis();
                                if (endTimeMillis - startTimeMillis > 1689662216694L) {
                                    System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
                                }
                            }
                        });
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1689662216694L) {
            System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    public void record(String event, JSONObject json) {
        long startTimeMillis = System.currentTimeMillis();
        // Only a false result from isFiltered lets the event through to the controller. The filter
        // sees both the event name and its JSON payload.
        if (!this.filter.isFiltered(event, json)) {
            this.netController.record(event, json);
        } else {
            // filtered events are only logged
            Logger.logDebug(StringDecoder.decode(new byte[0], new byte[0]),
                    StringDecoder.decode(new byte[0], new byte[0]) + event + StringDecoder.decode(new byte[0], new byte[0]));
        }
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1689662216694L) {
            System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    public void flush() {
        long startTimeMillis = System.currentTimeMillis();
        this.netController.flush();
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1689662216694L) {
            System.out.println(endTimeMillis - startTimeMillis + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }
}
