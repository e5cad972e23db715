// Stand-in for the Umeng share SDK's com.umeng.socialize.media.BaseMediaObject (shared media with a thumbnail).
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    private UMImage thumb;

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
