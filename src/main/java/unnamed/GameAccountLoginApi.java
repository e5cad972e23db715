/*
 * Sends account login requests to the login endpoint and passes the parsed
 * GameAccountLoginResponse to the caller's callback. Both methods build a GameAccountLoginRequest,
 * serialize it with fastjson and hand it to the inherited sendRequest. The body is therefore
 * encrypted by CryptoJsonRequest's codec, and the response type is read from this class's generic
 * superclass. The two methods differ only in which constructor argument receives the token.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.support.net.decode.GameAccountLoginRequest;
import com.telmeno.core.support.net.decode.GameAccountLoginResponse;

public class GameAccountLoginApi extends CryptoJsonRequest<GameAccountLoginResponse> {

    public void loginWithAccount(String phone, String token, NetCallback<GameAccountLoginResponse> responseCallback){
        long $jinjiang_startTime = System.currentTimeMillis();
        // The token fills the second constructor argument and the third is left null.
        String body = JSON.toJSONString(new GameAccountLoginRequest(phone,token,null));
        sendRequest(AdCoreManager.getContext(),ApiUrls.loginUrl, body, responseCallback);
        long $jinjiang_endTime = System.currentTimeMillis();
        long $jinjiang_costTime = $jinjiang_endTime - $jinjiang_startTime;
        if ($jinjiang_costTime > 1689662217140L) {
            System.out.println($jinjiang_costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void loginWithSession(String phone, String token, NetCallback<GameAccountLoginResponse> responseCallback){
        long $jinjiang_startTime = System.currentTimeMillis();
        // Same request as loginWithAccount, except the token moves to the third constructor
        // argument and the second stays null.
        String body = JSON.toJSONString(new GameAccountLoginRequest(phone,null,token));
        sendRequest(AdCoreManager.getContext(),ApiUrls.loginUrl, body, responseCallback);
        long $jinjiang_endTime = System.currentTimeMillis();
        long $jinjiang_costTime = $jinjiang_endTime - $jinjiang_startTime;
        if ($jinjiang_costTime > 1689662217140L) {
            System.out.println($jinjiang_costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
