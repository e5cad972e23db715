/*
 * Builds an account registration request from a username, password, real name and ID card number,
 * serializes it to JSON with fastjson, and passes it to the inherited sendRequest of
 * CryptoJsonRequest together with the caller's listener, targeting the URL held in
 * ApiUrls.fallbackUrl.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.support.net.decode.GameAccountRegisterRequest;

public class GameAccountRegistrar extends CryptoJsonRequest<Object> {
    public void register(String username, String password, String realname, String idcard, NetCallback<Object> listener) {
        long l = System.currentTimeMillis();
        GameAccountRegisterRequest gameAccountRegisterRequest = new GameAccountRegisterRequest();
        gameAccountRegisterRequest.setIdcard(idcard);
        gameAccountRegisterRequest.setPassword(password);
        gameAccountRegisterRequest.setRealname(realname);
        gameAccountRegisterRequest.setUserName(username);
        // fastjson leaves out null properties by default, so any argument passed as null is
        // missing from the JSON payload.
        String jsonStr = JSON.toJSONString(gameAccountRegisterRequest);
        // register returns nothing, so the outcome reaches the caller only through the listener.
        sendRequest(AdCoreManager.getContext(), ApiUrls.fallbackUrl, jsonStr, listener);
        // The measured span covers building, serializing and sending the request.
        long elapsed = System.currentTimeMillis() - l;
        // Prints the elapsed time only above a fixed threshold
        if (elapsed > 1689662217141L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
