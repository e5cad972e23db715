package com.telmeno.core.base.services;

import android.content.Context;

import com.telmeno.core.base.common.ad.SceneAdPath;

/**
 * The SDK's support service: its own screens (withdraw page, general dialog).
 */
public interface ISupportService {

    void launchWithdrawActivity(Context context);

    void LaunchGeneralDialog(Context context, int buttonType, String title, SceneAdPath sceneAdPath);
}
