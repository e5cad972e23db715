/*
 * Plain bean holding a title bar entry's title, icon and route strings, each null until its setter
 * is called.
 */
package unnamed;

/**
 * 标题栏菜单项：图标或标题，点击时按 route 跳转
 */
public class MenuItem {

    private String title;
    private String icon;
    private String route;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }
}
