/*
 * Caches one ad loader per position id for a limited time, keeps at most five loads running at
 * once and queues the rest. A load request first checks for a fresh cached loader, then for a load
 * already running with the same id, then for a free slot, and only then starts an ad worker. The
 * worker's listener stores the winning loader and its load time, frees the slot and starts the
 * next queued request. When nothing is running or queued, it may also reload expired entries. The
 * caches are concurrent maps, the running-request set is guarded by a read-write lock, and a
 * single shared instance is reached through getInstance.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.AdSdkEntry;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SceneAdCache {
    /**
     * Used as the log tag for most messages in this class.
     */
    private static final String TAG = StringDecoder.decode(new byte[]{},
                new byte[]{});

    /**
     * Time of the last expiry sweep; it starts at zero, so the first sweep is allowed as soon as
     * nothing is running or queued.
     */
    private volatile long lastCheckTime;

    /**
     * Static, so setCacheMinutes changes expiry for every scene; the default of 45 minutes is
     * 2,700,000 ms.
     */
    private static long cacheDurationMillis = TimeUnit.MINUTES.toMillis(45);

        /**
         * Cached loader per position id, filled only by a successful load and emptied by
         * takeLoader or removeLoader.
         */
        private ConcurrentMap<String,AdLoader> loaders=new ConcurrentHashMap<>();

    /**
     * Time of the last successful load per position id, read by isExpired.
     */
    private ConcurrentMap<String,Long> loadTimes=new ConcurrentHashMap<>();

    /**
     * Requests whose load is running; every read and write in the helper methods goes through
     * lock.
     */
    private volatile Set<SceneAdRequest> activeRequests = new HashSet<>();

    // 用于处理请求的队列
    private Queue<SceneAdRequest> pendingRequests = new LinkedBlockingQueue<>();

    private ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile SceneAdCache instance;

private SceneAdCache(){

}
    public static SceneAdCache getInstance() {
        if (instance == null) {
            synchronized (SceneAdCache.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if(instance==null){
                    instance = new SceneAdCache();
                }
            }
        }
        return instance;
    }

    /**
     * With 0 minutes every entry counts as expired at once, because the elapsed time is always at
     * least zero.
     */
    public void setCacheMinutes(int minutes){
        cacheDurationMillis= TimeUnit.MINUTES.toMillis(minutes);
    }


    /**
     * A scene with no recorded time counts as expired; loaded at t=1,000,000 with the default
     * duration, it expires from t=3,700,000.
     */
    private boolean isExpired(String sceneKey){
        Long loadTime = loadTimes.get(sceneKey );
        boolean result = loadTime==null || System.currentTimeMillis() - loadTime >= cacheDurationMillis;

        return result;
    }
    /**
     * Matches by position id rather than object identity, so a new request object for an id that
     * is already loading counts as running.
     */
    private boolean isRequested(SceneAdRequest adRequest){
        lock.readLock().lock();
        try {
            for (SceneAdRequest request : activeRequests) {
                if (request.getPositionId().equals(adRequest.getPositionId())) {
                    return true;
                }
            }
            return false;
        } finally {
            lock.readLock().unlock();
        }
    }

    private void addRequest(SceneAdRequest adRequest){
        lock.writeLock().lock();
        try {
            activeRequests.add(adRequest);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Matches are collected first and removed afterwards, because removing from the HashSet while
     * iterating over it would throw ConcurrentModificationException.
     */
    private void removeRequests(String sl){
        lock.writeLock().lock();
        try {
            List<SceneAdRequest> requestsToRemove = new ArrayList<>();
            for (SceneAdRequest request : activeRequests) {
                if (request.getPositionId().equals(sl)) {
                    requestsToRemove.add(request);
                }
            }
            activeRequests.removeAll(requestsToRemove);


        } finally {
            lock.writeLock().unlock();
        }
    }

    public void loadAd(Activity activity,SceneAdRequest adRequest){
        loadAdWithOptions(activity, adRequest, false);
    }




    /**
     * The checks run in order: a missing activity or context logs an error, a fresh cached loader
     * or a running load for the same id ends the call, and a full set of five running loads queues
     * the request instead.
     */
    public void loadAdWithOptions(Activity activity,SceneAdRequest adRequest,boolean forceRefresh){
        if(activity==null || activity.getApplicationContext()==null){
            Logger.logError(null, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return;
        }
               String sceneId=adRequest.getPositionId();
        if(loaders.get(sceneId)!=null && !isExpired(sceneId )) {

            Logger.logInfo(TAG,StringDecoder.decode(new byte[]{},
                    new byte[]{}) + sceneId);
            return;
        }
        if(isRequested(adRequest)){
            Logger.logInfo(TAG,StringDecoder.decode(new byte[]{},
                    new byte[]{}) + sceneId);
            return;
        }


        // With five loads running, a sixth request waits in pendingRequests until a listener
        // callback calls loadNextQueued.
        if(activeRequests.size() >= MAX_REQUESTS){
            enqueueRequest(adRequest);
            Logger.logInfo(TAG,StringDecoder.decode(new byte[]{},
                    new byte[]{}) + sceneId);
            return;
        }

        Logger.logInfo(TAG,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}) + sceneId);
        AdWorkerParams adWorkerParams=new AdWorkerParams();
        adWorkerParams.setUseCache(true);
        adWorkerParams.setForceCache(forceRefresh);

        AdWorker adWorker = new AdWorker(activity, adRequest, adWorkerParams);
        adWorker.setAdListener(new LoggingAdListener() {
            @Override
            public void onAdLoaded() {
                 // Only a winning loader is cached; its cache copy and the load time are stored
                 // together so isExpired sees a fresh entry.
                 AdLoader loader=adWorker.getWinningLoader();
                if(loader!=null){
                    loaders.put(sceneId,loader.toCache());
                    loadTimes.put(sceneId,System.currentTimeMillis());
                    Logger.logInfo(StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + sceneId);
                    // The slot is freed before loadNextQueued so the queued request passes the
                    // capacity check.
                    removeRequests(sceneId);
                    loadNextQueued();//高优先级
                    // refreshExpired runs after loadNextQueued because it does nothing while any
                    // request is still running or queued.
                    refreshExpired();//低优先级
                }


            }

            @Override
            public void onAdFailed(String s) {
                // 加载失败时从 activeRequests 中移除
                removeRequests(sceneId);
                // A failed load also frees its slot and starts the next queued request.
                loadNextQueued();
                Logger.logWarning(StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}) + sceneId);
                refreshExpired();
            }
        });
        // Registered before load() so that even a callback fired during load() finds the entry and
        // removes it.
        addRequest(adRequest);
        adWorker.load();


    }

    private void enqueueRequest(SceneAdRequest adRequest) {
        pendingRequests.add(adRequest);
    }

    /**
     * Starts at most one queued request per call; without a top activity the queue is left
     * untouched, while a polled request with an empty id is dropped.
     */
    private void loadNextQueued() {
        Activity activity = AdSdkEntry.getTopActivity();
        if(activity!=null){
            SceneAdRequest nextRequest = pendingRequests.poll();
            if (nextRequest!= null && !TextUtils.isEmpty(nextRequest.getPositionId())) {
                loadAd(activity, nextRequest);
            }
        }

    }


    /**
     * Each scene goes through loadAd, so with more than five scenes the extra ones are queued.
     */
    public  void preloadScenes(Activity activity, List<String> scenes) {
        if(scenes==null || scenes.isEmpty()){
            return;
        }
        for(String key:scenes){
            SceneAdRequest adRequest=new SceneAdRequest(key);
            loadAd(activity  , adRequest);
        }
    }

    /**
     * An expired loader stays in the map but is reported as null.
     */
    public AdLoader getLoader(String key){
        AdLoader loader = loaders.get(key);
        if(loader!=null && !isExpired(key)){
            return loader;
        }

        return null;
    }


    // 从缓存中取出一个 loader
    public AdLoader takeLoader(String sceneKey) {
        if(sceneKey==null){
            return null;
        }
        // Only a fresh loader is removed, so each one is handed out once; an expired loader stays
        // for refreshExpired to reload.
        if (getLoader(sceneKey) != null) {
            return loaders.remove(sceneKey);
        }
        return null;
    }

    // 移除指定的 loader
    public void removeLoader(String sceneKey, AdLoader loader) {
        // Compares by identity so a caller holding an older loader cannot remove a newer one
        // stored under the same key.
        if (loaders.get(sceneKey) == loader) {
            loaders.remove(sceneKey);
        }
    }
    // 刷新过期的 loader
    private void refreshExpired(  ) {
        long currentTime = System.currentTimeMillis();
        // A sweep needs a full cache duration since the last one and no running or queued loads,
        // so with 45 minutes it runs at most once per 45 minutes.
        if(currentTime - lastCheckTime >= cacheDurationMillis && activeRequests.size()==0 && pendingRequests.size()==0) {
            Logger.logDebug(TAG,StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            lastCheckTime = currentTime;
            for (String sceneKey : loaders.keySet()) {
                if(loaders.get(sceneKey)!=null && !isExpired(sceneKey)){
                    // 缓存有效直接跳过
                    continue;
                }
                Activity activity = AdSdkEntry.getTopActivity();
                if (activity != null) {
                    AdLoader loader = loaders.get(sceneKey);
                    if (loader != null) {
                        // The stale loader supplies the request to reload, and it stays cached
                        // until a successful load overwrites it; loadAd may still queue this
                        // request.
                        loadAd(activity, loader.getSceneAdRequest());
                    }
                }
            }
        }
    }
    // 最大并发请求数量
    private static final int MAX_REQUESTS = 5;



}
