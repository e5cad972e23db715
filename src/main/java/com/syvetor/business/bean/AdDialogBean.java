/*
 * Mutable holder for the reward dialog's data: fourteen private fields, each with a plain getter
 * and setter, with no validation and no derived values.
 */
package com.syvetor.business.bean;

/**
 * 网页传来的金币奖励弹窗内容（AdDialogView 展示）
 */
public class AdDialogBean {

    /**
     * The string fields stay null until set; nothing here substitutes empty strings.
     */
    private String titleLogo;
    /**
     * Held as an int, so an unset value reads 0.
     */
    private int titleLogoAnim;
    private String title;
    private String subTitle;
    /**
     * addGold and currentGold are stored separately. No setter updates one from the other.
     */
    private int addGold;
    private int currentGold;
    /**
     * The money amount is kept as text, as received. It is not computed from currentGold here.
     */
    private String currentGoldToMoney;
    private String btnTopText;
    /**
     * The colour is kept as a raw string. Parsing it is left to whoever reads it.
     */
    private String btnTopColor;
    private String btnTopTagText;
    private String btnBottomText;
    private String adPosition;
    /**
     * canClose is an int rather than a boolean, and it reads 0 until a setter call.
     */
    private int canClose;
    /**
     * A count of seconds held as an int, 0 when unset. This class enforces no range.
     */
    private int delayCloseSecond;

    public String getTitleLogo() {
        return titleLogo;
    }

    public void setTitleLogo(String titleLogo) {
        this.titleLogo = titleLogo;
    }

    public int getTitleLogoAnim() {
        return titleLogoAnim;
    }

    public void setTitleLogoAnim(int titleLogoAnim) {
        this.titleLogoAnim = titleLogoAnim;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getAddGold() {
        return addGold;
    }

    public void setAddGold(int addGold) {
        this.addGold = addGold;
    }

    public int getCurrentGold() {
        return currentGold;
    }

    public void setCurrentGold(int currentGold) {
        this.currentGold = currentGold;
    }

    public String getCurrentGoldToMoney() {
        return currentGoldToMoney;
    }

    public void setCurrentGoldToMoney(String currentGoldToMoney) {
        this.currentGoldToMoney = currentGoldToMoney;
    }

    public String getBtnTopText() {
        return btnTopText;
    }

    public void setBtnTopText(String btnTopText) {
        this.btnTopText = btnTopText;
    }

    public String getBtnTopColor() {
        return btnTopColor;
    }

    public void setBtnTopColor(String btnTopColor) {
        this.btnTopColor = btnTopColor;
    }

    public String getBtnTopTagText() {
        return btnTopTagText;
    }

    public void setBtnTopTagText(String btnTopTagText) {
        this.btnTopTagText = btnTopTagText;
    }

    public String getBtnBottomText() {
        return btnBottomText;
    }

    public void setBtnBottomText(String btnBottomText) {
        this.btnBottomText = btnBottomText;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public int getCanClose() {
        return canClose;
    }

    public void setCanClose(int canClose) {
        this.canClose = canClose;
    }

    public int getDelayCloseSecond() {
        return delayCloseSecond;
    }

    public void setDelayCloseSecond(int delayCloseSecond) {
        this.delayCloseSecond = delayCloseSecond;
    }
}
