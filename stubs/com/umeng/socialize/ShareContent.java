// Stand-in for the Umeng share SDK's com.umeng.socialize.ShareContent (what a share carries).
package com.umeng.socialize;

import com.umeng.socialize.media.BaseMediaObject;

public class ShareContent {

    public String mText;

    public BaseMediaObject mMedia;
}
