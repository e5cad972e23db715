package com.syvetor.business.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers about the install's channel that the ad SDK's start-up config asks for.
 */
public class EnvironmentChecks {

    private EnvironmentChecks() {
    }

    /** Whether this install's channel is one the app blocks. */
    public static boolean isBlockedDevice() {
        return ChannelChecker.isBlockedChannel(AppUtils2.getApplication());
    }

    public static boolean isWhitelistedChannel() {
        return ChannelChecker.isWhitelistedChannel(AppUtils2.getApplication());
    }

    /** The entries preset for the ad SDK; the app presets none. */
    public static List<String> getPresetList() {
        return new ArrayList<>();
    }
}
