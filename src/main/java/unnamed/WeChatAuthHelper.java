/*
 * Runs WeChat authorization through UMeng's UMShareAPI. loginWithWeChat requests the user's
 * platform info and copies it from the result map into an AuthResult, and revokeWeChatAuth deletes
 * the stored authorization. Both adapt UMAuthListener to TaskCallback: completion goes to onEvent,
 * an error to onMessage and a cancel to onFinish, each skipped when the callback is null. Results
 * arrive later through the listener, not as return values.
 */
package unnamed;

import android.app.Activity;

import com.syvetor.vipgift.StringDecoder;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WeChatAuthHelper {

    public static void loginWithWeChat(Activity activity, TaskCallback taskCallback) {
        // The same Activity is used both to get the API and to start the request.
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        UMAuthListener uMAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA sHARE_MEDIA) {
            }

            @Override
            public void onComplete(SHARE_MEDIA sHARE_MEDIA, int n, Map<String, String> map) {
                // Each field is looked up by its own decoded key; a key absent from the map leaves
                // that field null, and the map itself is assumed non-null.
                if (taskCallback != null) {
                    AuthResult authResult = new AuthResult();
                    authResult.openId = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    authResult.unionId = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    authResult.nickName = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    authResult.gender = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    authResult.language = map.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    authResult.city = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    authResult.province = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));

                    authResult.country = map.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    authResult.avatarUrl = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    authResult.privilege = map.get(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    authResult.accessToken = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));

                    taskCallback.onEvent(authResult);
                }
            }

            @Override
            public void onError(SHARE_MEDIA sHARE_MEDIA, int n, Throwable throwable) {
                if (taskCallback != null) {
                    // The message is a fixed prefix, the error code n, a separator and the
                    // throwable's message; for n = 2 and a null throwable, it ends with the
                    // separator followed by nothing.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    stringBuilder.append(n);
                    stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String message = throwable != null ? throwable.getMessage() : "";
                    stringBuilder.append(message);

                    taskCallback.onMessage(stringBuilder.toString());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA sHARE_MEDIA, int n) {
                // Cancelling gives onFinish with no data; LoginManager.login treats that as
                // failure.
                if (taskCallback != null) {
                    taskCallback.onFinish();
                }
            }
        };
        // Asks UMeng for the WeChat profile; the listener above receives the outcome.
        umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, uMAuthListener);
    }
    public static void revokeWeChatAuth(Activity activity, TaskCallback taskCallback) {
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        UMAuthListener uMAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA sHARE_MEDIA) {
            }

            @Override
            public void onComplete(SHARE_MEDIA sHARE_MEDIA, int n, Map<String, String> map) {
                if (taskCallback != null) {
                    // A successful revoke calls onEvent with a null AuthResult, so receivers must
                    // handle null.
                    taskCallback.onEvent((AuthResult) null);
                }
            }

            @Override
            public void onError(SHARE_MEDIA sHARE_MEDIA, int n, Throwable throwable) {
                if (taskCallback != null) {
                    // The error code and throwable are dropped; only a fixed message is sent.
                    taskCallback.onMessage(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA sHARE_MEDIA, int n) {
                if (taskCallback != null) {
                    taskCallback.onFinish();
                }
            }
        };
        // Removes the stored WeChat authorization; the outcome arrives through the listener above.
        umShareAPI.deleteOauth(activity, SHARE_MEDIA.WEIXIN, uMAuthListener);
    }

}
