/*
 * Stand-in for TongDun's device-fingerprint SDK (not served): the options FMAgent.Builder makes.
 */
package cn.tongdun.android.shell;

import cn.tongdun.android.shell.inter.FMCallback;

public class TDOption {

    final FMCallback callback;

    TDOption(FMCallback callback) {
        this.callback = callback;
    }
}
