/*
 * Host callbacks for ad loading and display; AdWorker's relay forwards each loader event to these.
 */
package com.telmeno.core.adcore.core;

/**
 * 广告加载与展示回调
 */
public interface IAdListener {

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdClicked();

    void onAdClosed();

    void onAdShowed();

    void onAdShowFailed();

    void onVideoFinish();

    void onRewardFinish();

    void onSkippedVideo();

    void onStimulateSuccess();
}
