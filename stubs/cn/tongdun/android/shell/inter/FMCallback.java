/*
 * Stand-in for TongDun's device-fingerprint SDK (not served): the callback that receives the device's blackbox.
 */
package cn.tongdun.android.shell.inter;

public interface FMCallback {

    void onEvent(String blackBox);
}
