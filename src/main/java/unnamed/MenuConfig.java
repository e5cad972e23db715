/*
 * Plain bean pairing the directly shown menu items with a SubMenuConfig, which stays null until it
 * is set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏菜单配置：直接显示的菜单项与下拉菜单
 */
public class MenuConfig {

    /**
     * Starts as an empty list, so getItems returns non-null unless setItems is given null.
     */
    private List<MenuItem> items = new ArrayList<>();
    private SubMenuConfig subMenu;

    public List<MenuItem> getItems() {
        return items;
    }

    public void setItems(List<MenuItem> items) {
        this.items = items;
    }

    public SubMenuConfig getSubMenu() {
        return subMenu;
    }

    public void setSubMenu(SubMenuConfig subMenu) {
        this.subMenu = subMenu;
    }
}
