/*
 * Alipay login contract in which both calls take a context and report back through the same auth
 * callback type.
 */
package unnamed;

import android.content.Context;

import com.syvetor.business.router.account.alipay.AlipayAuthCallback;

public interface AlipayLoginApi {

    void loginAlipay(Context context, AlipayAuthCallback alipayAuthCallback);

    void handleAlipayNoop(Context context, AlipayAuthCallback authCallback);
}
