package com.quatetec.starryskylive.ui.maincontent.data;

/**
 * One generated channel row: number, group name, channel name and the flag of the marked row.
 */
public class MainContentChannel {
    public int number;
    public String typeName;
    public String name;
    public boolean select;

    public MainContentChannel(int number, String typeName, String name, boolean select) {
        this.number = number;
        this.typeName = typeName;
        this.name = name;
        this.select = select;
    }
}
