/*
 * Stand-in for the Kuaishou ad SDK's video play options of a native ad
 * (com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl).
 */
package com.kwad.components.core.internal.api;

public class KSAdVideoPlayConfigImpl {

    private boolean videoSoundEnable = true;

    public void setVideoSoundEnable(boolean videoSoundEnable) {
        this.videoSoundEnable = videoSoundEnable;
    }
}
