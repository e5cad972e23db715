/*
 * Carries the server's nature-channel guess to the host's nature check.
 */
package com.telmeno.core.deviceActivate;

/**
 * 交给宿主复核的自然量预判结果
 */
public class PrejudgeNatureBean {

    public boolean isNatureChannel;
}
