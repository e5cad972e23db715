/*
 * Stand-in for the GDT (Tencent ads) SDK's data of a loaded express ad: its bidding price.
 */
package com.qq.e.comm.pi;

public interface AdData {

    int getECPM();

    String getECPMLevel();
}
