/*
 * Holds OAID and CDID strings; only the CDID has a setter, and it is package-private.
 */
package com.telmeno.core.adcore.core;

/**
 * 设备补充标识（OAID / CDID）
 */
public class MdidInfo {

    private String oaid;
    private String cdid;

    public String getOaid() {
        return oaid;
    }

    public String getCdid() {
        return cdid;
    }

    void setCdid(String cdid) {
        this.cdid = cdid;
    }
}
