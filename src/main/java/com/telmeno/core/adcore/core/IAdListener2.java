/*
 * Detailed callbacks that AdWorker delivers only when the host listener implements this interface.
 */
package com.telmeno.core.adcore.core;

import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraReward;

/**
 * 广告回调的扩展：展示失败、激励失败带错误信息，额外奖励
 */
public interface IAdListener2 extends IAdListener {

    void onAdShowFailed(ErrorInfo errorInfo);

    void onAdExtraReward(ExtraReward reward);

    void onStimulateFail(ErrorInfo errorInfo);
}
