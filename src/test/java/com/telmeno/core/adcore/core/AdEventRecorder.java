/*
 * Collects the names of the ad callbacks it receives into a public list, in arrival order, so
 * tests can compare the whole sequence at once; callbacks not overridden here are not recorded.
 */
package com.telmeno.core.adcore.core;

import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoggingAdListener;

/**
 * Records the ad callbacks a caller hears, in order, by name.
 */
public class AdEventRecorder extends LoggingAdListener {

    /**
     * Grows by one entry per callback and is never cleared, so one recorder serves exactly one
     * flow under test.
     */
    public final List<String> events = new ArrayList<>();

    @Override
    public void onAdLoaded() {
        events.add("loaded");
    }

    @Override
    public void onAdFailed(String error) {
        // The error text is dropped; only the fact of failure is recorded.
        events.add("failed");
    }

    @Override
    public void onAdShowed() {
        events.add("showed");
    }

    @Override
    public void onAdClicked() {
        events.add("clicked");
    }

    @Override
    public void onVideoFinish() {
        events.add("videoFinish");
    }

    @Override
    public void onRewardFinish() {
        events.add("rewardFinish");
    }

    @Override
    public void onStimulateSuccess() {
        events.add("stimulateSuccess");
    }

    @Override
    public void onAdClosed() {
        events.add("closed");
    }

    @Override
    public void onAdShowFailed(ErrorInfo info) {
        // Kept distinct from "failed" so a load failure and a show failure can be told apart.
        events.add("showFailed");
    }
}
