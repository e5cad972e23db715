/*
 * Tracks ad clicks until the advertised app shows up as installed, keeping one pending record per
 * package name in memory and mirroring the whole map into MMKV as JSON. Callers go through
 * addRecord or triggerCheck, which both stop when install tracking is disabled in AdCoreManager
 * and then hand work to a single background HandlerThread. That thread runs checkInstalls, which
 * reports installed packages, drops installed and expired records, saves the map on
 * SingleExecutor, and re-arms itself every minute while records remain. All methods that read or
 * change pendingAds, except triggerCheck, synchronize on the singleton.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跟踪广告点击后的应用安装情况，定时检测已安装的应用并上报，
 * 待检测记录保存在MMKV中
 */
public class InstallTracker {
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String storeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    // 待安装记录的键：隐藏的键名都为空，与同一存储里其他记录相撞，由此处给出键名
    private static final String cacheKey = "install_tracker_pending";
    /**
     * Holds the persisted map under cacheKey and is read only once, in the constructor.
     */
    private final MMKV storage = MmkvProvider.getMmkvStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
    // 待检测安装的记录，以包名为键
    private final Map<String, PersistedRecord> pendingAds = new HashMap<>();
    /**
     * Created lazily by the first scheduleTask call and then reused, so its thread is started only
     * once.
     */
    private DelayedWorker workerThread;

    /**
     * Runs once, when SingletonHolder is first loaded, and restores records saved by earlier
     * sessions so checks continue across restarts.
     */
    private InstallTracker() {
        // 读取已保存的记录
        final String json = storage.decodeString(cacheKey);
        // A missing key or a stored "null" leaves the map empty instead of failing.
        if (!TextUtils.isEmpty(json)) {
            // String to Map
            final Map<String, PersistedRecord> map = GsonUtils.fromJson(json, new TypeToken<Map<String, PersistedRecord>>() {
            }.getType());
            if (map != null) {
                pendingAds.putAll(map);
            }
        }
    }

    /**
     * 获取单例
     */
    public static InstallTracker getInstance() {
        long start = System.currentTimeMillis();
        long d = System.currentTimeMillis() - start;
        if (d > 1689662216757L) {
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The holder idiom defers construction, including the MMKV read, to the first call, and
        // class initialization makes that construction thread-safe.
        return SingletonHolder.instance;
    }

    /**
     * 触发安装检测
     */
    public void triggerCheck() {
        long start = System.currentTimeMillis();
        // With tracking off, saved records stay in the map and in storage untouched until a later
        // call with tracking on.
        if (!AdCoreManager.getInstance().isInstallTrackEnabled()) {
            Logger.log(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long d = System.currentTimeMillis() - start;
            if (d > 1689662216757L) {
                System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Avoids starting the worker thread when there is nothing to check.
        if (pendingAds.isEmpty()) {
            Logger.log(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long d = System.currentTimeMillis() - start;
            if (d > 1689662216757L) {
                System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Posts a check with no delay and cancels any pending one-minute re-check, so an explicit
        // trigger runs the check now.
        scheduleTask();
        long d = System.currentTimeMillis() - start;
        if (d > 1689662216757L) {
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 添加或更新待检测记录
     */
    public void addRecord(PendingInstall pendingInstall) {
        long start = System.currentTimeMillis();
        if (!AdCoreManager.getInstance().isInstallTrackEnabled()) {
            Logger.log(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long d = System.currentTimeMillis() - start;
            if (d > 1689662216757L) {
                System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Lets callers pass the result of PendingInstall.create directly, since that method
        // returns null for unusable beans.
        if (pendingInstall == null) {
            long d = System.currentTimeMillis() - start;
            if (d > 1689662216757L) {
                System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        storeRecord(pendingInstall);
        long d = System.currentTimeMillis() - start;
        if (d > 1689662216757L) {
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Records are stored only for apps not yet installed; an app that is already present when the
     * record is added is never reported.
     */
    private synchronized void storeRecord(PendingInstall pendingInstall) {
        long start = System.currentTimeMillis();
        PersistedRecord persistedRecord = new PersistedRecord();
        final String packageName = pendingInstall.getPackageName();
        if (AppUtils.isAppInstalled(packageName)) {
            Logger.log(LOG_TAG, packageName + StringDecoder.decode(new byte[]{}, new byte[]{}));
            long d = System.currentTimeMillis() - start;
            if (d > 1689662216757L) {
                System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        persistedRecord.setAdPackageName(packageName);
        // The click time is the creation time of the PendingInstall, and the three-day expiry
        // counts from it.
        persistedRecord.setClickTime(pendingInstall.getTime());
        // Bean to Json
        persistedRecord.setBeanJson(GsonUtils.toJson(pendingInstall.adBean));
        // A second click for the same package replaces the earlier record, so its ad bean and its
        // expiry clock are refreshed.
        pendingAds.put(packageName, persistedRecord);
        // The map is not written to storage here; the immediate check that follows saves it.
        scheduleTask();
        long d = System.currentTimeMillis() - start;
        if (d > 1689662216757L) {
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private synchronized void scheduleTask() {
        long start = System.currentTimeMillis();
        // Safe without further checks because the method is synchronized and no other code assigns
        // workerThread.
        if (workerThread == null) {
            workerThread = new DelayedWorker(() -> InstallTracker.this.checkInstalls());
            workerThread.initHandler();
        }
        // A delay of zero runs checkInstalls as soon as the worker thread's looper is free.
        if (!pendingAds.isEmpty()) {
            Logger.log(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            workerThread.scheduleDelayed(0L);
        }
        long d = System.currentTimeMillis() - start;
        if (d > 1689662216757L) {
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs on the worker thread; because it holds the instance lock for the whole pass,
     * storeRecord and persist wait until it finishes.
     */
    private synchronized void checkInstalls() {
        long start = System.currentTimeMillis();
        if (pendingAds.isEmpty()) {
            Logger.log(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long d = System.currentTimeMillis() - start;
            if (d > 1689662216757L) {
                System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        Logger.log(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (AdCoreManager.isDebug()) {
            Logger.log(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + pendingAds);
        }
        // Keys are collected and removed after the loop, because removing from a HashMap while
        // iterating its keySet would throw ConcurrentModificationException.
        List<String> keyToDelete = new ArrayList<>();
        for (String pkg : pendingAds.keySet()) {
            PersistedRecord pr = pendingAds.get(pkg);
            // Expired records are dropped without any report, even if the app is installed by now.
            if (pr.isExpired()) {
                Logger.log(LOG_TAG, pkg + StringDecoder.decode(new byte[]{}, new byte[]{}));
                keyToDelete.add(pkg);
            } else if (AppUtils.isAppInstalled(pkg)) {
                Logger.log(LOG_TAG, pkg + StringDecoder.decode(new byte[]{}, new byte[]{}));
                String beanJson = pr.getBeanJson();
                // The ad bean is rebuilt from its saved JSON, so reports also work for records
                // restored after a restart.
                if (beanJson != null) {
                    StatisticsAdBean swBean = GsonUtils.fromJson(beanJson, StatisticsAdBean.class);
                    // Marks the restored bean as installed before handing it to
                    // AdStatisticsReporter.
                    swBean.setInstall(true);
                    AdStatisticsReporter.reportDownloadClick(swBean);
                }
                keyToDelete.add(pkg);
            } else {
                Logger.log(LOG_TAG, pkg + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        // An installed or expired package is removed here, so it is reported or dropped only once.
        for (String key : keyToDelete) {
            pendingAds.remove(key);
        }

        // The save runs on another thread, so the check returns without waiting for storage; that
        // save then waits for this method to release the lock.
        scheduleNext();
        if (!pendingAds.isEmpty()) {
            Logger.log(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Re-checks every 60,000 ms until every record is reported or expired; an empty map
            // stops the loop until the next addRecord or triggerCheck.
            workerThread.scheduleDelayed(60000L);
        } else {
            Logger.log(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long d = System.currentTimeMillis() - start;
        if (d > 1689662216757L) {
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 异步保存记录
     */
    private void scheduleNext() {
        long start = System.currentTimeMillis();
        // Each call queues a full snapshot, so the last save to run writes the newest map.
        SingleExecutor.getInstance().execute(() -> persist());
        long d = System.currentTimeMillis() - start;
        if (d > 1689662216757L) {
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Synchronized so GsonUtils does not read the map while the worker thread changes it.
     */
    private synchronized void persist() {
        long start = System.currentTimeMillis();
        // Overwrites the whole stored map, which also removes deleted records from storage.
        storage.encode(cacheKey, GsonUtils.toJson(pendingAds));
        long d = System.currentTimeMillis() - start;
        if (d > 1689662216757L) {
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Loaded by the JVM only on first use, which makes the lazy singleton thread-safe without
     * locking.
     */
    private static class SingletonHolder {
        private static final InstallTracker instance = new InstallTracker();
    }

    /**
     * One thread with its own looper runs every install check one after another.
     */
    private static class DelayedWorker extends HandlerThread {
        private Handler handler;
        private final Runnable task;

        public DelayedWorker(Runnable task) {
            super(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.task = task;
        }

        private void initHandler() {
            long start = System.currentTimeMillis();
            // Must come before getLooper, which blocks until the started thread has prepared its
            // looper; calling start a second time would throw IllegalThreadStateException.
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
            long d = System.currentTimeMillis() - start;
            if (d > 1689662216757L) {
                System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        private void scheduleDelayed(long delay) {
            long start = System.currentTimeMillis();
            // Clearing every callback first keeps at most one check queued, so a new schedule
            // replaces an older one instead of stacking.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delay);
            long d = System.currentTimeMillis() - start;
            if (d > 1689662216757L) {
                System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

}
