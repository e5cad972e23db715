/*
 * Login entry point that takes a request id and a context and reports through LoginCallback.
 */
package unnamed;

import android.content.Context;

import com.syvetor.business.router.account.other.LoginCallback;

public interface LoginApi {

    void login(String requestId, Context context, LoginCallback loginCallback);
}
