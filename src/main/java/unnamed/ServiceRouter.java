/*
 * Hands out the app's account, app, push, main and cocos services through a process-wide
 * singleton. Each getter first asks ARouter for a provider at a path from StringDecoder. When that
 * lookup yields nothing, most getters substitute a local fallback: the user manager, a push stub
 * that only logs, or an implementation class created by reflection. Providers are cached in the
 * services map by path or class name, so later calls reuse the same object. setAppCallback must
 * run before a class-based fallback is created, because creating one initializes it with the
 * callback's Application.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.router.app.IAppCallback;
import com.syvetor.business.router.app.IAppService;
import com.syvetor.business.router.cocos.ICocosService;
import com.syvetor.business.router.main.IMainService;
import com.syvetor.business.router.push.IPushService;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;

public class ServiceRouter {
    /**
     * Cache of providers keyed by route path or class name. A path whose lookup returned null is
     * cached as null too, so it is not looked up again.
     */
    private HashMap<String, IProvider> services = new HashMap<>();
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ServiceRouter instance;

    public static ServiceRouter getInstance() {
        if (instance == null) {
            synchronized (ServiceRouter.class) {
                if (instance == null) {
                    instance = new ServiceRouter();
                }
            }
        }

        return instance;
    }

    public IAccountService getAccountService() {
        IAccountService service = getProvider(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (service == null) {
            // Without a routed account service, the UserManager singleton serves as the
            // implementation.
            service = UserManager.getInstance();
        }
        return service;
    }

    public IAppService getAppService() {
        IAppService service = getProvider(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // No fallback here: returns null when no app service is registered.
        return service;
    }

    public IPushService getPushService() {
        IPushService service = getProvider(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The stub is built again on every call while no push provider exists, because it is never
        // put in the services map.
        if (service == null) {
            // No push module registered: fall back to an implementation that only logs
            service = new IPushService() {
                @Override
                public void init(Context context) {
                    LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void initialize() {
                    LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void start() {
                    LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void stop() {
                    LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public String getRegistrationId() {
                    LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Returns an empty string rather than null, unlike getPushInfo below.
                    return "";
                }

                @Override
                public void showNotification(Context context, int notifyId, PendingIntent pendingIntent, String title, String description, String bigText, String ticker, int icon, String channelId, String channelName) {
                    LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));

                }

                @Override
                public void bindAlias(String alias) {
                    LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void trackEvent(String value) {
                    LogUtils.log("no push module, trackEvent: " + value);
                }

                @Override
                public String getPushInfo() {
                    // no push module: no registration to tell about
                    return null;
                }

                @Override
                public void initWithApplication(Application application) {
                    LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void startWithActivity(Activity activity) {
                    LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void initWithActivity(Activity activity) {
                    LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void startWithApplication(Application application) {
                    LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            };
        }
        return service;
    }

    public IMainService getMainService() {
        IMainService service = getProvider(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (service == null) {
            // Class-based fallback: the class is instantiated and initialized once, then served
            // from the cache.
            service = getProvider(MainServiceImpl.class);
        }
        return service;
    }

    public ICocosService getCocosService() {
        ICocosService service = getProvider(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (service == null) {
            // Same class-based fallback as getMainService, keyed by the CocosServiceImpl class
            // name.
            service = getProvider(CocosServiceImpl.class);
        }
        return service;
    }

    /**
     * Public, and also set through setAppCallback; it is read when a class-based fallback is
     * initialized.
     */
    public IAppCallback appCallback;

    /**
     * One AppConfig per router, created with it, and getAppConfig returns that same object every
     * time.
     */
    private final AppConfig appConfig = new AppConfig();

    public AppConfig getAppConfig() {
        return appConfig;
    }

    // Looks up an ARouter provider by path and caches the result
    public <T extends IProvider> T getProvider(String serviceName) {
        // An empty or null path yields null without touching ARouter or the cache.
        if (TextUtils.isEmpty(serviceName)) {
            return null;
        }

        if (services.containsKey(serviceName)) {
            // The cast is unchecked: a caller asking for the wrong interface gets a
            // ClassCastException at its own assignment, not here.
            return (T) services.get(serviceName);
        } else {
            IProvider provider = null;
            try {
                // A null result is cached like any other result. An exception skips the put, so
                // that path is tried again on the next call.
                provider = (IProvider) ARouter.getInstance().build(serviceName).navigation();
                services.put(serviceName, provider);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return (T) provider;
        }
    }

    // No route registered for a path: creates the implementation by its type once and caches it
    private <T extends IProvider> T getProvider(Class<? extends T> type) {
        // Keys the cache by the class's fully qualified name.
        String key = type.getName();
        if (!services.containsKey(key)) {
            try {
                // newInstance needs an accessible no-argument constructor. If creation or init
                // throws, nothing is cached and services.get returns null.
                IProvider provider = type.newInstance();
                // If appCallback is still null, the NullPointerException is caught here, so the
                // fallback comes back null and is tried again on the next call.
                provider.init(appCallback.getApplication());
                services.put(key, provider);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (T) services.get(key);
    }

    public IAppCallback getAppCallback() {
        return appCallback;
    }

    public void setAppCallback(IAppCallback appCallback) {
        this.appCallback = appCallback;
    }
}
