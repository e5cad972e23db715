/*
 * Shows a short debug panel after the runtime permission is granted: the info section from
 * InfoMenu plus an entry whose action opens DebugMenuHelper's menu, which runs its own permission
 * request before showing. Denial handling matches the other public menus, with a dialog for
 * permanent denials and then a toast.
 */
package com.syvetor.main.debug;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.debugtools.DebugTools;
import com.telmeno.core.debugtools.model.DebugModel;

import java.util.List;

public class DebugSimpleMenu {
    /**
     * 显示debug菜单
     */
    public static void showDebugMenu(Activity hostActivity) {
        PermissionUtils.permission(StringDecoder.decode(new byte[]{}, new byte[]{})).rationale((activity, shouldRequest) -> allowRationale(activity, shouldRequest)).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                DebugModel debugModel = InfoMenu.buildInfoMenu(hostActivity);
                // The lambda calls the anonymous class's showDebugMenu(Activity), which shadows
                // this class's static method, so it reaches DebugMenuHelper rather than reopening
                // this menu.
                DebugModel openDebugMenu2 = DebugModel.newDebugModel(hostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), () -> showDebugMenu(hostActivity));
                DebugTools.with(AppUtils2.getApplication())
                        .appendModel(debugModel)
                        .appendModel(openDebugMenu2)
                        .show();
            }

            private void showDebugMenu(Activity activity) {
                DebugMenuHelper.showDebugMenu(activity);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // The toast below follows every denial; the dialog is added only for permanent
                // ones.
                if (!permissionsDeniedForever.isEmpty()) {
                    AppUtils2.showDialogAndMaybeFinish(hostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                }
                ToastUtils2.show(hostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }).theme(activity -> ScreenUtils.setFullScreen(activity)).request();
    }

    /**
     * Requests again on each rationale prompt, with no explanation UI of its own.
     */
    private static void allowRationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        shouldRequest.again(true);
    }
}
