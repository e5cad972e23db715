/*
 * Stand-in for the Meishu ad SDK's native ad slot (the SDK is not served here): the ad the SDK's server
 * answered for a position (creative type and URLs, texts, tracking URLs). Here it is filled by its setters.
 */
package com.meishu.sdk.meishu_ad.nativ;

public class NativeAdSlot {

    private int adPatternType;
    private String title;
    private String content;
    private String iconUrl;
    private String video_cover;
    private String videoUrl;
    private String fromLogo;
    private String clickUrl;
    private String[] imageUrls;
    private String[] monitorUrl;
    private String[] responUrl;
    private String[] errorUrl;

    /** 2: a video; 1 and 12: an image. */
    public int getAdPatternType() {
        return adPatternType;
    }

    public NativeAdSlot setAdPatternType(int adPatternType) {
        this.adPatternType = adPatternType;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public NativeAdSlot setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public NativeAdSlot setContent(String content) {
        this.content = content;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public NativeAdSlot setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public NativeAdSlot setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
        return this;
    }

    /** The video of a video ad. */
    public String getVideoUrl() {
        return videoUrl;
    }

    public NativeAdSlot setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    /** The ad source's logo. */
    public String getFromLogo() {
        return fromLogo;
    }

    public NativeAdSlot setFromLogo(String fromLogo) {
        this.fromLogo = fromLogo;
        return this;
    }

    /** The landing page a click opens. */
    public String getClickUrl() {
        return clickUrl;
    }

    public NativeAdSlot setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
        return this;
    }

    public String[] getImageUrls() {
        return imageUrls;
    }

    public NativeAdSlot setImageUrls(String... imageUrls) {
        this.imageUrls = imageUrls;
        return this;
    }

    /** Reported when the ad is exposed. */
    public String[] getMonitorUrl() {
        return monitorUrl;
    }

    public NativeAdSlot setMonitorUrl(String... monitorUrl) {
        this.monitorUrl = monitorUrl;
        return this;
    }

    /** Reported when the ad's answer arrives. */
    public String[] getResponUrl() {
        return responUrl;
    }

    public NativeAdSlot setResponUrl(String... responUrl) {
        this.responUrl = responUrl;
        return this;
    }

    /** Reported when loading the ad fails. */
    public String[] getErrorUrl() {
        return errorUrl;
    }

    public NativeAdSlot setErrorUrl(String... errorUrl) {
        this.errorUrl = errorUrl;
        return this;
    }
}
