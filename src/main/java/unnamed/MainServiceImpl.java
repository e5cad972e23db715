/*
 * Implements the main-module service that callers reach through ServiceRouter. It fetches a gift
 * record and a scene-ad status from the server, persists them to a secondary SharedPrefs store and
 * AppPreferences, forwards several request types to RequestManager, and shows package-info,
 * no-network, password and debug dialogs. registerListener makes sure a token exists and
 * AppPreferences is not expired before requestVipGift runs; otherwise it fetches the user config
 * first. Results for callers are posted through DelayedRunner rather than called inside the
 * network callback. isReady and isEnabled check MainActivity's place in the activity stack.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.syvetor.base.utils.date.DateUtils;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.main.IMainService;
import com.syvetor.business.scenead.NatureChannelChecker;
import com.syvetor.business.utils.AppPreferences;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.main.MainActivity;
import com.syvetor.main.debug.DebugItem;
import com.syvetor.main.debug.DebugFullMenu;
import com.syvetor.main.dialog.NoNetworkDialog;
import com.syvetor.main.dialog.PasswordDialog;
import com.syvetor.vipgift.StringDecoder;

import java.util.Date;

import org.json.JSONObject;

public class MainServiceImpl implements IMainService {

    /**
     * Intentionally empty; the startup work happens in init2.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void init2() {
        // A null listener still sends the gift request, only without reporting back; every
        // listener use below is null-checked.
        registerListener(null);
    }

    @Override
    public void registerListener(VipGiftCallback listener) {
        String token = ServiceRouter.getInstance().getAccountService().getToken();
        // The request goes out directly only when a token is present and AppPreferences reports
        // not expired; otherwise the user config is fetched first and the gift request follows on
        // its success.
        if (!TextUtils.isEmpty(token) && !AppPreferences.getInstance().isExpired()) {
            requestVipGift(listener);
        } else {
            ServiceRouter.getInstance().getAccountService().fetchUserConfig(new LoginCallback2() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    requestVipGift(listener);
                }

                @Override
                public void onError(String errorMsg) {
                    if (listener!= null) {
                        // If fetching the config fails the gift request is never sent, and the
                        // config error message is posted to the listener instead.
                        DelayedRunner.post(() -> listener.onError(errorMsg));
                    }
                }
            });
        }
    }

    @Override
    public void refresh() {
        // Only the scene-ad status is re-fetched here; the gift record is not refreshed by this
        // call.
        fetchSceneAdState();
    }

    private void requestVipGift(VipGiftCallback listener) {
        try {
            RequestManager.getInstance().postWithToken(
                    response -> {
                        // fastjson maps the string taken from one field of the response onto
                        // VipGift, so the gift arrives as a nested JSON string rather than a
                        // nested object.
                        final VipGift vipGift = JSON.parseObject(response.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), VipGift.class);
                        // A gift with no id counts as a failure: nothing is stored and onError is
                        // posted with a fixed message.
                        if (vipGift != null && vipGift.id != null) {
                            final SharedPrefs sp = SharedPrefs.openSecondaryStore(AppUtils2.getApplication());
                            sp.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), vipGift.id);
                            sp.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), vipGift.name);
                            sp.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), vipGift.type);
                            sp.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), vipGift.description);
                            sp.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), vipGift.extra);
                            // The five string fields are queued first and saved together by a
                            // single commit2.
                            sp.commit2();

                            // Level and label go to AppPreferences, not to the secondary store
                            // written just above.
                            AppPreferences.getInstance().saveInt(vipGift.level);
                            AppPreferences.getInstance().saveString(vipGift.label);
                            LogUtils.logWithTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + vipGift.level);
                            if (listener != null) {
                                // The listener receives the same parsed object whose fields were
                                // just stored.
                                DelayedRunner.post(() -> listener.onSuccess(vipGift));
                            }
                        } else {
                            if (listener != null) {
                                DelayedRunner.post(() -> listener.onError(StringDecoder.decode(new byte[]{}, new byte[]{})));
                            }
                        }

                    },
                    error -> {
                        if (listener != null) {
                            // The Volley error's message is passed through as is and may be null.
                            DelayedRunner.post(() -> listener.onError(error.getMessage()));
                        }
                    }
            );
        } catch (Exception e) {
            // This catches exceptions thrown while building or queuing the request; the listener
            // then gets a fixed error string.
            e.printStackTrace();
            if (listener != null) {
                DelayedRunner.post(() -> listener.onError(StringDecoder.decode(new byte[]{}, new byte[]{})));
            }
        }
    }

    private void fetchSceneAdState() {
        try {
            RequestManager.getInstance().postWithoutParams(
                    response -> {
                        JSONObject status = response.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // These stay null only when the status object is absent, because
                        // optBoolean and optLong return primitives that default to false and 0
                        // when a key is missing.
                        Boolean realArtificialStatus = null;
                        Boolean isArtificialAd = null;
                        Long startAdTime = null;
                        String statResetDate = "";
                        if (status != null) {
                            realArtificialStatus = status.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            isArtificialAd = status.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            startAdTime = status.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            statResetDate = status.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        SharedPrefs sp = SharedPrefs.openSecondaryStore(AppUtils2.getApplication());
                        if (realArtificialStatus != null) {
                            LogUtils.logWithTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + realArtificialStatus);
                            NatureChannelChecker.setCachedResult(realArtificialStatus);
                            sp.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), realArtificialStatus);
                        } else {
                            // With no status object the cached channel result is forced to false,
                            // while the stored boolean keeps its previous value.
                            NatureChannelChecker.setCachedResult(false);
                        }
                        if (isArtificialAd != null) {
                            LogUtils.logWithTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + isArtificialAd);
                            sp.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), isArtificialAd);
                        }
                        LogUtils.logWithTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + startAdTime);
                        // A missing or zero start time is stored as a fixed replacement string
                        // rather than as "0".
                        if (startAdTime == null || startAdTime == 0) {
                            sp.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else {
                            sp.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.toString(startAdTime));
                        }
                        if (!TextUtils.isEmpty(statResetDate)) {
                            // The statistics baseline is written only while its key is still
                            // empty, so only the first non-empty reset date sets it; later
                            // responses only update the reset date below.
                            if (TextUtils.isEmpty(sp.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                                String finalStatDateString;
                                int finalStatPerfScene;
                                // Example: with a persisted key in AppPreferences the baseline is
                                // yesterday's date with scene 2, otherwise today's date with scene
                                // 1; the counter beside it is set to 0 in both cases.
                                if (AppPreferences.getInstance().hasPersistedKey()) {
                                    finalStatDateString = DateUtils.toDateString(DateUtils.addDays(new Date(), -1));
                                    finalStatPerfScene = 0x2;
                                } else {
                                    finalStatDateString = DateUtils.toDateString(new Date());
                                    finalStatPerfScene = 0x1;
                                }
                                sp.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), finalStatDateString);
                                sp.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), finalStatPerfScene);
                                sp.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0x0);
                                LogUtils.logWithTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + finalStatDateString + StringDecoder.decode(new byte[]{}, new byte[]{}) + finalStatPerfScene + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            sp.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), statResetDate);
                            LogUtils.logWithTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + statResetDate);
                        }
                        // A single commit2 saves every value put while handling this response.
                        sp.commit2();
                    },
                    error -> {
                        // A failed request is only logged and leaves the cached channel result
                        // unchanged, unlike the exception path below, which resets it.
                        LogUtils.logWithTag(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to send the request resets the cached channel result to false.
            NatureChannelChecker.setCachedResult(false);
        }
    }

    @Override
    public void handleEvent(AuthResult checker) {
        try {
            // Fire-and-forget: the response body is ignored, errors are only logged, and
            // exceptions are swallowed.
            RequestManager.getInstance().postWithHeader(
                    checker,
                    response -> {},
                    MainServiceImpl::logEventError
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void logEventError(VolleyError error) {
        LogUtils.log(error.toString());
    }

    /**
     * Unlike handleEvent, this uses the caller's listeners and lets exceptions from RequestManager
     * reach the caller.
     */
    @Override
    public void handleEventRequest(AuthResult resultChecker, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception{
        RequestManager.getInstance().postWithParams(resultChecker, listener, errorListener);
    }

    @Override
    public void autoLogin() {
        // With a null callback the config is fetched but no result is reported from here.
        ServiceRouter.getInstance().getAccountService().fetchUserConfig(null);
    }

    @Override
    public void recordAgreementAction(int behavior) {
        try {
            // The behavior code is sent as the id; the response is ignored, errors are only
            // logged, and exceptions are swallowed, so the caller never sees a failure.
            RequestManager.getInstance().postWithId(behavior, MainServiceImpl::ignoreResponse, MainServiceImpl::logError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindWeixin(AuthResult authResult, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        // Makes the same RequestManager call as handleEventRequest.
        RequestManager.getInstance().postWithParams(authResult, listener, errorListener);
    }

    @Override
    public void showPackageInfo(Activity activity) {
        // With no activity the method returns silently, since both the string resource and the
        // dialog need one.
        if (activity == null) {
            return;
        }
        // The format resource receives package name, version name, version code and channel, in
        // that order.
        String info = activity.getString(com.syvetor.main.R.string.account_package_info, activity.getPackageName(),
                AppUtils.getAppVersionName(), AppUtils.getAppVersionCode(), ChannelUtil.channel);
        new AlertDialog.Builder(activity).setMessage(info).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void showNoNetworkDialog(Context context, DialogCallback callback) {
        NoNetworkDialog.showNoNetworkDialog(context, callback);
    }

    @Override
    public void requestAlipayAuthInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        RequestManager.getInstance().postWithDeviceInfo(listener, errorListener);
    }

    @Override
    public void bindAlipay(AlipayAuthBean bean, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception{
        RequestManager.getInstance().bindAlipayAccount(bean, listener, errorListener);
    }

    @Override
    public void fetchData(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        RequestManager.getInstance().postWithSession(listener, errorListener);
    }

    @Override
    public void showPopup(Context context, DialogCallback callback) {
        // Shows the same no-network dialog as showNoNetworkDialog.
        NoNetworkDialog.showNoNetworkDialog(context, callback);
    }

    @Override
    public View createView(Context context) {
        // Each call builds a new DebugItem; nothing is cached.
        return new DebugItem(context);
    }

    @Override
    public void requestByUrl(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        RequestManager.getInstance().postWithValue(url, listener, errorListener);
    }

    @Override
    public void switchTab(int tabId) {
        try {
            // Sends the same kind of request as recordAgreementAction, with the tab id as the id,
            // and reports failures the same way.
            RequestManager.getInstance().postWithId(tabId, MainServiceImpl::ignoreResponse, MainServiceImpl::logError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void ignoreResponse(JSONObject response) {
        // The response is not used
    }

    private static void logError(VolleyError error) {
        LogUtils.log(error.toString());
    }


    @Override
    public void startMain(Activity context) {
        // The dialog is posted through DelayedRunner rather than shown during this call.
        DelayedRunner.post(() -> {
            showPasswordDialog(context);

        });
    }

    private static void showPasswordDialog(Activity context) {
        // The debug menu opens only when the dialog invokes its callback.
        PasswordDialog passwordDialog = new PasswordDialog(context, () -> openDebugPanel(context));
        passwordDialog.show();
    }

    private static void openDebugPanel(Activity context) {
        DebugFullMenu.showFullDebugMenu(context);
    }

    @Override
    public boolean isReady() {
        // True whenever a MainActivity exists anywhere in the stack, even if it is not on top.
        return ActivityUtils.isActivityExistsInStack(MainActivity.class);
    }

    @Override
    public boolean isEnabled() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return false;
        }
        // Compares the exact class, so a subclass of MainActivity on top gives false.
        return MainActivity.class.equals(activity.getClass());
    }
}
