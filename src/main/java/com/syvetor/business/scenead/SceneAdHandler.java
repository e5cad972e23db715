package com.syvetor.business.scenead;

import android.content.Context;

/**
 * 场景广告一种类型的处理
 */
public interface SceneAdHandler {

    void handle(Context context, SceneAdParams params);
}
