/*
 * Passes each auth result straight to the main service's handleEvent and writes any message to the
 * log. onFinish does nothing, so completion needs no handling here.
 */
package unnamed;

import com.syvetor.business.utils.LogUtils;

/**
 * 微信授权的回调：授权结果交给主模块上报
 */
public class AuthCallback implements TaskCallback {

    @Override
    public void onEvent(AuthResult authResult) {
        ServiceRouter.getInstance().getMainService().handleEvent(authResult);
    }

    @Override
    public void onMessage(String message) {
        LogUtils.log(message);
    }

    @Override
    public void onFinish() {
    }
}
