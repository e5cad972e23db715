/*
 * Singleton entry point for third-party login. Each public method turns the given Context into an
 * Activity, falling back to the top of ActivityStack, then checks a permission and hands off to
 * WeChatAuthHelper or AlipayAuthHelper. login adapts the WeChat flow to LoginCallback by mapping
 * its events to success or failure. A null context or an Activity that cannot be found makes a
 * method return without calling any callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.router.account.other.LoginCallback;
import com.syvetor.business.utils.ActivityStack;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;

public class LoginManager implements WeChatLoginApi, AlipayLoginApi, LoginApi {
    private LoginManager() {
    }

    /**
     * Initialization-on-demand holder: INSTANCE is created when InstanceHolder is first loaded,
     * which the JVM does once and thread-safely on the first call.
     */
    public static LoginManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void loginWeChat(Context context, TaskCallback taskCallback) {
        // Returns with no callback call, so the caller gets no signal at all.
        if (context == null) {
            return;
        }

        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            // Used when the Context is not an Activity, such as an application context; if nothing
            // is on the stack, the call ends silently.
            activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }
        }

        // Camera permission is required before WeChat starts; on refusal the message goes to
        // taskCallback, which must not be null here.
        if (!AppUtils2.isCameraPermitted(activity)) {
            taskCallback.onMessage(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            return;
        }
        WeChatAuthHelper.loginWithWeChat(activity, taskCallback);
    }

    @Override
    public void logoutWeChat(Context context, TaskCallback taskCallback) {
        if (context == null) {
            return;
        }

        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }
        }

        // Revoking needs no permission check, unlike loginWeChat.
        WeChatAuthHelper.revokeWeChatAuth(activity, taskCallback);
    }

    @Override
    public void loginAlipay(Context context, AlipayAuthCallback alipayAuthCallback) {
        if (context == null) {
            return;
        }

        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }
        }

        // Alipay needs storage permission; alipayAuthCallback must not be null when it is refused.
        if (!AppUtils2.isStoragePermitted()) {
            alipayAuthCallback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        AlipayAuthHelper.startAlipayLogin(activity, alipayAuthCallback);
    }

    private static class InstanceHolder {
        private static final LoginManager INSTANCE = new LoginManager();
    }

    @Override
    public void login(String requestId, Context context, LoginCallback loginCallback) {
        // The permission is checked here on the raw context and again inside loginWeChat; a
        // refusal here reports onFailure without calling onStyleSelected.
        if (AppUtils2.isCameraPermitted(context)) {
            if (loginCallback != null) {
                loginCallback.onStyleSelected(LoginCallback.LOGIN_STYLE.WEIXIN);
            }
            // Maps the WeChat events: a profile result means success, while an error message
            // (including a permission refusal) and a cancel both mean failure. If loginWeChat
            // returns early for lack of an Activity, loginCallback hears nothing.
            loginWeChat(context, new AuthCallback() {
                @Override
                public void onEvent(AuthResult authResult) {
                    super.onEvent(authResult);

                    if (loginCallback != null) {
                        loginCallback.onSuccess();
                    }
                }

                @Override
                public void onMessage(String msg) {
                    super.onMessage(msg);

                    if (loginCallback != null) {
                        loginCallback.onFailure();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();

                    if (loginCallback != null) {
                        loginCallback.onFailure();
                    }
                }
            });
        } else if (loginCallback != null) {
            loginCallback.onFailure();
        }
    }

    @Override
    public void handleAlipayNoop(Context context, AlipayAuthCallback authCallback) {

    }
}
