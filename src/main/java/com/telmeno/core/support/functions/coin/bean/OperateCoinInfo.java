/*
 * Result of adding or removing coins: the amount that was actually applied, as a double.
 */
package com.telmeno.core.support.functions.coin.bean;

/**
 * 加减金币的结果：实际加减的金币数
 */
public class OperateCoinInfo {

    private double actualCoin;

    public double getActualCoin() {
        return actualCoin;
    }

    public void setActualCoin(double actualCoin) {
        this.actualCoin = actualCoin;
    }
}
