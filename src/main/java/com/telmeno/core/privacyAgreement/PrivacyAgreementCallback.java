package com.telmeno.core.privacyAgreement;

/**
 * 隐私协议检查结果
 */
public interface PrivacyAgreementCallback {

    /** 用户已同意 */
    void onAgreed();

    /**
     * 协议弹窗的用户行为
     *
     * @param action 0 弹窗展示，1 同意，2 拒绝
     */
    void onAction(int action);
}
