/*
 * Login result callback: a UserInfo on success, otherwise an error message.
 */
package unnamed;

/**
 * 获取用户信息（登录）的回调
 */
public interface LoginCallback2 {

    void onSuccess(UserInfo userInfo);

    void onError(String errorMsg);
}
