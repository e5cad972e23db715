package unnamed;

import android.content.Context;

/**
 * 场景路由处理链的一环：能处理时处理，否则交给下一环
 */
public interface ChainHandler {

    /** 打开提现页面的路由类型 */
    String TYPE_WITHDRAW = "withdraw";

    /** 启动配置的 Activity 的路由类型 */
    String TYPE_LAUNCH_ACTIVITY = "launchActivity";

    boolean handle(Context context, String json);

    void setNext(ChainHandler next);

    ChainHandler getNext();
}
