/*
 * Stand-in for the Meishu ad SDK's video view (the SDK is not served here; nothing is decoded or drawn): it
 * plays its video while attached to a window and tells its media listener. Detached, it pauses; a view in a
 * list (recycler) keeps its player and resumes when attached again, any other starts over.
 */
package com.meishu.sdk.meishu_ad.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;

public class NormalMediaView extends FrameLayout {

    private RecyclerAdMediaListener mediaListener;
    private boolean recycler;
    private boolean loaded;
    private boolean playing;

    public NormalMediaView(Context context) {
        super(context);
    }

    void setMediaListener(RecyclerAdMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setRecycler(boolean recycler) {
        this.recycler = recycler;
    }

    public void resume() {
        if (loaded && !playing) {
            playing = true;
            if (mediaListener != null) {
                mediaListener.onVideoResume();
            }
        }
    }

    public void pause() {
        if (playing) {
            playing = false;
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            resume();
            return;
        }
        loaded = true;
        playing = true;
        if (mediaListener != null) {
            mediaListener.onVideoLoaded();
            mediaListener.onVideoStart();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        if (!recycler) {
            loaded = false;
        }
        super.onDetachedFromWindow();
    }
}
