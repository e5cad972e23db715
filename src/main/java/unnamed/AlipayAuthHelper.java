/*
 * Runs Alipay authorization for a login. It asks the main service from ServiceRouter for auth
 * info, Base64-decodes and LzCodec-decompresses the payload into the string the Alipay SDK
 * expects, and runs AuthTask.authV2 with it. It then maps the returned status and code to
 * onSuccess, onCancel or onError. Every callback call goes through the notify helpers, which do
 * nothing for a null callback. The network step is asynchronous, and handleAuthResponse runs later
 * inside the Volley listener.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.AuthTask;
import com.android.volley.VolleyError;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.support.commonsdk.aliapi.AlipayAuthResult;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public class AlipayAuthHelper {

    /**
     * Log tag for every LogUtils call in this class.
     */
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * RESULT_OK, RESULT_CANCELLED and RESULT_PROCESSING are compared with
     * AlipayAuthResult.getResultStatus(); RESULT_OK counts as success only together with the
     * result-code check in handleAuthResponse.
     */
    private static final String RESULT_OK = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String RESULT_CANCELLED = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String RESULT_PROCESSING = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String RESULT_SUB_OK = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * RESULT_SUB_CODE and RESULT_SUB_FAILED are compared with getResultCode(): the first must
     * match along with RESULT_OK for success, and the second picks its own error message.
     */
    private static final String RESULT_SUB_CODE = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String RESULT_SUB_FAILED = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String RESULT_SUB_ALT = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void startAlipayLogin(Activity activity, AlipayAuthCallback alipayAuthCallback) {
        // Only exceptions thrown while issuing the request land in this catch; anything thrown
        // inside the listeners happens later and is not caught here.
        try {
            ServiceRouter.getInstance().getMainService().requestAlipayAuthInfo((JSONObject object) -> {
                handleAuthResponse(alipayAuthCallback, activity, object);
            }, (VolleyError error) -> {
                notifyVolleyError(alipayAuthCallback, error);
            });
        } catch (Exception e) {
            e.printStackTrace();
            notifyAuthFailure(alipayAuthCallback, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    private static void notifyVolleyError(AlipayAuthCallback alipayAuthCallback, VolleyError error) {
        // VolleyError.getMessage() can be null, so onError may receive null.
        notifyAuthFailure(alipayAuthCallback, error.getMessage());
    }

    private static void handleAuthResponse(AlipayAuthCallback alipayAuthCallback, Activity activity, JSONObject jsonObject) {
        JSONObject object2 = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        // The whole response is logged before the nested object is checked, so failed responses
        // also appear in the log.
        LogUtils.log(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject.toString());

        // A response without the nested object ends with onError, and AuthTask is never started.
        if (object2 == null) {
            notifyAuthFailure(alipayAuthCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        String str = object2.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        object2.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // optString returns an empty string for a missing key, so a missing auth-info field and an
        // empty one both end here.
        if (TextUtils.isEmpty(str)) {
            notifyAuthFailure(alipayAuthCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }

        // the auth info arrives Base64 encoded and encrypted
        byte[] bytes = Base64.decode(str, 0);
        // Base64.decode with flag 0 uses the default alphabet. Malformed input makes it throw
        // IllegalArgumentException, which this method does not catch, so no callback runs in that
        // case. The decompressed bytes are read as UTF-8.
        byte[] decrypted = LzCodec.decompress(bytes);
        String decryptedStr = new String(decrypted, StandardCharsets.UTF_8);

        LogUtils.log(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + decryptedStr);

        AuthTask authTask = new AuthTask(activity);
        // authV2 returns the SDK result map once the user finishes the Alipay flow; the second
        // argument asks the SDK to show its loading indicator.
        Map<String, String> result = authTask.authV2(decryptedStr, true);

        AlipayAuthResult alipayAuthResult = new AlipayAuthResult(result, true);
        String resultStatus = alipayAuthResult.getResultStatus();

        // Logs only whether the auth code and token are present, never their values.
        LogUtils.log(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + !TextUtils.isEmpty(alipayAuthResult.getAuthCode()) + StringDecoder.decode(new byte[]{}, new byte[]{}) + !TextUtils.isEmpty(alipayAuthResult.getAuthToken()));

        // Success needs four things: status equal to RESULT_OK, result code equal to
        // RESULT_SUB_CODE, and a non-empty auth code and token. For example, status OK with a
        // matching code but an empty token takes the else branch and reports an error.
        if (TextUtils.equals(resultStatus, RESULT_OK) && TextUtils.equals(alipayAuthResult.getResultCode(), RESULT_SUB_CODE)) {
            if (!TextUtils.isEmpty(alipayAuthResult.getAuthCode()) && !TextUtils.isEmpty(alipayAuthResult.getAuthToken())) {
                notifyAuthSuccess(alipayAuthCallback, new AlipayAuthBean(alipayAuthResult.getAuthCode(), alipayAuthResult.getAuthToken()));
            } else {
                LogUtils.log(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                notifyAuthFailure(alipayAuthCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } else if (TextUtils.equals(resultStatus, RESULT_CANCELLED)) {
            notifyAuthCancel(alipayAuthCallback);
        } else if (TextUtils.equals(resultStatus, RESULT_PROCESSING)) {
            notifyAuthFailure(alipayAuthCallback, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        } else if (TextUtils.equals(alipayAuthResult.getResultCode(), RESULT_SUB_FAILED)) {
            notifyAuthFailure(alipayAuthCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            notifyAuthFailure(alipayAuthCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void notifyAuthSuccess(AlipayAuthCallback alipayAuthCallback, AlipayAuthBean alipayAuthBean) {
        if (alipayAuthCallback != null) {
            alipayAuthCallback.onSuccess(alipayAuthBean);
        }
    }

    private static void notifyAuthCancel(AlipayAuthCallback alipayAuthCallback) {
        if (alipayAuthCallback != null) {
            alipayAuthCallback.onCancel();
        }
    }

    /**
     * Like the other two notify helpers, this ignores a null callback and passes the message
     * through unchanged.
     */
    private static void notifyAuthFailure(AlipayAuthCallback alipayAuthCallback, String str) {
        if (alipayAuthCallback != null) {
            alipayAuthCallback.onError(str);
        }
    }
}
