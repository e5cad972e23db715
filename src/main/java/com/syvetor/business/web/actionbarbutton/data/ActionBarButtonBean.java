/*
 * Data holder for one title-bar button; the setters do no checking, so type may hold any int and
 * the strings may be null.
 */
package com.syvetor.business.web.actionbarbutton.data;

/**
 * 标题栏按钮：type 0 图标，1 文字，其它为图标加文字；点击时在网页中执行 javascript
 */
public class ActionBarButtonBean {

    private int type;
    private String src;
    private String text;
    private String javascript;
    /**
     * Read by ActionBarButtonList.hasRedpoint, which reports whether any button in a list still
     * carries the point.
     */
    private boolean redPoint;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getJavascript() {
        return javascript;
    }

    public void setJavascript(String javascript) {
        this.javascript = javascript;
    }

    public boolean hasRedPoint() {
        return redPoint;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }

    public void clearRedPoint() {
        redPoint = false;
    }
}
