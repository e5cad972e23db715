package com.syvetor.business.net;

import com.syvetor.business.utils.PropertiesFileStore;

/**
 * 调试时选择的服务器地址前缀，保存在调试配置文件中，重启后仍然生效
 */
public class SessionStore {
    private static final String KEY_AUTH_PREFIX = "auth_prefix";
    private static volatile SessionStore instance;

    private SessionStore() {
    }

    public static SessionStore getInstance() {
        if (instance == null) {
            synchronized (SessionStore.class) {
                if (instance == null) {
                    instance = new SessionStore();
                }
            }
        }
        return instance;
    }

    public String getSessionToken() {
        return PropertiesFileStore.getInstance().loadProperty(KEY_AUTH_PREFIX, "");
    }

    public void setAuthPrefix(String prefix) {
        PropertiesFileStore.getInstance().saveProperty(KEY_AUTH_PREFIX, prefix);
    }
}
