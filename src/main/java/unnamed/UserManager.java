/*
 * Keeps the signed-in user's UserInfo for the account service, cached in a field and stored as
 * JSON under KEY_USER_INFO in the secondary SharedPrefs store. fetchUserConfig posts a session
 * request. On reply, parseUserConfig parses the user info, saves it (cache, analytics profile,
 * storage, push start) and clears ConfigCache. It then posts onSuccess to both the caller's
 * callback and the listener set through setLoginListener. The WeChat and Alipay methods delegate
 * to LoginManager, and the getters read through getUserInfo, which reloads from storage while the
 * cached field is null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.router.push.IPushService;
import com.syvetor.business.utils.AnalyticsUtils;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class UserManager implements IAccountService {
    /** 用户信息在存储里的键 */
    private static final String KEY_USER_INFO = "user_info";
    /**
     * Resolved in the constructor, so ServiceRouter must already supply a push service when
     * getInstance first runs.
     */
    private final IPushService pushService = ServiceRouter.getInstance().getPushService();
    /**
     * Null means not loaded yet; logout puts an empty UserInfo here instead, which stops
     * getUserInfo from reloading storage.
     */
    private UserInfo userInfo;
    /**
     * Notified on every successful config parse, in addition to the per-call callback.
     */
    private LoginCallback2 loginListener;
    private static volatile UserManager sInstance = null;

    private UserManager() {
    }

    /**
     * Double-checked locking; the volatile field makes sure another thread never sees a partly
     * built instance.
     */
    public static UserManager getInstance() {
        if (sInstance == null) {
            synchronized (UserManager.class) {
                if (sInstance == null) {
                    sInstance = new UserManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * After this, the next getInstance builds a fresh manager with no cached user and no listener;
     * callers holding the old reference keep using it.
     */
    public static synchronized void clearInstance() {
        if (sInstance != null) {
            sInstance = null;
        }
    }

    public void fetchUserConfig(LoginCallback2 loginCallback2) {
        // The catch covers only exceptions raised while issuing the request, and it reports them
        // synchronously, unlike the posted results.
        try {
            RequestManager.getInstance().postWithSession((JSONObject object) -> {
                parseUserConfig(loginCallback2, object);
            }, (VolleyError error) -> {
                dispatchConfigError(loginCallback2, error);
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (loginCallback2 != null) {
                loginCallback2.onError(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
        }
    }

    private void parseUserConfig(LoginCallback2 loginCallback2, JSONObject jsonObject) {
        String userInfoJson = jsonObject.optString(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // A null parse result is treated as a parse failure; ParseError carries no message, so
        // onError receives null.
        UserInfo userInfo = JSON.parseObject(userInfoJson, UserInfo.class);
        if (userInfo == null) {
            dispatchConfigError(loginCallback2, new ParseError());
            return;
        }
        // Saved before anything is dispatched, so callbacks that call getUserInfo already see the
        // new user.
        saveUserInfo(userInfo);

        // 获取用户配置信息后清空配置缓存
        ConfigCache.getInstance().clear();

        if (loginCallback2 != null) {
            // Both deliveries go through DelayedRunner; if the caller passed the same object as
            // loginListener, it gets onSuccess twice.
            DelayedRunner.post(() -> {
                dispatchUserConfig(loginCallback2, userInfo);
            });
        }
        if (loginListener != null) {
            DelayedRunner.post(() -> dispatchUserConfig(loginListener, userInfo));
        }
    }

    /**
     * No null check here: both call sites check before posting.
     */
    private static void dispatchUserConfig(LoginCallback2 loginCallback2, UserInfo userInfo) {
        loginCallback2.onSuccess(userInfo);
    }

    /**
     * Skips a null callback and delivers on DelayedRunner, like the success path.
     */
    private static void dispatchConfigError(LoginCallback2 loginCallback2, VolleyError error) {
        if (loginCallback2 != null) {
            DelayedRunner.post(() -> {
                deliverConfigError(loginCallback2, error);
            });
        }
    }

    private static void deliverConfigError(LoginCallback2 loginCallback2, VolleyError error) {
        loginCallback2.onError(error.getMessage());
    }

    @Override
    public void login(Context context, TaskCallback taskCallback) {
        // Forwards every event unchanged, so taskCallback must not be null; a permission refusal
        // in loginWeChat arrives as onMessage.
        LoginManager.getInstance().loginWeChat(context, new TaskCallback() {
            @Override
            public void onEvent(AuthResult authResult) {
                taskCallback.onEvent(authResult);
            }

            @Override
            public void onMessage(String msg) {
                taskCallback.onMessage(msg);
            }

            @Override
            public void onFinish() {
                taskCallback.onFinish();
            }
        });
    }

    @Override
    public void loginWithAlipay(Context context, AlipayAuthCallback alipayAuthCallback) {
        // The same forwarding adapter for Alipay; alipayAuthCallback must not be null.
        LoginManager.getInstance().loginAlipay(context, new AlipayAuthCallback() {
            @Override
            public void onSuccess(AlipayAuthBean alipayAuthBean) {
                alipayAuthCallback.onSuccess(alipayAuthBean);
            }

            @Override
            public void onError(String msg) {
                alipayAuthCallback.onError(msg);
            }

            @Override
            public void onCancel() {
                alipayAuthCallback.onCancel();
            }
        });
    }

    @Override
    public void authorizeWeixin(Context context, TaskCallback taskCallback) {
        // Passes the callback straight through, so null handling depends on LoginManager and
        // WeChatAuthHelper.
        LoginManager.getInstance().loginWeChat(context, taskCallback);
    }

    @Override
    public void authorizeAlipay(Context context, AlipayAuthCallback alipayAuthCallback) {
        LoginManager.getInstance().loginAlipay(context, alipayAuthCallback);
    }

    @Override
    public void authAlipay(Context context, AlipayAuthCallback alipayAuthCallback) {
        // Alias of authorizeAlipay.
        authorizeAlipay(context, alipayAuthCallback);
    }

    @Override
    public void login(LoginCallback2 loginCallback2) {
        // Only refreshes the user config from the server; no third-party authorization runs.
        fetchUserConfig(loginCallback2);
    }

    private void initAdSdk() {
        AnalyticsUtils.init();
        AdCoreManager.init("");
    }

    /**
     * Reads the session from the tertiary store. When it is empty, the store is read once more
     * after 2000 ms and that value is passed on even if it is still empty or null. Exceptions in
     * the delayed run happen outside this try block and are not caught here.
     */
    public void restoreSession() {
        try {
            String session = SharedPrefs.openTertiaryStore(AppUtils2.getApplication())
                    .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), (String) null);
            if (TextUtils.isEmpty(session)) {
                // not stored yet: read it again after a delay
                DelayedRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String session2 = SharedPrefs.openTertiaryStore(AppUtils2.getApplication())
                                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), (String) null);
                        UserManager.this.onSessionUpdated(session2);
                    }
                }, 2000L);
            } else {
                onSessionUpdated(session);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSessionUpdated(String session) {
    }

    public void updateUserId(String userId) {
        // Null is ignored entirely, while an empty string skips the analytics event but is still
        // written to storage.
        if (userId == null) {
            return;
        }
        String accountId = ServiceRouter.getInstance().getAccountService().getUserId();

        // 新id非空且与原id不同时才进行统计上报
        if (!TextUtils.isEmpty(userId) && !userId.equals(accountId)) {
            try {
                JSONObject userIdJson = new JSONObject();
                userIdJson.put(StringDecoder.decode(new byte[]{},
                        new byte[]{}), userId);
                SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        userIdJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The id is written even when it equals the current one.
        SharedPrefs editor2 = SharedPrefs.openSecondaryStore(AppUtils2.getApplication());
        editor2.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), userId);
        editor2.commit();
    }

    @Override
    public UserInfo getUserInfo() {
        // If the parse yields null, the field stays null and the next call reads storage again.
        SharedPrefs secondaryStore = SharedPrefs.openSecondaryStore(AppUtils2.getApplication());
        if (userInfo == null) {
            String userInfoJson = secondaryStore.getString(KEY_USER_INFO, (String) null);
            userInfo = JSON.parseObject(userInfoJson, UserInfo.class);
        }
        return userInfo;
    }

    private void saveUserInfo(UserInfo userInfo) {
        // userInfo must not be null, since userId is read right away. The in-memory copy is
        // updated first, the JSON is written with apply, and only then is the push service start
        // handed to DelayedRunner.
        this.userInfo = userInfo;
        AnalyticsUtils.setProfileOnce(userInfo.userId);
        SharedPrefs editor = SharedPrefs.openSecondaryStore(AppUtils2.getApplication());
        String userInfoJson = JSON.toJSON(userInfo).toString();
        editor.putString(KEY_USER_INFO, userInfoJson);
        editor.apply();

        DelayedRunner.execute(pushService::start);

    }

    @Override
    public void init(Context context) {
    }

    @Override
    public UserInfo getAccountInfo() {
        return getUserInfo();
    }

    @Override
    public String getOpenId() {
        // The getters return null when no user is loaded; each goes through getUserInfo, so it may
        // trigger a storage read.
        UserInfo info = getUserInfo();
        return info != null ? info.openId : null;
    }

    @Override
    public String getUserId() {
        UserInfo info = getUserInfo();
        return info != null ? info.userId : null;
    }

    @Override
    public String getToken() {
        UserInfo info = getUserInfo();
        return info != null ? info.token : null;
    }

    @Override
    public String getUserToken() {
        return getToken();
    }

    public String getNickName() {
        UserInfo info = getUserInfo();
        return info != null ? info.nickName : null;
    }

    @Override
    public void setLoginListener(LoginCallback2 callback) {
        loginListener = callback;
    }

    @Override
    public void updateToken(String accessToken) {
        // Creates a fresh UserInfo when none is loaded, so a token can be stored before any login;
        // saving also updates the analytics profile and starts the push service.
        UserInfo info = getUserInfo();
        if (info == null) {
            info = new UserInfo();
        }
        info.token = accessToken;
        saveUserInfo(info);
    }

    @Override
    public void logout() {
        // Leaves an empty UserInfo rather than null, so the getters return the empty object's
        // fields instead of reloading the removed JSON.
        userInfo = new UserInfo();
        SharedPrefs.openSecondaryStore(AppUtils2.getApplication()).remove2(KEY_USER_INFO);
    }

    @Override
    public void updateActivityChannel(String activityChannel) {
        // Null or empty channels are ignored, and the previous ChannelUtil.channel stays.
        if (!TextUtils.isEmpty(activityChannel)) {
            ChannelUtil.channel = activityChannel;
        }
    }
}
