/*
 * Shows a one-section debug panel once a runtime permission, named by a decoded string, is granted
 * through the blankj PermissionUtils chain. On denial it shows a toast, plus a dialog when the
 * permission is denied forever. getNetworkState stands apart from the menu and maps the current
 * auth prefix to a label.
 */
package com.syvetor.main.debug;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.net.RequestParams;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.debugtools.DebugTools;
import com.telmeno.core.debugtools.model.DebugModel;

import java.util.List;

import unnamed.PrefKeys;

public class DebugActivityMenu {
    /**
     * Host activity used by onGranted and onDenied; inside the rationale and theme lambdas the
     * name activity means the library's transit activity instead.
     */
    private Activity activity;
    public DebugActivityMenu(Activity activity) {
        this.activity = activity;
    }
    public void showDebugMenu() {
        PermissionUtils.permission(StringDecoder.decode(new byte[]{}, new byte[]{})).rationale((activity, shouldRequest) -> allowRationale(activity, shouldRequest)).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                DebugTools.with(AppUtils2.getApplication())
                        .appendModel(DebugModel.newDebugModel(AppUtils2.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .appendItem(DebugMenuBuilder.createChannelItem(activity))
                        )
                        .show();
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // The dialog is added only for permanent denials; the toast below is shown on
                // every denial.
                if (!permissionsDeniedForever.isEmpty()) {
                    AppUtils2.showDialogAndMaybeFinish(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                }
                ToastUtils2.show(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }).theme(activity -> ScreenUtils.setFullScreen(activity)).request();
    }

    /**
     * Answers each rationale prompt by asking the library to request again, so the flow continues
     * with no explanation UI of its own.
     */
    private static void allowRationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        shouldRequest.again(true);
    }
    public static String getNetworkState() {
        // Candidates are checked in order and the first equal one picks the label; a prefix that
        // matches none of them yields the empty string.
        String authPrefix = RequestParams.authPrefix(true);
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(authPrefix)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (PrefKeys.configNameQQ.equals(authPrefix)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(authPrefix)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(authPrefix)) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return "";
    }
}
