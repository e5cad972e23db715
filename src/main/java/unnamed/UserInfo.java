/*
 * User fields from the server response, public and mutable; channel also has a getter.
 */
package unnamed;

/**
 * 服务端返回的用户信息
 */
public class UserInfo {
    public String userId;
    public String token;
    public String openId;
    public String nickName;
    public String channel;

    public String getChannel() {
        return channel;
    }
}
