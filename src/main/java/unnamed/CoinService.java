/*
 * Asynchronous coin and withdraw calls. Every method returns void and reports through a success
 * listener typed to its result, plus a separate error listener. Results come in three forms: typed
 * beans, raw JSONObject or JSONArray, and CommonResp for binding and withdrawal. Callers of the
 * JSON-returning methods therefore read the fields themselves.
 */
package unnamed;

import com.telmeno.core.support.functions.coin.bean.CoinConfig;
import com.telmeno.core.support.functions.coin.bean.OperateCoinInfo;
import com.telmeno.core.support.functions.coin.bean.UserCoinInfo;
import com.telmeno.core.support.functions.common.CallBackErrorListener;
import com.telmeno.core.support.functions.common.CallBackListener;
import com.telmeno.core.support.functions.common.CommonResp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 金币与提现：金币配置、加减金币、任务、记录、绑定微信、提现
 */
public interface CoinService {

    void getCoinConfigList(CallBackListener<List<CoinConfig>> listener, CallBackErrorListener errorListener);

    void getCoinConfig(String entryAdsId, CallBackListener<CoinConfig> listener, CallBackErrorListener errorListener);

    /**
     * coin is a boxed Double, so a caller can pass null. operateType is a plain int with no named
     * values defined here.
     */
    void operateCoin(String configId, int operateType, Double coin, String adIncomeLogId,
                     CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener);

    /**
     * Takes the same inputs as operateCoin except adIncomeLogId.
     */
    void operateCoinWithRetry(String configId, int operateType, Double coin,
                              CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener);

    void getCoinTaskJson(String taskId, int taskType, CallBackListener<JSONObject> listener,
                         CallBackErrorListener errorListener);

    /**
     * The four sign-taking queries differ only in their result type: a UserCoinInfo bean here, and
     * a JSONArray for the other three.
     */
    void getUserCoinInfo(String sign, CallBackListener<UserCoinInfo> listener, CallBackErrorListener errorListener);

    void getCoinRecords(String sign, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    void getCoinHistory(String sign, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    void getCoinSummary(String sign, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    void bindWxAccount(String mobile, String nickname, CallBackListener<CommonResp> listener,
                       CallBackErrorListener errorListener);

    /**
     * @param type 1 提现到微信，2 提现到支付宝
     */
    void withdrawCoin(int type, String mobile, String nickname, CallBackListener<CommonResp> listener,
                      CallBackErrorListener errorListener);
}
