/*
 * Login session contract: a login dialog opened by setListener or showLoginDialog, login from the
 * saved session or with switches for observing afterwards and notifying the listener, account
 * login from a dialog, and logout callbacks added through addListener.
 */
package unnamed;

import com.telmeno.core.support.api.LoginCallback2;
import com.telmeno.core.support.api.LogoutCallback;
import com.telmeno.core.support.login.dialogs.LoginDialogListener;
import com.telmeno.core.support.login.dialogs.LoginView;

/**
 * 游戏账号的登录会话：登录弹窗、账号登录与退出登录
 */
public interface SessionHandler {

    /**
     * 设置登录回调并弹出登录弹窗
     */
    void setListener(LoginCallback2 callback);

    void showLoginDialog(LoginDialogListener dialogListener, String account, String password);

    boolean isAnyDialogShowing();

    /**
     * 以保存的会话登录
     */
    void login(LoginCallback2 callback);

    void login(boolean observeAfterLogin, boolean notifyListener, LoginCallback2 callback);

    void startAccountLogin(LoginView dialog, String account, String password);

    void addListener(LogoutCallback callback);
}
