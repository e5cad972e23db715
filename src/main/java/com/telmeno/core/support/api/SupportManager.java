/*
 * Process-wide singleton that tracks the current Activity, pauses and resumes the ad scheduler
 * with the app's foreground state, and routes login requests to a SessionHandler created on first
 * use by login or addListener. init(Application) must run once before the lifecycle hooks work;
 * until then currentActivity stays null and the AdScheduler is not tied to foreground changes.
 * Login state is read from SessionCounterStore: getLoginState maps it to 0, 1 or 2, and the three
 * user getters return stored values only at state 2. The other settings are plain fields behind
 * getters and setters. Within this class only dialogEnabled is read, by login.
 */
package com.telmeno.core.support.api;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.support.login.dialogs.LoginDialogListener;

import unnamed.AdScheduler;
import unnamed.DebugLog;
import unnamed.DeviceInfo;
import unnamed.LoginFlowController;
import unnamed.SessionCounterStore;
import unnamed.SessionHandler;

public class SupportManager implements SupportController, SupportLifecycle {

    private static final String EMPTY = "";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully set-up object: a
     * thread that sees a non-null value also sees the listener assigned before it.
     */
    private static volatile SupportController instance;
    /**
     * Holds the last Activity reported as created, started or resumed. Pause, stop and destroy
     * events leave it unchanged, so it can still point at an Activity that is no longer on screen.
     */
    private Activity currentActivity;

    // Default listener: exits the app.
    private final SupportStateCallback exitAction = () -> exitApp();
    /**
     * Starts as exitAction, assigned in getInstance before the singleton is published. setListener
     * replaces it, and null is accepted. This class only stores and returns it and never invokes
     * it.
     */
    private SupportStateCallback listener;
    /**
     * Null until the first login or addListener call, both of which create a LoginFlowController.
     * getSessionHandler returns null before that.
     */
    private SessionHandler sessionHandler;
    private boolean autoLogin = true;
    private boolean loginRequired = true;
    /**
     * False by default, so login() with no stored session registers the callback directly instead
     * of showing a login dialog.
     */
    private boolean dialogEnabled = false;
    private boolean foreground = false;

    /**
     * Private, so getInstance is the only way to get an instance and there is at most one per
     * class loader.
     */
    private SupportManager() {}

    /**
     * Double-checked locking: the unsynchronized null check makes later calls lock-free, and the
     * check inside the lock stops two racing first callers from both creating an instance. The
     * default listener is set before the volatile write, so no caller ever gets an instance
     * without it.
     */
    public static SupportController getInstance() {
        long d5czvr = System.currentTimeMillis();
        if (instance == null) {
            synchronized (SupportManager.class) {
                if (instance == null) {
                    SupportManager supportManager = new SupportManager();
                    supportManager.setListener(supportManager.exitAction);
                    instance = supportManager;
                }
            }
        }
        SupportController supportController = instance;
        if (System.currentTimeMillis() - d5czvr > 1689662217130L) System.out.println(System.currentTimeMillis() - d5czvr + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        return supportController;
    }

    /**
     * Null until init has registered the activity callbacks and at least one Activity has been
     * created, started or resumed.
     */
    @Override
    public Activity getCurrentActivity() {
        long xfbcjg = System.currentTimeMillis();
        Activity activity = currentActivity;
        if (System.currentTimeMillis() - xfbcjg > 1689662217130L) System.out.println(System.currentTimeMillis() - xfbcjg + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        return activity;
    }

    /**
     * Only stores the flag for getForeground. The lifecycle observer installed by init does not
     * update it, so it reflects only what callers last set.
     */
    @Override
    public void setForeground(boolean z) {
        long txxeml = System.currentTimeMillis();
        foreground = z;
        if (System.currentTimeMillis() - txxeml > 1689662217130L) System.out.println(System.currentTimeMillis() - txxeml + StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    public boolean getForeground() {
        long ub7xep = System.currentTimeMillis();
        boolean z = foreground;
        if (System.currentTimeMillis() - ub7xep > 1689662217130L) System.out.println(System.currentTimeMillis() - ub7xep + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        return z;
    }

    /**
     * Call once with the Application. A second call registers a second observer and a second set
     * of activity callbacks, so each event would be handled twice. The ad-enabled flag is seeded
     * from AdCoreManager before any lifecycle hook can resume the scheduler.
     */
    @Override
    public void init(Application application) {
        long ebro8a = System.currentTimeMillis();
        setAdEnabled(AdCoreManager.isAdEnabled());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            // ProcessLifecycleOwner reports ON_STOP for the whole process, not for each Activity,
            // so moving between activities does not stop the ad scheduler.
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onAppBackground() {
                long jrdm46 = System.currentTimeMillis();
                onAppBackground2();
                if (System.currentTimeMillis() - jrdm46 > 1689662217129L)
                    System.out.println(System.currentTimeMillis() - jrdm46 + StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
            }

            // ON_START marks the process coming to the foreground and resumes the ad scheduler
            // stopped by the ON_STOP handler above.
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onAppForeground() {
                long dsl0eb = System.currentTimeMillis();
                onAppForeground2();
                if (System.currentTimeMillis() - dsl0eb > 1689662217129L)
                    System.out.println(System.currentTimeMillis() - dsl0eb + StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
            }
        });
        // These callbacks only keep currentActivity current. They do not touch login or ad state.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                long iu3sbk = System.currentTimeMillis();
                currentActivity = activity;
                if (System.currentTimeMillis() - iu3sbk > 1689662217130L) System.out.println(System.currentTimeMillis() - iu3sbk
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onActivityStarted(Activity activity) {
                long x57ld2 = System.currentTimeMillis();
                currentActivity = activity;
                if (System.currentTimeMillis() - x57ld2 > 1689662217130L)
                    System.out.println(System.currentTimeMillis() - x57ld2 + StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
            }

            @Override
            public void onActivityResumed(Activity activity) {
                long vapc4w = System.currentTimeMillis();
                currentActivity = activity;
                if (System.currentTimeMillis() - vapc4w > 1689662217130L)
                    System.out.println(System.currentTimeMillis() - vapc4w + StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
            }

            // The pause, stop, save-state and destroy callbacks below leave currentActivity as it
            // is.
            @Override
            public void onActivityPaused(Activity activity) {
                long rvw6c0 = System.currentTimeMillis();
                if (System.currentTimeMillis() - rvw6c0 > 1689662217130L)
                    System.out.println(System.currentTimeMillis() - rvw6c0 + StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
            }

            @Override
            public void onActivityStopped(Activity activity) {
                long y6x9t0 = System.currentTimeMillis();
                if (System.currentTimeMillis() - y6x9t0 > 1689662217130L)
                    System.out.println(System.currentTimeMillis() - y6x9t0 + StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                long qesbav = System.currentTimeMillis();
                if (System.currentTimeMillis() - qesbav > 1689662217130L)
                    System.out.println(System.currentTimeMillis() - qesbav + StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                long sylwqi = System.currentTimeMillis();
                if (System.currentTimeMillis() - sylwqi > 1689662217130L)
                    System.out.println(System.currentTimeMillis() - sylwqi + StringDecoder.decode(
                            new byte[]{}, new byte[]{}));
            }
        });
        if (System.currentTimeMillis() - ebro8a > 1689662217130L) System.out.println(System.currentTimeMillis() - ebro8a + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
    }

    /**
     * Returns true only when a stored session exists and no dialog is showing; the callback then
     * goes to sessionHandler.login. Otherwise it returns false in one of three ways. If a dialog
     * is showing, the callback is dropped. If there is no stored session and dialogs are on, a
     * login dialog is shown. If there is no stored session and dialogs are off, the callback is
     * registered via setListener. Example: dialogEnabled false and no stored value, so
     * setListener(callback) runs and false is returned.
     */
    @Override
    public boolean login(LoginCallback2 loginCallback) {
        long mopr6z = System.currentTimeMillis();
        if (sessionHandler == null) {
            sessionHandler = new LoginFlowController();
        }

        // Keeps a second dialog from stacking on one already shown. The callback is neither
        // registered nor invoked on this path.
        if (sessionHandler.isAnyDialogShowing()) {
            DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (System.currentTimeMillis() - mopr6z > 1689662217130L) System.out.println(System.currentTimeMillis() - mopr6z + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
            return false;
        } else {
            // The same hasStoredValue check that getLoginState uses for state 2, so this branch
            // runs whenever the user is not fully logged in, including state 1.
            if (!SessionCounterStore.getInstance().hasStoredValue()) {
                // getInstance() returns this same object because the constructor is private, so
                // this reads this.dialogEnabled.
                if (getInstance().getDialogEnabled()) {
                    // Of this listener's five methods, only onInputSubmitted acts. The device
                    // unique id is passed as both of the last two arguments.
                    sessionHandler.showLoginDialog(new LoginDialogListener() {
                        @Override
                        public void onDialogConfirm() {
                            long yezrtw = System.currentTimeMillis();
                            if (System.currentTimeMillis() - yezrtw > 1689662217130L)
                                System.out.println(System.currentTimeMillis() - yezrtw
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onDialogShown() {
                            long pxe4tf = System.currentTimeMillis();
                            if (System.currentTimeMillis() - pxe4tf > 1689662217130L)
                                System.out.println(System.currentTimeMillis() - pxe4tf
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onInputSubmitted(String s) {
                            long m2tbj2 = System.currentTimeMillis();
                            // The decoded constant is the receiver of equals, so a null s gives
                            // false instead of throwing. On a mismatch the login callback is never
                            // registered.
                            if (StringDecoder.decode(new byte[]{}, new byte[]{})
                                    .equals(s)) {
                                sessionHandler.setListener(loginCallback);
                            }
                            if (System.currentTimeMillis() - m2tbj2 > 1689662217130L)
                                System.out.println(System.currentTimeMillis() - m2tbj2
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onDialogCancel() {
                            long jkumxp = System.currentTimeMillis();
                            if (System.currentTimeMillis() - jkumxp > 1689662217130L)
                                System.out.println(System.currentTimeMillis() - jkumxp
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onDialogDismissed() {
                            long jj59qa = System.currentTimeMillis();
                            if (System.currentTimeMillis() - jj59qa > 1689662217130L)
                                System.out.println(System.currentTimeMillis() - jj59qa
                                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }, DeviceInfo.getUniqueId(Utils.getApp()), DeviceInfo.getUniqueId(Utils.getApp()));
                } else {
                    // Dialogs are off, so the callback is registered for the handler to use later,
                    // and login still returns false.
                    sessionHandler.setListener(loginCallback);
                }
                if (System.currentTimeMillis() - mopr6z > 1689662217130L) System.out.println(System.currentTimeMillis() - mopr6z + StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
                return false;
            }
            // A stored session exists, so the handler runs its login flow with the callback, and
            // the caller gets true.
            sessionHandler.login(loginCallback);
            if (System.currentTimeMillis() - mopr6z > 1689662217130L) System.out.println(System.currentTimeMillis() - mopr6z + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
            return true;
        }
    }

    // 2 = logged in, 1 = partially known session, 0 = none
    @Override
    public int getLoginState() {
        long pd2le9 = System.currentTimeMillis();
        // hasStoredValue is checked first, so a store that also has a non-zero count still reports
        // 2. State 1 needs a non-zero count without a stored value.
        if (SessionCounterStore.getInstance().hasStoredValue()) {
            if (System.currentTimeMillis() - pd2le9 > 1689662217130L) System.out.println(System.currentTimeMillis() - pd2le9 + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
            return 2;
        } else if (SessionCounterStore.getInstance().hasNonZeroCount()) {
            if (System.currentTimeMillis() - pd2le9 > 1689662217130L) System.out.println(System.currentTimeMillis() - pd2le9 + StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
            return 1;
        }
        if (System.currentTimeMillis() - pd2le9 > 1689662217130L) System.out.println(System.currentTimeMillis() - pd2le9 + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        return 0;
    }

    /**
     * Creates the handler when needed, so listeners can be added before the first login. The same
     * handler is reused by later login calls.
     */
    @Override
    public void addListener(LogoutCallback loginStateListener) {
        long lpb3p6 = System.currentTimeMillis();
        if (sessionHandler == null) {
            sessionHandler = new LoginFlowController();
        }
        sessionHandler.addListener(loginStateListener);
        if (System.currentTimeMillis() - lpb3p6 > 1689662217130L) System.out.println(System.currentTimeMillis() - lpb3p6 + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
    }

    /**
     * Replaces the current listener, including the default exit action. Nothing in this class
     * calls the listener, so the effect depends on code that reads getListener.
     */
    @Override
    public void setListener(SupportStateCallback supportStateCallback) {
        long irnl3y = System.currentTimeMillis();
        listener = supportStateCallback;
        if (System.currentTimeMillis() - irnl3y > 1689662217130L) System.out.println(System.currentTimeMillis() - irnl3y + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
    }

    /**
     * Stored only. getAutoLogin is its sole reader here.
     */
    @Override
    public void setAutoLogin(boolean z) {
        long t4x6t7 = System.currentTimeMillis();
        autoLogin = z;
        if (System.currentTimeMillis() - t4x6t7 > 1689662217130L) System.out.println(System.currentTimeMillis() - t4x6t7 + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
    }

    /**
     * Read by login to choose between showing a dialog and registering the callback directly.
     */
    @Override
    public boolean getDialogEnabled() {
        long xunwia = System.currentTimeMillis();
        boolean z = dialogEnabled;
        if (System.currentTimeMillis() - xunwia > 1689662217130L) System.out.println(System.currentTimeMillis() - xunwia + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        return z;
    }

    @Override
    public void setDialogEnabled(boolean dialogEnabled) {
        long sgeuaa = System.currentTimeMillis();
        this.dialogEnabled = dialogEnabled;
        if (System.currentTimeMillis() - sgeuaa > 1689662217130L) System.out.println(System.currentTimeMillis() - sgeuaa + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
    }

    /**
     * Stored only. getLoginRequired is its sole reader here.
     */
    @Override
    public void setLoginRequired(boolean z) {
        long ojqjca = System.currentTimeMillis();
        loginRequired = z;
        if (System.currentTimeMillis() - ojqjca > 1689662217130L) System.out.println(System.currentTimeMillis() - ojqjca + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean getAutoLogin() {
        long r7jzd9 = System.currentTimeMillis();
        boolean z = autoLogin;
        if (System.currentTimeMillis() - r7jzd9 > 1689662217130L) System.out.println(System.currentTimeMillis() - r7jzd9 + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        return z;
    }

    @Override
    public boolean getLoginRequired() {
        long ww4whd = System.currentTimeMillis();
        boolean z = loginRequired;
        if (System.currentTimeMillis() - ww4whd > 1689662217130L) System.out.println(System.currentTimeMillis() - ww4whd + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        return z;
    }

    /**
     * Returns exitAction unless setListener replaced it. It may be null if null was set.
     */
    @Override
    public SupportStateCallback getListener() {
        long ufykz0 = System.currentTimeMillis();
        SupportStateCallback supportStateCallback = listener;
        if (System.currentTimeMillis() - ufykz0 > 1689662217130L) System.out.println(System.currentTimeMillis() - ufykz0 + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        return supportStateCallback;
    }

    /**
     * May return null before any login or addListener call has created the handler.
     */
    @Override
    public SessionHandler getSessionHandler() {
        long sejtuh = System.currentTimeMillis();
        SessionHandler handler = sessionHandler;
        if (System.currentTimeMillis() - sejtuh > 1689662217130L) System.out.println(System.currentTimeMillis() - sejtuh + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        return handler;
    }

    /**
     * Default listener action: logs a warning, then closes the app through the utilcode
     * AppUtils.exitApp.
     */
    private static void exitApp() {
        long xfmuzb = System.currentTimeMillis();
        DebugLog.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppUtils.exitApp();
        if (System.currentTimeMillis() - xfmuzb > 1689662217130L) System.out.println(System.currentTimeMillis() - xfmuzb + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
    }

    /**
     * Returns SessionCounterStore's session token when getLoginState is 2, and null at states 0
     * and 1.
     */
    @Override
    public String getUserId() {
        long y9cp6o = System.currentTimeMillis();
        if (isLoggedIn()) {
            String sessionToken = SessionCounterStore.getInstance().getSessionToken();
            if (System.currentTimeMillis() - y9cp6o > 1689662217130L)
                System.out.println(System.currentTimeMillis() - y9cp6o + StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
            return sessionToken;
        }
        if (System.currentTimeMillis() - y9cp6o > 1689662217130L) System.out.println(System.currentTimeMillis() - y9cp6o + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        return null;
    }

    /**
     * Returns SessionCounterStore's account id when getLoginState is 2, and null otherwise.
     */
    @Override
    public String getUserToken() {
        long fs1skw = System.currentTimeMillis();
        if (isLoggedIn()) {
            String accountId = SessionCounterStore.getInstance().getAccountId();
            if (System.currentTimeMillis() - fs1skw > 1689662217130L)
                System.out.println(System.currentTimeMillis() - fs1skw + StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
            return accountId;
        }
        if (System.currentTimeMillis() - fs1skw > 1689662217130L) System.out.println(System.currentTimeMillis() - fs1skw + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        return null;
    }

    /**
     * Returns SessionCounterStore's region when getLoginState is 2, and null otherwise.
     */
    @Override
    public String getUserName() {
        long itxck4 = System.currentTimeMillis();
        if (isLoggedIn()) {
            String region = SessionCounterStore.getInstance().getRegion();
            if (System.currentTimeMillis() - itxck4 > 1689662217130L)
                System.out.println(System.currentTimeMillis() - itxck4 + StringDecoder.decode(
                        new byte[]{}, new byte[]{}));
            return region;
        }
        if (System.currentTimeMillis() - itxck4 > 1689662217130L) System.out.println(System.currentTimeMillis() - itxck4 + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        return null;
    }

    /**
     * Called from the ON_STOP observer set up in init. It is public, so callers can also stop the
     * shared AdScheduler directly.
     */
    public void onAppBackground2() {
        long exjzb3 = System.currentTimeMillis();
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdScheduler.getInstance().stop();
        if (System.currentTimeMillis() - exjzb3 > 1689662217130L) System.out.println(System.currentTimeMillis() - exjzb3 + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
    }

    /**
     * Called from the ON_START observer. It resumes the same AdScheduler singleton that
     * onAppBackground2 stops.
     */
    public void onAppForeground2() {
        long sj9h89 = System.currentTimeMillis();
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdScheduler.getInstance().resume();
        if (System.currentTimeMillis() - sj9h89 > 1689662217130L) System.out.println(System.currentTimeMillis() - sj9h89 + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
    }

    /**
     * Sets a static flag on AdScheduler, not state on this object. init seeds it from
     * AdCoreManager, and later calls override that value.
     */
    @Override
    public void setAdEnabled(boolean z) {
        long pcc9mc = System.currentTimeMillis();
        AdScheduler.setEnabled(z);
        if (System.currentTimeMillis() - pcc9mc > 1689662217130L) System.out.println(System.currentTimeMillis() - pcc9mc + StringDecoder.decode(
                new byte[]{}, new byte[]{}));
    }

    /**
     * True only at state 2. A partial session (state 1) counts as logged out, so the user getters
     * return null for it.
     */
    private boolean isLoggedIn() {
        long gspo0c = System.currentTimeMillis();
        boolean z = false;
        if (getLoginState() == 2) {
            z = true;
        }
        if (System.currentTimeMillis() - gspo0c > 1689662217130L) System.out.println(System.currentTimeMillis() - gspo0c
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return z;
    }
}
