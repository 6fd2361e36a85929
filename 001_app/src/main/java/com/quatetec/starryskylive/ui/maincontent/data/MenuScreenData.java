package com.quatetec.starryskylive.ui.maincontent.data;

/**
 * One aspect-ratio row of the menu: type is the stored display mode.
 */
public class MenuScreenData {
    private int type;
    private String name;
    private boolean select;

    public MenuScreenData(int type, String name, boolean select) {
        this.type = type;
        this.name = name;
        this.select = select;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
