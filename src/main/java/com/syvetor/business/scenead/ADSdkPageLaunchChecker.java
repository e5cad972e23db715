package com.syvetor.business.scenead;

import com.syvetor.business.utils.AppPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.RunInterceptor;

/**
 * Holds back Runnables while an intercept flag is set and runs them later. interceptRun defers to
 * the checker registered in AppPreferences, and check queues the runnable as a WeakReference while
 * intercepting. Clearing the flag through setIsIntercept runs the queue and then empties it.
 */
public class ADSdkPageLaunchChecker implements RunInterceptor<Runnable> {

    private List<WeakReference<Runnable>> mAdSdkPageLauncherCache;
    private boolean mIsIntercept = false;

    /**
     * Works on the registered instance, not on this one, so only the checker stored in
     * AppPreferences queues work. It returns true only when the runnable was queued.
     */
    @Override
    public boolean interceptRun(Runnable run) {
        RunInterceptor callback = AppPreferences.getInstance().getCallback();
        if(callback!=null && callback instanceof ADSdkPageLaunchChecker){
            return ((ADSdkPageLaunchChecker)callback).check(run);
        }
        return false;
    }

    public void setIsIntercept(boolean isIntercept){
        mIsIntercept = isIntercept;

        //run
        if(!mIsIntercept)
            run();
    }

    public boolean check(Runnable runnable){
        if(mIsIntercept){
            add(runnable);
            return true;
        }
        return false;
    }

    private void add(Runnable runnable){
        synchronized (this){
            if(mAdSdkPageLauncherCache==null){
                mAdSdkPageLauncherCache = new ArrayList<>();
            }
            // Weak references let a queued runnable be collected before release, and run then
            // skips it.
            mAdSdkPageLauncherCache.add(new WeakReference<>(runnable));
        }
    }

    private void run(){
        synchronized (this){
            if(mAdSdkPageLauncherCache==null)
                return;
            final List<WeakReference<Runnable>> cache = mAdSdkPageLauncherCache;
            for(WeakReference<Runnable> wr : cache){
                if(wr==null || wr.get()==null)
                    continue;
                wr.get().run();
            }
            mAdSdkPageLauncherCache.clear();
        }
    }
}
