/*
 * Reports the clicked button by its index in the list given to ActionBarButtonWindow.setButtons.
 */
package com.syvetor.business.web.actionbarbutton.view;

/**
 * 标题栏按钮被点击
 */
public interface ActionBarButtonListener {

    void onButtonClicked(int position);
}
