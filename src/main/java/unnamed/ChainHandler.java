/*
 * Handlers are linked through setNext and getNext, and handle returns whether this link dealt with
 * the JSON route. The constants name the route types a handler can match, and route arguments sit
 * under the param key.
 */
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

    /** 打开网页的路由类型 */
    String TYPE_OPEN_WEB_PAGE = "openWebPage";

    /** 打开通用弹框的路由类型 */
    String TYPE_GENERAL_DIALOG = "generalDialog";

    /** 路由参数所在的字段（路由类型之外） */
    String KEY_PARAM = "param";

    boolean handle(Context context, String json);

    void setNext(ChainHandler next);

    ChainHandler getNext();
}
