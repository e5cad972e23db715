/*
 * Stand-in for the Bytedance (CSJ / Pangle) ad SDK's constants that the app passes.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    int VERTICAL = 1;

    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
