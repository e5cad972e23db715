package com.telmeno.core.base.services;

import android.content.Context;

/**
 * The SDK's config service: how often this device has shown and clicked the SDK's ads.
 */
public interface ISdkConfigService {

    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);
}
