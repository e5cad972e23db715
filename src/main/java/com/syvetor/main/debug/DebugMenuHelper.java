/*
 * Builds a device-identity debug section and a second entry that opens a separate debug panel,
 * showing both through DebugTools after the runtime permission request succeeds. buildDebugModel
 * collects identifiers from AdCoreManager and DeviceInfo, the user's IP and city from the user
 * service, and activation fields from DeviceActivateManager, wrapping each as a copyable
 * title/value item. Most items capture their value when the model is built, but the IP item and
 * the three activation items compute their text inside defaultValue. Unlike the public menus,
 * denial here only shows a toast, with no dialog for permanent denials.
 */
package com.syvetor.main.debug;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.base.utils.toast.ToastHelper;
import com.telmeno.core.debugtools.DebugTools;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;
import com.telmeno.core.deviceActivate.DeviceActivateBean;
import com.telmeno.core.deviceActivate.DeviceActivateManager;

import java.util.List;

import unnamed.DeviceInfo;

/**
 * Package-private, so only code in this package, such as DebugSimpleMenu, can open this menu.
 */
class DebugMenuHelper {
    /**
     * 显示debug菜单
     */
    static void showDebugMenu(Activity hostActivity) {
        PermissionUtils.permission(StringDecoder.decode(new byte[]{}, new byte[]{})).rationale((activity, shouldRequest) -> allowRationale(activity, shouldRequest)).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                DebugModel debugModel = buildDebugModel(hostActivity);
                // This model carries an action lambda in place of items; the action opens the
                // DebugModelBuilder panel for the same host activity.
                DebugModel openDebugMenu2 = DebugModel.newDebugModel(hostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), () -> openActivityDebugMenu(hostActivity));
                // DebugTools is bound to AdCoreManager's context here, while the other menus use
                // the application from AppUtils2.
                DebugTools.with(AdCoreManager.getContext())
                        .appendModel(debugModel)
                        .appendModel(openDebugMenu2)
                        .show();
            }

            private void openActivityDebugMenu(Activity activity) {
                // The class name is needed: an unqualified call would resolve to this same-named
                // method and recurse forever.
                DebugMenuHelper.openActivityDebugMenu(activity);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                // Every denial, permanent or not, ends with only this toast.
                ToastHelper.show(hostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }).theme(activity -> ScreenUtils.setFullScreen(activity)).request();
    }

    private static void allowRationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        shouldRequest.again(true);
    }

    private static void openActivityDebugMenu(Activity activity) {
        // Any exception from building or showing the panel is printed and swallowed, so a failure
        // leaves the current screen running instead of crashing it.
        try {
            DebugModelBuilder debugModelBuilder = new DebugModelBuilder(activity);
            debugModelBuilder.showDebugPanel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static DebugModel buildDebugModel(Activity hostActivity) {
        // Created first but appended fifth, after the cdid item; only the append chain fixes the
        // order.
        DebugModelItem identifierItem = createDebugItem(AdCoreManager.getAppIdentifier(), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // the title depends on whether the unique id equals the android id
        String uniqueIdTitle;
        if (DeviceInfo.getUniqueId(AdCoreManager.getContext()).equals(DeviceInfo.getAndroidId(AdCoreManager.getContext()))) {
            uniqueIdTitle = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            uniqueIdTitle = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        // getUniqueId is called again here, so the shown value comes from a second call, not the
        // one compared above.
        DebugModelItem uniqueId = createDebugItem(DeviceInfo.getUniqueId(AdCoreManager.getContext()), uniqueIdTitle);
        DebugModelItem ipCopy = new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        // The user service is looked up each time defaultValue runs, so the text
                        // reflects the login state at that moment rather than at build time.
                        IUserService iUserService = ServiceManager.getService(IUserService.class);
                        WxUserLoginResult wxUserInfo = iUserService.getWxUserInfo();
                        if (wxUserInfo == null) {
                            return StringDecoder.decode(new byte[]{}, new byte[]{});
                        }
                        return wxUserInfo.getCurrentIp() + "\n" + wxUserInfo.getCurrentCity();
                    }

                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                });
        DebugModelItem oaid = createDebugItem(AdCoreManager.getDeviceIdentifiers().getOaid(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        DebugModelItem cdid = createDebugItem(AdCoreManager.getDeviceIdentifiers().getCdid(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        DebugModelItem deviceInfoItem = createDebugItem(AdCoreManager.getDeviceInfo(hostActivity), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Fetched once at build time and shared by the three items below, which read its fields
        // lazily; later field changes on this same object show up, but a bean replaced inside the
        // manager does not.
        DeviceActivateBean deviceActivateBean = DeviceActivateManager.getInstance().getDeviceActivateBean();
        DebugModelItem naturalChannel = new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        // A null bean yields the decoded fallback text; otherwise the flag is
                        // converted with String.valueOf.
                        return deviceActivateBean == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : String.valueOf(deviceActivateBean.isNatureChannel);
                    }

                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                });
        DebugModelItem activityChannelItem = new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        return deviceActivateBean == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : deviceActivateBean.activityChannel;
                    }

                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                });
        DebugModelItem winningIdeaItem = new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        return deviceActivateBean == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : deviceActivateBean.winningIdea;
                    }

                    @Override
                    public String showTitle() {
                        return StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                });
        // Converted to text once, at build time, so the item does not track later config state
        // changes.
        DebugModelItem configStateItem = createDebugItem(String.valueOf(AdCoreManager.getConfigState()), StringDecoder.decode(new byte[]{}, new byte[]{}));


        // Items are appended in this order, which is the order DebugModel receives them.
        DebugModel debugModel = DebugModel.newDebugModel(hostActivity, StringDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(uniqueId)
                .appendItem(ipCopy)
                .appendItem(oaid)
                .appendItem(cdid)
                .appendItem(identifierItem)
                .appendItem(deviceInfoItem)
                .appendItem(naturalChannel)
                .appendItem(activityChannelItem)
                .appendItem(winningIdeaItem)
                .appendItem(configStateItem)
                ;
        return debugModel;
    }

    /**
     * Wraps a fixed title/value pair whose strings are captured when this is called, so the item
     * shows a snapshot, and a null value is passed to the library unchanged.
     */
    private static DebugModelItem createDebugItem(String defaultValue, String showTitle) {
        return new DebugModelItemCopyFac()
                .createItem(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
                    @Override
                    public String defaultValue() {
                        return defaultValue;
                    }

                    @Override
                    public String showTitle() {
                        return showTitle;
                    }
                });
    }
}
