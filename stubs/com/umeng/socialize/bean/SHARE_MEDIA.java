// Stand-in for the Umeng share SDK's com.umeng.socialize.bean.SHARE_MEDIA (platforms; only the one the code uses).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
