/*
 * Plain holder for one device activation result; the fields are public so they can be set
 * directly, and isNature just reads isNatureChannel.
 */
package com.telmeno.core.deviceActivate;

/**
 * 设备激活结果
 */
public class DeviceActivateBean {

    /** 200 表示激活成功 */
    public int code;
    /** 是否自然量 */
    public boolean isNatureChannel;
    /** 激活渠道 */
    public String activityChannel;
    /** 归因次数 */
    public int attributionCount;
    public String winningIdea;

    public boolean isNature() {
        return isNatureChannel;
    }
}
