/*
 * Collects channel, token, account, device, network and configuration values once while
 * buildInfoMenu runs and wraps each in a copyable debug item with a decoded title. Every item goes
 * through createCopyItem, which captures the value as a fixed string, so the menu is a snapshot
 * and does not refresh if a token, interval or address changes later. Values that may be missing
 * fall back to a decoded placeholder or to an empty string before being wrapped.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.syvetor.business.net.RequestParams;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.utils.AppPreferences;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.business.utils.FeatureChecker;
import com.syvetor.business.utils.IpAddressUtils;
import com.syvetor.base.utils.SystemUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.MdidInfo;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;

import unnamed.ChannelUtil;
import unnamed.PrefKeys;
import unnamed.ServiceRouter;
import unnamed.UserInfo;

/**
 * 获取SDK信息菜单 （通道号/openid/deviceid等）
 */
class InfoMenu {
    static DebugModel buildInfoMenu(Activity activity){
        String channel = ChannelUtil.getChannel(AppUtils2.getApplication());
        DebugModelItem channelModelItem = createCopyItem(channel,StringDecoder.decode(new byte[]{},new byte[]{}));
        // TextUtils.isEmpty is true for null and for a zero-length token, and both show the
        // decoded placeholder; otherwise the token is fetched a second time for display.
        DebugModelItem accountTokenModelItem = createCopyItem(TextUtils.isEmpty(RequestParams.currentAccountToken())? StringDecoder.decode(new byte[]{}, new byte[]{}): RequestParams.currentAccountToken(),StringDecoder.decode(new byte[]{},new byte[]{}));

        String openId = StringDecoder.decode(new byte[]{}, new byte[]{});
        UserInfo accountInfo = (ServiceRouter.getInstance().getAccountService()).getAccountInfo();
        // The placeholder is replaced only when the account info and its openId are both non-null.
        if (accountInfo != null && accountInfo.openId != null) {
            openId = accountInfo.openId;
        }
        DebugModelItem openIdModelItem = createCopyItem(openId,StringDecoder.decode(new byte[]{},new byte[]{}));
        String androidId = DeviceUtils.getAndroidId(AppUtils2.getApplication());
        String deviceId = RequestParams.resolveDeviceId(AppUtils2.getApplication());
        // The title, not the value, is chosen by whether the resolved device id equals the Android
        // ID; for example, if both return the same string, the first decoded title is used.
        String title = androidId.equals(deviceId) ? StringDecoder.decode(new byte[]{},new byte[]{}):StringDecoder.decode(new byte[]{},new byte[]{});
        DebugModelItem deviceIdModelItem = createCopyItem(RequestParams.resolveDeviceId(AppUtils2.getApplication()),title);

        // The stored interval is an int and is shown through String.valueOf.
        int storedInterval = AppPreferences.getInstance().getStoredInterval();
        DebugModelItem intervalModelItem = createCopyItem(String.valueOf(storedInterval),StringDecoder.decode(new byte[]{},new byte[]{}));

        Context application = AppUtils2.getApplication();
        // Reads the version code of this app's own package by passing
        // application.getPackageName().
        DebugModelItem versionModelItem = createCopyItem(String.valueOf(SystemUtils.getVersionCode(application,application.getPackageName())),StringDecoder.decode(new byte[]{},new byte[]{}));
        DebugModelItem ipModelItem = createCopyItem(IpAddressUtils.getActiveIpAddress(),StringDecoder.decode(new byte[]{},new byte[]{}));
        MdidInfo mdidInfo = com.telmeno.core.adcore.core.AdSdkEntry.getDeviceIdentifiers();
        // Both a null MdidInfo and a null OAID show as an empty string instead of being passed on
        // as null.
        DebugModelItem oaidModelItem = createCopyItem(mdidInfo!=null && mdidInfo.getOaid() !=null?mdidInfo.getOaid():"",StringDecoder.decode(new byte[]{},new byte[]{}));
        // Takes the openId straight from the account service, separately from the account-info
        // openId shown above.
        DebugModelItem serviceOpenIdModelItem = createCopyItem(ServiceRouter.getInstance().getAccountService().getOpenId(),StringDecoder.decode(new byte[]{},new byte[]{}));

        DebugModelItem aiModelItem = createCopyItem(PrefKeys.configNameAI,StringDecoder.decode(new byte[]{},new byte[]{}));
        // GsonUtils.toJson serializes the base request parameters built for the application into
        // JSON text, which is shown and copied as one string.
        DebugModelItem parametersModelItem = createCopyItem(GsonUtils.toJson(RequestParams.buildBaseParams(application)),StringDecoder.decode(new byte[]{},new byte[]{}));

        // Chooses between two decoded values depending on FeatureChecker.isFeatureAvailable.
        DebugModelItem featureStateModelItem = createCopyItem(FeatureChecker.isFeatureAvailable()? StringDecoder.decode(new byte[]{37,20,-9,-99,-98},new byte[]{}):StringDecoder.decode(new byte[]{-73,12,96,-125,9},new byte[]{}),StringDecoder.decode(new byte[]{},new byte[]{}));

        // Items are appended in a different order from the one they were built in; only this chain
        // decides the order.
        return DebugModel.newDebugModel(AppUtils2.getApplication(),StringDecoder.decode(new byte[]{},new byte[]{}))
                .appendItem(aiModelItem)
                .appendItem(featureStateModelItem)
                .appendItem(channelModelItem)
                .appendItem(serviceOpenIdModelItem)
                .appendItem(intervalModelItem)
                .appendItem(versionModelItem)
                .appendItem(accountTokenModelItem)
                .appendItem(openIdModelItem)
                .appendItem(deviceIdModelItem)
                .appendItem(oaidModelItem)
                .appendItem(ipModelItem)
                .appendItem(parametersModelItem)
                ;
    }




    /**
     * Wraps a value and title in an ISettingCopy whose getters return the captured final
     * parameters, so every later call returns the same strings.
     */
    private static DebugModelItem createCopyItem(final String defaultValue,final String showTitle){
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
