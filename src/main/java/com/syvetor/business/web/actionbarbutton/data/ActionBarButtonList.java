package com.syvetor.business.web.actionbarbutton.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页设置的标题栏按钮；more 为 true 时收进“更多”下拉窗口
 */
public class ActionBarButtonList {

    private boolean more;
    /**
     * Starts empty, so hasRedpoint gives false before setButtons; setButtons stores the given list
     * as is, so a null list makes hasRedpoint throw NullPointerException.
     */
    private List<ActionBarButtonBean> buttons = new ArrayList<>();

    public boolean isMoreType() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public List<ActionBarButtonBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<ActionBarButtonBean> buttons) {
        this.buttons = buttons;
    }

    /** 还有按钮带红点 */
    public boolean hasRedpoint() {
        // Stops at the first flagged button.
        for (ActionBarButtonBean bean : buttons) {
            if (bean.hasRedPoint()) {
                return true;
            }
        }
        return false;
    }
}
