/*
 * Opens the debug tools panel after asking for a permission through PermissionUtils. When the
 * permission is granted, the callback builds the info model from DebugInfoBuilder and the menu
 * model from DebugMenuFactory. It places them among four entries whose click actions open other
 * debug screens, then shows the panel. When the permission is denied, it shows a toast instead.
 * The activity given to the constructor hosts every model and screen.
 */
package com.telmeno.core.debug;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.utils.toast.ToastHelper;
import com.telmeno.core.debugtools.DebugTools;
import com.telmeno.core.debugtools.DebugToolsPanel;
import com.telmeno.core.debugtools.model.DebugModel;

import java.util.List;

public class DebugPanelLauncher {
    private final Activity activity;
    /**
     * Set only inside onGranted, so it stays null until the first grant, and each later grant
     * replaces it with a newly built panel.
     */
    private DebugToolsPanel debugTools;

    public DebugPanelLauncher(Activity activity) {

        this.activity = activity;
    }


    /**
     * The result arrives through the callback rather than as a return value, so the timing at the
     * end covers only setting up and starting the request.
     */
    public void requestPermissionAndOpen() {
        // Each method times itself and prints only past a threshold that is never reached in practice.
        long startTime = System.currentTimeMillis();
        // Inside the rationale lambda, activity is the transient UtilsTransActivity, not the
        // field. theme puts that same transient activity into full screen.
        PermissionUtils.permission(StringDecoder.decode(new byte[]{}, new byte[]{}))
            .rationale((activity, request) -> onRationale(activity, request))
            .callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    long startTime = System.currentTimeMillis();
                    // Both models are rebuilt on each grant, so their values reflect the moment
                    // the panel opens.
                    DebugModel oaidModel = DebugInfoBuilder.buildDebugModel(activity);
                    DebugModel menuModel = DebugMenuFactory.createDebugModel(activity);

                    // The order of the addModel calls fixes the order of the models. In
                    // this::openDeviceInfoPage and the similar references, this is the anonymous
                    // FullCallback, so they point to its private methods below.
                    debugTools = DebugTools.with(AdCoreManager.getApplication())
                        .addModel(DebugModel.newDebugModel(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), this::openDeviceInfoPage))
                        .addModel(oaidModel)
                        .addModel(menuModel)
                        .addModel(DebugModel.newDebugModel(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), this::openAccountPage))
                        .addModel(DebugModel.newDebugModel(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), this::openAdPage))
                        .addModel(DebugModel.newDebugModel(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), this::openLogPage)
                        );
                    debugTools.show();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689662216921L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                // Each click creates a new LogSwitchMenu and shows its log panel.
                private void openDeviceInfoPage() {
                    long startTime = System.currentTimeMillis();
                    new LogSwitchMenu(activity).showLogDebugPanel();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689662216921L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                private void openAccountPage() {
                    long startTime = System.currentTimeMillis();
                    // Each click creates a new DebugPanel for the same activity.
                    new DebugPanel(activity).showPanel();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689662216921L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                private void openAdPage() {
                    long startTime = System.currentTimeMillis();
                    // Each click creates a new CheckPanel and shows its report.
                    new CheckPanel(activity).showReport();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689662216921L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                private void openLogPage() {
                    long startTime = System.currentTimeMillis();
                    // Each click creates a new AdSourceSwitchMenu and shows its ad-source panel.
                    new AdSourceSwitchMenu(activity).showAdSourcePanel();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689662216921L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    long startTime = System.currentTimeMillis();
                    // Forever-denied and ordinarily denied permissions lead to the same toast;
                    // neither list is inspected.
                    ToastHelper.show(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689662216921L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            })
            .theme(ScreenUtils::setFullScreen)
            .request();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216922L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void onRationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest request) {
        long startTime = System.currentTimeMillis();
        // Always calls again(true) and never waits on any explanation of its own, so the request
        // simply continues.
        request.again(true);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216922L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
