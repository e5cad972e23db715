package com.syvetor.business.router.account;

/**
 * 账号状态变了（登录、退出）：网页容器按设置重新加载
 */
public class AccountEvent {
}
