/*
 * Handles the app's coin features: loading coin configs, changing a coin balance, reading balance,
 * records, history and summary, binding WeChat and withdrawing. Each public method first wraps its
 * work in runWhenLoggedIn, then makes one network call through either the encrypted request API or
 * the withdraw controller, and turns the JSON reply into a bean, an array or a result code. Every
 * success and every failure reaches the caller through postResultToListener or
 * postErrorToListener, which post the listener call through AppHandler.postToMainThread. Binding
 * and withdrawing first run a WeChat or Alipay authorization step when the user service reports no
 * bound account.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.cache.StatisticsAdCache;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.beans.ali.AliLoginResult;
import com.telmeno.core.base.beans.ali.IAliCallback;
import com.telmeno.core.base.beans.wx.IWxCallback;
import com.telmeno.core.base.beans.wx.WxLoginResult;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.support.functions.coin.bean.CoinConfig;
import com.telmeno.core.support.functions.coin.bean.OperateCoinInfo;
import com.telmeno.core.support.functions.coin.bean.UserCoinInfo;
import com.telmeno.core.support.functions.common.CallBackErrorListener;
import com.telmeno.core.support.functions.common.CallBackListener;
import com.telmeno.core.support.functions.common.CommonResp;
import com.telmeno.core.support.functions.withdraw.controller.WithdrawNetController;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single shared instance serves all callers. The caller passes its listeners into each request
 * and gets them back in the callbacks, so the class keeps no request state of its own.
 */
public class CoinManager implements CoinService {

    /**
     * Both network helpers are built once, when the holder creates the single instance. They use
     * whatever context AdCoreManager returns at that moment.
     */
    private final EncryptedRequestApi mApi = new EncryptedRequestApi(AdCoreManager.getContext());
    private final WithdrawNetController withdrawNet = new WithdrawNetController(AdCoreManager.getContext());

    /**
     * This uses the holder idiom. The instance is created on the first call, and JVM class
     * initialization ensures only one is made, even when the first calls come from several threads
     * at once.
     */
    public static CoinManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final CoinManager instance = new CoinManager();
    }

    // Runs the task right away when a user id exists, otherwise logs in first and runs it either way.
    private void runWhenLoggedIn(Runnable task) {
        IUserService userService = ServiceManager.getService(IUserService.class);
        // If no user service is registered, the task is dropped. Neither listener of the wrapped
        // request is ever called in that case.
        if (userService == null) {
            return;
        }
        WxUserLoginResult userInfo = userService.getWxUserInfo();
        // A session counts as present only when both the user info and its user id are non-null.
        boolean alreadyLoggedIn = userInfo != null && userInfo.getUserId() != null;
        if (alreadyLoggedIn) {
            task.run();
        } else {
            // The login outcome does not gate the request. The task runs after a successful login
            // and also after a failed one, so the request is still sent and the server's reply
            // decides the outcome.
            userService.loginByAdHead(
                    result -> {
                        runOnLoginSuccess(task, result);
                    },
                    error -> {
                        runOnLoginError(task, error);
                    }
                    );
        }
    }

    /**
     * The error is ignored. Only the fact that the login attempt has finished matters here.
     */
    private static void runOnLoginError(Runnable task, VolleyError error) {
        task.run();
    }

    /**
     * The login result is ignored. The task reads any session state it needs on its own.
     */
    private static void runOnLoginSuccess(Runnable task, WxUserLoginResult result) {
        task.run();
    }

    /**
     * Fetches the full config list. It reads the string under a decoded key, parses it with
     * fastjson into a list of CoinConfig, and posts that list to the success listener.
     */
    private void requestCoinConfigList(final CallBackErrorListener errorListener, final CallBackListener listener) {
        mApi.fetch(new Response.Listener() {
            @Override
            public void onResponse(Object jsonObject) {
                // The Volley listener is raw, so the reply arrives as Object. The cast assumes
                // fetch delivers a JSONObject; any other type would throw ClassCastException.
                handleResponse((JSONObject) jsonObject);
            }

            public void handleResponse(JSONObject jsonObject) {
                String jsonData = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                List<CoinConfig> list = JSON.parseArray(jsonData, CoinConfig.class);
                postResultToListener(list, errorListener, listener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                postErrorToListener(error, errorListener);
            }
        });
    }

    /**
     * The listener and error listener are passed to the request in the reverse order of this
     * method's own parameters.
     */
    @Override
    public void getCoinConfigList(final CallBackListener<List<CoinConfig>> listener, final CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> {
            requestCoinConfigList(errorListener, listener);
        });
    }

    /**
     * Fetches one config for an ad entry id. A reply without the expected nested object is
     * reported as a ParseError instead of a success with no data.
     */
    private void requestCoinConfig(String entryAdsId, final CallBackErrorListener errorListener, final CallBackListener listener) {
        mApi.fetchWithParam(entryAdsId, new Response.Listener() {
            @Override
            public void onResponse(Object jsonObject) {
                handleResponse((JSONObject) jsonObject);
            }

            public void handleResponse(JSONObject jsonObject) {
                // optJSONObject returns null when the key is missing or holds something that is
                // not an object. Both cases take the error branch below.
                JSONObject jsonObj = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (jsonObj == null) {
                    postErrorToListener(new ParseError(), errorListener);
                    return;
                }
                // The nested object is turned back into a string so fastjson can bind it to
                // CoinConfig.
                CoinConfig config = JSON.parseObject(jsonObj.toString(), CoinConfig.class);
                postResultToListener(config, errorListener, listener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                postErrorToListener(error, errorListener);
            }
        });
    }

    @Override
    public void getCoinConfig(String entryAdsId, final CallBackListener<CoinConfig> listener, final CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> {
            requestCoinConfig(entryAdsId, errorListener, listener);
        });
    }

    /**
     * Picks one of two request forms. If a cached ad statistics record exists for adIncomeLogId,
     * the ad's details go to the server with the coin change; otherwise only the config id, type
     * and amount are sent.
     */
    @Override
    public void operateCoin(String configId, int operateType, Double coin, String adIncomeLogId, final CallBackListener<OperateCoinInfo> listener, final CallBackErrorListener errorListener) {
        // The cache is read at call time, before any login. The ad values sent are therefore the
        // ones cached when operateCoin was called.
        StatisticsAdBean adRecord = StatisticsAdCache.getInstance().getStatisticsAdBean(adIncomeLogId);

        if (adIncomeLogId == null || adRecord == null) {
            runWhenLoggedIn(() -> {
                requestOperateCoin(configId, operateType, coin, errorListener, listener);
            });
        } else {
            // The record's fields are copied into locals before the deferred task is built. The
            // lambda captures these values rather than the record, and the position type is
            // converted to a string for the request.
            String placementId = adRecord.getPlacementId();
            String positionType = String.valueOf(adRecord.getAdPositionType());
            double adExchangeEcpm = adRecord.getTrueEcpm();
            String adSourceId = adRecord.getSourceId();
            String adSlotId = adRecord.getAdPosId();
            runWhenLoggedIn(() -> {
                requestOperateCoinWithAd(configId, operateType, coin, adIncomeLogId, adExchangeEcpm, placementId,
                        positionType, adSourceId, adSlotId, errorListener, listener);
            });
        }
    }

    /**
     * Sends the plain coin change through postEncrypted. The reply goes to
     * handleOperateCoinResponse and any Volley error to handleOperateCoinError.
     */
    private void requestOperateCoin(String configId, int operateType, Double coin,
                                    final CallBackErrorListener errorListener, final CallBackListener listener) {
        mApi.postEncrypted(configId, operateType, coin, response -> {
            handleOperateCoinResponse(errorListener, listener, response);
        }, error -> {
            handleOperateCoinError(errorListener, error);
        });
    }

    /**
     * Parses the data string into OperateCoinInfo. If a nested object is present, actualCoin is
     * then overwritten with the double under another decoded key, or with -1 when that key is
     * missing or not numeric. With no nested object, actualCoin keeps whatever fastjson bound.
     */
    private void handleOperateCoinResponse(final CallBackErrorListener errorListener, final CallBackListener listener,
                                           JSONObject jsonObject) {
        String dataJson = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        OperateCoinInfo data = JSON.parseObject(dataJson, OperateCoinInfo.class);
        JSONObject dataObj = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (dataObj != null) {
            // The -1 fallback lets listeners tell whether the server reported an actual amount.
            // For example, a nested object without that key gives actualCoin = -1.
            double actualCoinValue = dataObj.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            data.setActualCoin(actualCoinValue);
        }
        postResultToListener(data, errorListener, listener);
    }

    private void handleOperateCoinError(final CallBackErrorListener errorListener, VolleyError error) {
        postErrorToListener(error, errorListener);
    }

    /**
     * Same coin change as requestOperateCoin, but sent through postEncryptedDetailed with the ad
     * income log id, eCPM, placement, position type, source id and slot id.
     */
    private void requestOperateCoinWithAd(String configId, int operateType, Double coin, String adIncomeLogId,
                                          double adExchangeEcpm, String placementId, String positionType,
                                          String adSourceId, String adSlotId, final CallBackErrorListener errorListener,
                                          final CallBackListener listener) {
        mApi.postEncryptedDetailed(configId, operateType, coin, adIncomeLogId, adExchangeEcpm, placementId,
                positionType, adSourceId, adSlotId, response -> {
            handleOperateCoinWithAdResponse(errorListener, listener, response);
        }, error -> {
            handleOperateCoinWithAdError(errorListener, error);
        });
    }

    /**
     * Parses the reply exactly as handleOperateCoinResponse does, so both operateCoin paths
     * deliver the same OperateCoinInfo shape, including the -1 actualCoin fallback.
     */
    private void handleOperateCoinWithAdResponse(final CallBackErrorListener errorListener, final CallBackListener listener,
                                                 JSONObject jsonObject) {
        String dataJson = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        OperateCoinInfo data = JSON.parseObject(dataJson, OperateCoinInfo.class);
        JSONObject dataObj = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (dataObj != null) {
            double actualCoinValue = dataObj.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            data.setActualCoin(actualCoinValue);
        }
        postResultToListener(data, errorListener, listener);
    }

    private void handleOperateCoinWithAdError(final CallBackErrorListener errorListener, VolleyError error) {
        postErrorToListener(error, errorListener);
    }

    /**
     * Sends the coin change through postSigned. No ad statistics record is looked up on this path.
     */
    private void requestUserOperateCoin(String configId, int operateType, Double coin,
                                        final CallBackErrorListener errorListener, final CallBackListener listener) {
        mApi.postSigned(configId, operateType, coin, response -> {
            handleUserOperateCoinResponse(errorListener, listener, response);
        }, error -> {
            handleUserOperateCoinError(errorListener, error);
        });
    }

    /**
     * This method makes one signed request after the login check. It does not loop or resend on
     * failure.
     */
    @Override
    public void operateCoinWithRetry(final String configId, final int operateType, final Double coin, final CallBackListener<OperateCoinInfo> listener, final CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> {
            requestUserOperateCoin(configId, operateType, coin, errorListener, listener);
        });
    }

    /**
     * Parses the signed-request reply the same way as the other coin-change replies, with the same
     * -1 fallback for actualCoin.
     */
    private void handleUserOperateCoinResponse(final CallBackErrorListener errorListener, final CallBackListener listener,
                                               JSONObject jsonObject) {
        String dataJson = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        OperateCoinInfo data = JSON.parseObject(dataJson, OperateCoinInfo.class);
        JSONObject dataObj = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (dataObj != null) {
            double actualCoinValue = dataObj.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            data.setActualCoin(actualCoinValue);
        }
        postResultToListener(data, errorListener, listener);
    }

    private void handleUserOperateCoinError(final CallBackErrorListener errorListener, VolleyError error) {
        postErrorToListener(error, errorListener);
    }

    /**
     * Requests task data by task id and type through fetchWithCode.
     */
    private void requestCoinTask(String taskId, int taskType, final CallBackErrorListener errorListener,
                                 final CallBackListener listener) {
        mApi.fetchWithCode(taskId, taskType, response -> {
            handleCoinTaskResponse(errorListener, listener, response);
        }, error -> {
            handleCoinTaskError(errorListener, error);
        });
    }

    /**
     * Callers receive the raw JSONObject and read the task fields themselves.
     */
    @Override
    public void getCoinTaskJson(String taskId, int taskType, final CallBackListener<JSONObject> listener,
                                final CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> {
            requestCoinTask(taskId, taskType, errorListener, listener);
        });
    }

    /**
     * The whole reply object is forwarded unchanged, with no key lookup or parsing.
     */
    private void handleCoinTaskResponse(final CallBackErrorListener errorListener, final CallBackListener listener,
                                        JSONObject jsonObject) {
        postResultToListener(jsonObject, errorListener, listener);
    }

    private void handleCoinTaskError(final CallBackErrorListener errorListener, VolleyError error) {
        postErrorToListener(error, errorListener);
    }

    /**
     * Posts the sign string through postString. The reply's data string is then parsed into
     * UserCoinInfo.
     */
    private void requestUserCoinInfo(String sign, final CallBackErrorListener errorListener, final CallBackListener listener) {
        mApi.postString(sign, response -> {
            handleUserCoinInfoResponse(errorListener, listener, response);
        }, error -> {
            handleUserCoinInfoError(errorListener, error);
        });
    }

    @Override
    public void getUserCoinInfo(final String sign, final CallBackListener<UserCoinInfo> listener, final CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> {
            requestUserCoinInfo(sign, errorListener, listener);
        });
    }

    private void handleUserCoinInfoResponse(final CallBackErrorListener errorListener, final CallBackListener listener,
                                            JSONObject jsonObject) {
        String dataJson = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // fastjson binds only the data string. Other fields of the reply are not passed on.
        UserCoinInfo data = JSON.parseObject(dataJson, UserCoinInfo.class);
        postResultToListener(data, errorListener, listener);
    }

    private void handleUserCoinInfoError(final CallBackErrorListener errorListener, VolleyError error) {
        postErrorToListener(error, errorListener);
    }

    /**
     * Requests coin records by key through fetchByKey, and forwards only the array found under a
     * decoded key.
     */
    private void requestCoinRecords(String sign, final CallBackErrorListener errorListener, final CallBackListener listener) {
        mApi.fetchByKey(sign, response -> {
            handleCoinRecordsResponse(errorListener, listener, response);
        }, error -> {
            handleCoinRecordsError(errorListener, error);
        });
    }

    @Override
    public void getCoinRecords(final String sign, final CallBackListener<JSONArray> listener, final CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> {
            requestCoinRecords(sign, errorListener, listener);
        });
    }

    private void handleCoinRecordsResponse(final CallBackErrorListener errorListener, final CallBackListener listener,
                                           JSONObject jsonObject) {
        // optJSONArray yields null when the key is missing or is not an array. In that case the
        // success listener is called with null rather than the error listener.
        postResultToListener(jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})), errorListener, listener);
    }

    private void handleCoinRecordsError(final CallBackErrorListener errorListener, VolleyError error) {
        postErrorToListener(error, errorListener);
    }

    /**
     * History comes from the withdraw controller, not the encrypted API. Its reply is handled like
     * the records reply.
     */
    private void requestCoinHistory(String sign, final CallBackErrorListener errorListener, final CallBackListener listener) {
        withdrawNet.getHistory(sign, response -> {
            handleCoinHistoryResponse(errorListener, listener, response);
        }, error -> {
            handleCoinHistoryError(errorListener, error);
        });
    }

    @Override
    public void getCoinHistory(final String sign, final CallBackListener<JSONArray> listener, final CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> {
            requestCoinHistory(sign, errorListener, listener);
        });
    }

    private void handleCoinHistoryResponse(final CallBackErrorListener errorListener, final CallBackListener listener,
                                           JSONObject jsonObject) {
        // As with records, a missing or non-array value reaches the success listener as null.
        postResultToListener(jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})), errorListener, listener);
    }

    private void handleCoinHistoryError(final CallBackErrorListener errorListener, VolleyError error) {
        postErrorToListener(error, errorListener);
    }

    /**
     * Summary also comes from the withdraw controller, and only its array is forwarded.
     */
    private void requestCoinSummary(String sign, final CallBackErrorListener errorListener, final CallBackListener listener) {
        withdrawNet.getSummary(sign, response -> {
            handleCoinSummaryResponse(errorListener, listener, response);
        }, error -> {
            handleCoinSummaryError(errorListener, error);
        });
    }

    @Override
    public void getCoinSummary(final String sign, final CallBackListener<JSONArray> listener, final CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> {
            requestCoinSummary(sign, errorListener, listener);
        });
    }

    private void handleCoinSummaryResponse(final CallBackErrorListener errorListener, final CallBackListener listener,
                                           JSONObject jsonObject) {
        // A missing or non-array value reaches the success listener as null.
        postResultToListener(jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{})), errorListener, listener);
    }

    private void handleCoinSummaryError(final CallBackErrorListener errorListener, VolleyError error) {
        postErrorToListener(error, errorListener);
    }

    /**
     * Binding runs only after the login wrapper has finished, so requestWxBinding can read the
     * WeChat binding state of the current session.
     */
    @Override
    public void bindWxAccount(final String mobile, final String nickname, final CallBackListener<CommonResp> listener, final CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> {
            requestWxBinding(mobile, nickname, listener, errorListener);
        });
    }

    // Asks for WeChat authorization first when no WeChat account is bound yet.
    private void requestWxBinding(String mobile, String nickname, CallBackListener listener, CallBackErrorListener errorListener) {
        IUserService userService = ServiceManager.getService(IUserService.class);
        // With a WeChat binding already present, the bind request is sent at once. Otherwise
        // WeChat authorization runs first, using the ad core context.
        if (userService.hasBindWxInfo()) {
            requestWxWithdraw(mobile, nickname, listener, errorListener);
        } else {
            AdCoreManager.callWxLoginAuthorize(AdCoreManager.getContext(), new IWxCallback() {
                // Only onWxLoginAuthorizeResult drives the flow. This callback and loginCallback
                // are left empty.
                @Override
                public void onResp(BaseResp baseResp) {
                }

                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult result) {
                    // Only result code 0 counts as authorized. A null result or any other code
                    // posts an error, and no bind request is sent.
                    if (result == null || result.getResultCode() != 0) {
                        postErrorToListener(
                                    new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})), errorListener);
                        return;
                    }
                    requestWxWithdraw(mobile, nickname, listener, errorListener);
                }

                @Override
                public void loginCallback(WxUserLoginResult result) {
                }
            });
        }
    }

    /**
     * Sends the mobile and nickname to the withdraw controller's bindWx, and reduces the reply to
     * a CommonResp code.
     */
    private void requestWxWithdraw(String mobile, String nickname, final CallBackListener listener,
                                   final CallBackErrorListener errorListener) {
        withdrawNet.bindWx(mobile, nickname, response -> {
            handleWxResponse(errorListener, listener, response);
        }, error -> {
            handleWxError(errorListener, error);
        });
    }

    private void handleWxResponse(final CallBackErrorListener errorListener, final CallBackListener listener,
                                  JSONObject jsonObject) {
        // optInt returns -2 when the code key is missing or not numeric. A reply without a code
        // therefore reaches listeners as CommonResp(-2, "") through the success path.
        int code = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -2);
        postResultToListener(new CommonResp(code, ""), errorListener, listener);
    }

    private void handleWxError(final CallBackErrorListener errorListener, VolleyError error) {
        postErrorToListener(error, errorListener);
    }

    /**
     * The withdrawal itself starts only after the login wrapper and any authorization step have
     * finished.
     */
    @Override
    public void withdrawCoin(final int type, final String mobile, final String nickname, final CallBackListener<CommonResp> listener, final CallBackErrorListener errorListener) {
        runWhenLoggedIn(() -> {
            requestWithdrawByType(type, mobile, nickname, listener, errorListener);
        });
    }

    // Type 1 needs a bound WeChat account, type 2 a bound Alipay account; missing bindings are authorized first.
    private void requestWithdrawByType(int type, String mobile, String nickname, CallBackListener listener, CallBackErrorListener errorListener) {
        IUserService userService = ServiceManager.getService(IUserService.class);
        // Only types 1 and 2 are handled. For any other type no request is made and neither
        // listener is called.
        if (type == 1) {
            if (userService.hasBindWxInfo()) {
                requestWithdrawNet(type, mobile, nickname, listener, errorListener);
            } else {
                AdCoreManager.callWxLoginAuthorize(AdCoreManager.getContext(), new IWxCallback() {
                    @Override
                    public void onResp(BaseResp baseResp) {
                    }

                    // As in requestWxBinding, only result code 0 lets the withdrawal go ahead.
                    // Anything else ends with an error on the error listener.
                    @Override
                    public void onWxLoginAuthorizeResult(WxLoginResult result) {
                        if (result == null || result.getResultCode() != 0) {
                            postErrorToListener(
                                        new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})), errorListener);
                            return;
                        }
                        requestWithdrawNet(type, mobile, nickname, listener, errorListener);
                    }

                    @Override
                    public void loginCallback(WxUserLoginResult result) {
                    }
                });
            }
        } else if (type == 2) {
            if (userService.hasBindAliInfo()) {
                requestWithdrawNet(type, mobile, nickname, listener, errorListener);
            } else {
                // Alipay authorization needs an Activity. When ActivityUtils reports no top
                // activity, an error is posted and no authorization is attempted.
                Activity activity = ActivityUtils.getTopActivity();
                if (activity == null) {
                    postErrorToListener(
                                new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})), errorListener);
                    return;
                }
                AdCoreManager.callAliLoginAuthorize(activity, new IAliCallback() {
                    @Override
                    public void onLoginSuccessful(AliLoginResult result) {
                        // On Alipay success the withdrawal is sent without checking the login
                        // result's contents.
                        requestWithdrawNet(type, mobile, nickname, listener, errorListener);
                    }

                    @Override
                    public void onLoginFailure(String error) {
                        // The failure text from Alipay is appended to a decoded prefix, so the
                        // error listener sees both parts.
                        postErrorToListener(
                                    new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{}) + error), errorListener);
                    }
                });
            }
        }
    }

    /**
     * withdrawCoin's mobile and nickname are passed in as the second and third arguments to
     * withdrawNet.withdraw, together with the type.
     */
    private void requestWithdrawNet(int type, String price, String payId, final CallBackListener listener,
                                    final CallBackErrorListener errorListener) {
        withdrawNet.withdraw(type, price, payId, response -> {
            handleWithdrawResponse(errorListener, listener, response);
        }, error -> {
            handleWithdrawError(errorListener, error);
        });
    }

    private void handleWithdrawResponse(final CallBackErrorListener errorListener, final CallBackListener listener,
                                        JSONObject jsonObject) {
        // The same -2 fallback applies as in handleWxResponse, so a reply without a code is still
        // delivered as a success.
        int code = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -2);
        postResultToListener(new CommonResp(code, ""), errorListener, listener);
    }

    private void handleWithdrawError(final CallBackErrorListener errorListener, VolleyError error) {
        postErrorToListener(error, errorListener);
    }

    /**
     * Converts nothing here. The Volley error is carried to the main-thread post, and
     * CommonResp.dealByVolleyError turns it into the listener's error form there.
     */
    private void postErrorToListener(final VolleyError error, final CallBackErrorListener listener) {
        AppHandler.postToMainThread(() -> {
            deliverError(listener, error);
        });
    }

    /**
     * A null error listener is skipped, so callers that do not need failures may pass null.
     */
    private static void deliverError(CallBackErrorListener listener, VolleyError error) {
        if (listener != null) {
            listener.onError(CommonResp.dealByVolleyError(error));
        }
    }

    /**
     * The type parameter links the data to the listener, but the request methods pass raw
     * listeners. A mismatch between the parsed type and the listener's type would only show up
     * inside the listener at run time.
     */
    private <T> void postResultToListener(final T data, CallBackErrorListener errorListener, final CallBackListener<T> listener) {
        AppHandler.postToMainThread(() -> {
            deliverSuccess(listener, data);
        });
    }

    /**
     * A null success listener is skipped. The data is still parsed before this check, because
     * parsing happens in the response handlers.
     */
    private static void deliverSuccess(CallBackListener listener, Object data) {
        if (listener != null) {
            listener.onSuccess(data);
        }
    }
}
