package unnamed;

import com.syvetor.main.MainActivity;
import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class MainEventIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {
        putSubscriberInfo(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo(StringDecoder.decode(new byte[]{},new byte[]{}), MainEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo(StringDecoder.decode(new byte[]{},new byte[]{}), MainStickyEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{},new byte[]{}), MainUpdateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo(StringDecoder.decode(new byte[]{},new byte[]{}), AppStateEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo(StringDecoder.decode(new byte[]{},new byte[]{}), AdStatusEvent.class, ThreadMode.MAIN),
        }));
    }

    private static void putSubscriberInfo(SubscriberInfo subscriberInfo) {
        subscriberInfos.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = subscriberInfos.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
