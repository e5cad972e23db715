/*
 * Builds the debug model that lists device, account, channel, network and location details for the
 * debug panel. buildDebugModel gathers each value and pairs it with a title from StringDecoder in
 * a DebugModelItem made by DebugModelItemCopyFac. Plain values go through createItem, which fixes
 * value and title at the moment it runs. The IP/city item and the three activation items pass
 * anonymous ISettingCopy objects that read their source each time defaultValue is called. All
 * items are appended to one DebugModel in a fixed order, and that model is returned.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;
import com.telmeno.core.deviceActivate.DeviceActivateBean;
import com.telmeno.core.deviceActivate.DeviceActivateManager;

import unnamed.DeviceInfo;
import unnamed.NetworkUtils2;

/**
 * Holds no state and has a single static entry point, so every call builds a fresh model from
 * current values.
 */
class DebugInfoBuilder {
    /**
     * The activity serves as the host passed to DebugModel.newDebugModel and, cast to Context, as
     * the argument of the device-id lookup.
     */
    static DebugModel buildDebugModel(Activity activity) {
        // Each method times itself and prints only past a threshold that is never reached in practice.
        long startTime = System.currentTimeMillis();
        // The user id is read now and stored by createItem, so this item keeps that value even if
        // the id changes after the model is built.
        DebugModelItem uidItem = createItem(AdCoreManager.getUserId(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        String t = DeviceInfo.getUniqueId(AdCoreManager.getApplication());
        // The unique id t is compared with the Android id only to choose which of two titles the
        // next item shows; its value is not displayed directly.
        String uidName = t.equals(DeviceInfo.getAndroidId(AdCoreManager.getApplication()))
            ? StringDecoder.decode(new byte[]{}, new byte[]{})
            : StringDecoder.decode(new byte[]{}, new byte[]{});

        // The value shown comes from a second getUniqueId call rather than from t, and it is
        // paired with the title chosen above.
        DebugModelItem inviteCodeItem = createItem(DeviceInfo.getUniqueId(AdCoreManager.getApplication()), uidName);
        // Unlike createItem, this anonymous copy asks the user service inside defaultValue, so the
        // IP and city reflect the login result at the moment the item is read, not when the model
        // was built.
        DebugModelItem ipCityItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {

            @Override
            public String defaultValue() {
                long startTime = System.currentTimeMillis();
                WxUserLoginResult wxUserLoginResult = ServiceManager.getService(IUserService.class).getWxUserInfo();
                // With no login result the item returns a fixed fallback text instead of failing
                // on the null.
                if (wxUserLoginResult == null) {
                    String fallback = StringDecoder.decode(new byte[]{}, new byte[]{});
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689662216922L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return fallback;
                }
                String value = wxUserLoginResult.getCurrentIp() + "\n" + wxUserLoginResult.getCurrentCity();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662216922L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return value;
            }

            @Override
            public String showTitle() {
                long startTime = System.currentTimeMillis();
                String title = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662216922L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return title;
            }
        });

        // OAID and CDID come from the device-identifier object returned by AdCoreManager, which is
        // fetched separately for each item.
        DebugModelItem oaidItem = createItem(AdCoreManager.getDeviceIdentifiers().getOaid(), StringDecoder.decode(new byte[]{}, new byte[]{}));

        DebugModelItem cdidItem = createItem(AdCoreManager.getDeviceIdentifiers().getCdid(), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The value is always empty, so this row carries only its title.
        DebugModelItem experimentIdItem = createItem("", StringDecoder.decode(new byte[]{}, new byte[]{}));

        DebugModelItem bottomItem = createItem(AdCoreManager.getDeviceId((Context) activity), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The bean reference is read once here and captured by the three anonymous items below.
        // They read its fields later, when asked, so a bean replaced in the manager afterwards is
        // not seen.
        DeviceActivateBean deviceActivateBean = DeviceActivateManager.getInstance().getDeviceActivateBean();

        DebugModelItem natureChannelItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                long startTime = System.currentTimeMillis();
                // A missing bean gives a fixed text. Otherwise String.valueOf renders the flag, so
                // true becomes "true".
                String value = deviceActivateBean == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : String.valueOf(deviceActivateBean.isNatureChannel);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662216923L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return value;
            }

            @Override
            public String showTitle() {
                long startTime = System.currentTimeMillis();
                String title = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662216923L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return title;
            }
        });

        DebugModelItem channelItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                long startTime = System.currentTimeMillis();
                // activityChannel is returned unchanged, so a null field reaches the panel as
                // null, while a missing bean gets the fixed text.
                String value = deviceActivateBean == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : deviceActivateBean.activityChannel;
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662216923L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return value;
            }

            @Override
            public String showTitle() {
                long startTime = System.currentTimeMillis();
                String title = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662216923L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return title;
            }
        });

        DebugModelItem innerChannelItem = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                long startTime = System.currentTimeMillis();
                // Follows the same pattern with winningIdea: a fixed text for a missing bean,
                // otherwise the raw field, null included.
                String value = deviceActivateBean == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : deviceActivateBean.winningIdea;
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662216923L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return value;
            }

            @Override
            public String showTitle() {
                long startTime = System.currentTimeMillis();
                String title = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662216923L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return title;
            }
        });

        // String.valueOf is needed because createItem accepts only strings; a version code of 42
        // becomes "42".
        DebugModelItem sdkVersionItem = createItem(String.valueOf(AdCoreManager.getSdkVersionCode()), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The host is chosen by the net mode current at build time, and both are read once.
        DebugModelItem proxyServiceItem = createItem(AdCoreManager.getServerHost(AdCoreManager.getNetMode()), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Each of these three items runs its boolean check once, at build time, and maps the
        // result to one of two fixed texts.
        DebugModelItem vpnItem = createItem(NetworkUtils2.hasListedInterface() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        DebugModelItem adbItem = createItem(DeviceInfo.isSecureFlagEnabled(AdCoreManager.getApplication()) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        DebugModelItem installItem = createItem(DeviceInfo.isOtherSecureFlagEnabled(AdCoreManager.getApplication()) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // loc may be null. When it is not, the code reads only its first two entries, so it must
        // hold at least two.
        double[] loc = DeviceInfo.getLocation(AdCoreManager.getApplication());


        // The two entries are joined with a separator text, using Java's double formatting. For
        // example, 31.2 and 121.5 give "31.2", the separator, then "121.5". A null loc gives a
        // fixed text.
        DebugModelItem locItem = createItem(loc != null ? loc[0] + StringDecoder.decode(new byte[]{}, new byte[]{}) + loc[1] : StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The append chain, not the creation order above, decides where each of the 16 items sits;
        // uidItem is appended sixth, after experimentIdItem.
        DebugModel model = DebugModel.newDebugModel(activity, StringDecoder.decode(new byte[]{}, new byte[]{}))
            .appendItem(inviteCodeItem).appendItem(ipCityItem).appendItem(oaidItem).appendItem(cdidItem).appendItem(experimentIdItem).appendItem(uidItem).appendItem(bottomItem).appendItem(natureChannelItem).appendItem(channelItem).appendItem(innerChannelItem).appendItem(sdkVersionItem).appendItem(proxyServiceItem).appendItem(vpnItem).appendItem(adbItem).appendItem(installItem).appendItem(locItem);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216923L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return model;
    }

    /**
     * Wraps a value and a title that are both fixed when this method runs, in contrast to the
     * anonymous items built inline above.
     */
    private static DebugModelItem createItem(String info, String showTitle) {
        long startTime = System.currentTimeMillis();
        DebugModelItem item = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                long startTime = System.currentTimeMillis();
                // info is a captured parameter, so every call returns the same string, null
                // included.
                String value = info;
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662216923L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return value;
            }

            @Override
            public String showTitle() {
                long startTime = System.currentTimeMillis();
                // Inside the anonymous class, showTitle here names the captured parameter, not the
                // method, because Java keeps variable and method names apart.
                String title = showTitle;
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662216923L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return title;
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216923L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return item;
    }
}
