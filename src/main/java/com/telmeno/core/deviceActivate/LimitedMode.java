/*
 * Holds one process-wide limited-mode flag. It is false until setLimited is called, and volatile
 * so that readers on other threads see the latest value.
 */
package com.telmeno.core.deviceActivate;

/**
 * 受限模式状态：用户同意隐私协议并开启采集前为受限模式
 */
public class LimitedMode {

    private static final LimitedMode instance = new LimitedMode();

    private volatile boolean limited;

    public static LimitedMode getInstance() {
        return instance;
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    public boolean isLimited() {
        return limited;
    }
}
