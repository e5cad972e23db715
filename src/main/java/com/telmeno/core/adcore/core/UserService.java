package com.telmeno.core.adcore.core;

import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.deviceActivate.DeviceActivateManager;

/**
 * 广告sdk的用户服务：sdk初始化时登记到 ServiceManager。sdk自己不做微信登录，没有微信用户信息；
 * 归因时间为设备激活成功的时间
 */
class UserService implements IUserService {

    @Override
    public WxUserLoginResult getWxUserInfo() {
        return null;
    }

    @Override
    public long getUserAttributionTime() {
        return DeviceActivateManager.getInstance().getActivateTime();
    }
}
