package com.telmeno.core.adcore.ad.statistics.bean;

/**
 * 一条广告的统计信息：广告主的应用与文案、请求标识
 */
public class StatisticsAdBean {

    private String csjRequestId;
    /** 聚合请求 id */
    private String placementRequestId;
    /** 展示时是否在展示监测中 */
    private boolean isShowWithView;
    /** 与上次展示的素材相同 */
    private boolean isSameResource;
    /** 点击的素材与上次相同 */
    private boolean isCilckSame;
    /** 反射读广告主信息失败时广告对象的类名 */
    private String adReflectionAbnormalClassName;
    private String adAppName;
    private String adAppDeveloperName;
    private String adAppPackageName;
    private String adDesc;
    private String adTitle;

    public void setCsjRequestId(String csjRequestId) {
        this.csjRequestId = csjRequestId;
    }

    public String getCsjRequestId() {
        return csjRequestId;
    }

    public void setPlacementRequestId(String placementRequestId) {
        this.placementRequestId = placementRequestId;
    }

    public void setIsShowWithView(boolean isShowWithView) {
        this.isShowWithView = isShowWithView;
    }

    public void setIsSameResource(boolean isSameResource) {
        this.isSameResource = isSameResource;
    }

    public void setIsCilckSame(boolean isCilckSame) {
        this.isCilckSame = isCilckSame;
    }

    public void setAdReflectionAbnormalClassName(String adReflectionAbnormalClassName) {
        this.adReflectionAbnormalClassName = adReflectionAbnormalClassName;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public void setAdAppDeveloperName(String adAppDeveloperName) {
        this.adAppDeveloperName = adAppDeveloperName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getPlacementRequestId() {
        return placementRequestId;
    }
}
