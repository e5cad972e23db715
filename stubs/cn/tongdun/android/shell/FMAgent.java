/*
 * Stand-in for TongDun's device-fingerprint SDK (not served). There is no fingerprint service here: the
 * "blackbox" is one random id per process, handed to the callback at init and returned by onEvent.
 */
package cn.tongdun.android.shell;

import android.content.Context;

import java.util.UUID;

import cn.tongdun.android.shell.inter.FMCallback;

public class FMAgent {

    private static final String BLACK_BOX = UUID.randomUUID().toString();

    private FMAgent() {
    }

    public static void init(Context context, TDOption option) {
        if (option.callback != null) {
            option.callback.onEvent(BLACK_BOX);
        }
    }

    public static String onEvent(Context context) {
        return BLACK_BOX;
    }

    public static class Builder {

        private FMCallback callback;

        public Builder production(boolean production) {
            return this;
        }

        public Builder disableInstallPackageList() {
            return this;
        }

        public Builder disableSensor() {
            return this;
        }

        public Builder callback(FMCallback callback) {
            this.callback = callback;
            return this;
        }

        public TDOption build() {
            return new TDOption(callback);
        }
    }
}
