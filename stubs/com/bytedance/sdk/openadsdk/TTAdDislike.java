/*
 * Stand-in for the Bytedance (CSJ / Pangle) ad SDK's "not interested" dialog callback.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
