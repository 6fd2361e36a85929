/*
 * Pairs a display title with a MenuType, so menu rows can be built and told apart by kind.
 */
package app.menu.model;

public class MenuItem {
    public String title;
    public MenuType menuType;

    public MenuItem(MenuType menuType,String title) {
        this.menuType = menuType;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public MenuType getMenuType() {
        return menuType;
    }
}
