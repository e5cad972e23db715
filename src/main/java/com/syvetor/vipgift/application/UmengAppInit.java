/*
 * Base step of the start-up chain: it sets the debug flag, enables Umeng logging to match it,
 * pre-initializes Umeng with the manifest app id and channel, turns on automatic page collection,
 * and installs an error reporter. FullAppInit calls this first, so DebugConfig is set before its
 * own steps read it.
 */
package com.syvetor.vipgift.application;

import android.app.Application;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.vipgift.StringDecoder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import unnamed.ChannelUtil;
import unnamed.DebugConfig;
import unnamed.ErrorHandler;
import unnamed.ErrorReporter;
import unnamed.ReportConfig;

/*
* 友盟预初始化及异常上报
* */
public class UmengAppInit extends BaseAppInit {

    /**
     * Constant false, so DebugConfig.isDebug is false for everything downstream, including Umeng
     * logging and the ad SDK debug settings.
     */
    private final boolean debugFlag = false;

    public UmengAppInit(Application app) {
        super(app);
    }

    @Override
    public void init() {
        DebugConfig.setDebug(debugFlag);
        // Must follow setDebug, since it reads the flag just set.
        UMConfigure.setLogEnabled(DebugConfig.isDebug());

        String appId = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{},new byte[]{}));
        String channel = String.valueOf(ChannelUtil.getChannel(application));
        //友盟预初始化
        UMConfigure.preInit(application, appId, channel);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        //捕获异常
        ReportConfig build  =
                ReportConfig.builder()
                        .enabled(false)
                        .level(0)
                        .maxCount(7)
                        .tag(StringDecoder.decode(new byte[]{},new byte[]{}))
                        .build();

        ErrorReporter.init(new ErrorHandler(build) {
            @Override
            public boolean handle(int type, String event) {
                // Returns false for every type and event.
                return false;
            }
        });

    }

}
