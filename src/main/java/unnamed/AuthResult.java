/*
 * Public mutable holder in which every field is a string, gender and privilege included. Nothing
 * is parsed or checked here.
 */
package unnamed;

/**
 * 微信授权得到的用户资料
 */
public class AuthResult {
    public String openId;
    public String unionId;
    public String nickName;
    public String gender;
    public String language;
    public String city;
    public String province;
    public String country;
    public String avatarUrl;
    public String privilege;
    public String accessToken;
}
