/*
 * Result callback for device activation at launch, with one method for each outcome.
 */
package com.syvetor.vipgift;

/**
 * 启动页设备激活结果
 */
public interface ActivateCallback {

    void onSuccess();

    void onFailure();
}
