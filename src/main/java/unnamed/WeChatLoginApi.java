/*
 * WeChat login and logout, each given a Context and reporting its outcome through a TaskCallback.
 */
package unnamed;

import android.content.Context;

public interface WeChatLoginApi {

    void loginWeChat(Context context, TaskCallback taskCallback);

    void logoutWeChat(Context context, TaskCallback taskCallback);
}
