/*
 * Precomputed EventBus subscriber index for the web screens, filled once at class load. It maps
 * CommonWebViewFragment and CommonWebViewActivity to the handler methods EventBus should call. An
 * EventBus given this index can then skip reflective lookup for those two classes.
 */
package unnamed;

import com.syvetor.business.push.PushMessageList;
import com.syvetor.business.router.account.AccountEvent;
import com.syvetor.web.CommonWebViewActivity;
import com.syvetor.web.CommonWebViewFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class WebEventIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {
        // The fragment receives both account changes and push message lists. True also checks
        // superclasses, and every handler runs on the main thread.
        putSubscriberInfo(new SimpleSubscriberInfo(CommonWebViewFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo(CommonWebViewFragment.ON_ACCOUNT_EVENT, AccountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(CommonWebViewFragment.ON_PUSH_MESSAGE_LIST, PushMessageList.class, ThreadMode.MAIN),
        }));
        // The activity subscribes only to AccountEvent. When both are registered, one account
        // change reaches both the activity and its fragment.
        putSubscriberInfo(new SimpleSubscriberInfo(CommonWebViewActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo(CommonWebViewActivity.ON_ACCOUNT_EVENT, AccountEvent.class, ThreadMode.MAIN),
        }));
    }

    private static void putSubscriberInfo(SubscriberInfo subscriberInfo) {
        subscriberInfos.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Any other class yields null, so it is not described by this index.
        SubscriberInfo info = subscriberInfos.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
