/*
 * Describes one selectable stream source in the player menu, as filled by DataUtil.getStreams: its
 * id, display title, original position, quality level and whether it is the current source.
 */
package com.quatetec.starryskylive.ui.maincontent.data;

public class MenuStreamData {
    private String streamId;
    private String title;
    /**
     * Position in PluginManager's per-source lists. This can differ from the row's place after
     * getStreams orders sources by level.
     */
    private int index;
    private int level;//流等级
    private boolean selector;//是否选中
    public MenuStreamData(String streamId, String title, int index, int level, boolean selector) {
        this.streamId = streamId;
        this.title = title;
        this.index = index;
        this.level = level;
        this.selector = selector;
    }

    public int getIndex() {
        return index;
    }

    public int getLevel() {
        return level;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
