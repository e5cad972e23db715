/*
 * Title-bar dropdown menu bean: an icon and a list of MenuItem entries.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 标题栏下拉菜单：入口图标与菜单项
 */
public class SubMenuConfig {

    private String icon;
    private ArrayList<MenuItem> items;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<MenuItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<MenuItem> items) {
        this.items = items;
    }
}
