/*
 * The only value. An unset (null) mode makes CrashReporter open the dialog directly.
 */
package com.syvetor.business.crashreport;

/**
 * 崩溃后如何让用户上报：NOTIFICATION 先发通知，点开通知再显示上报对话框
 */
public enum ReportingInteractionMode {
    NOTIFICATION
}
