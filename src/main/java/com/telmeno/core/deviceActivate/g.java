package com.telmeno.core.deviceActivate;

/**
 * 受限模式状态：用户同意隐私协议并开启采集前为受限模式
 */
public class g {

    private static final g instance = new g();

    private volatile boolean limited;

    public static g a() {
        return instance;
    }

    public void a(boolean limited) {
        this.limited = limited;
    }

    public boolean c() {
        return limited;
    }
}
