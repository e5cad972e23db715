/*
 * launch opens MainActivity from the context stored by init. sendEvent wraps an event name in a
 * script, which launchWithParams evaluates through the JS bridge. init must run before launch,
 * because the context is null until then.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.syvetor.business.router.cocos.ICocosService;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.main.MainActivity;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * cocos模块服务：打开游戏所在的主页面，把脚本与事件交给游戏（调用方已在 GL 线程）
 */
public class CocosServiceImpl implements ICocosService {

    private static final String TAG = "CocosService";

    /** 游戏接收宿主事件的脚本 */
    static final String EVENT_SCRIPT = "cc.game.emit(\"%s\")";

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void launchWithParams(String params) {
        LogUtils.d(TAG, "to game: " + params);
        Cocos2dxJavascriptJavaBridge.evalString(params);
    }

    @Override
    public void launch() {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed because the stored context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void sendEvent(String event) {
        // Example: event "pause" becomes cc.game.emit("pause"). The name is inserted as it is,
        // without any escaping.
        launchWithParams(String.format(EVENT_SCRIPT, event));
    }
}
