/*
 * Precomputed EventBus subscriber index: a static map from subscriber class to the methods
 * EventBus should call, filled once when the class loads. An EventBus given this index can find
 * MainActivity's handlers without scanning the class by reflection.
 */
package unnamed;

import com.syvetor.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MainEventIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {
        // The true flag has EventBus check superclasses too, and every handler runs on the main
        // thread. The MainStickyEvent handler is sticky with priority 0, so on registration it
        // also receives the last posted event of that type.
        putSubscriberInfo(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo(MainActivity.ON_MAIN_EVENT, MainEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo(MainActivity.ON_MAIN_STICKY_EVENT, MainStickyEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(MainActivity.ON_MAIN_UPDATE_EVENT, MainUpdateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo(MainActivity.ON_APP_STATE_EVENT, AppStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo(MainActivity.ON_AD_STATUS_EVENT, AdStatusEvent.class, ThreadMode.MAIN),
        }));
    }

    private static void putSubscriberInfo(SubscriberInfo subscriberInfo) {
        subscriberInfos.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Null means the class is not described by this index.
        SubscriberInfo info = subscriberInfos.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
