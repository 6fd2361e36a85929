/*
 * Holds one selectable option row of a menu, tagged with its MenuType. Each constructor fills only
 * the fields its kind of row needs and leaves the rest at Java defaults (0, false or null), so a
 * reader should use the getter that matches the row's type. The selected flag is the only field
 * with a setter, so it is the one meant to change after construction.
 */
package app.menu.model;

import com.norrovex.base.entity.ProRegionEntity;
import com.quatetec.tvsdk.plugin.DecoderMode;

public class PlaybackParams {
    
    public int priority;
    public String title;
    public String subtitle;
    public int level;
    public ProRegionEntity region;
    public int duration;
    public int offset;
    public int count;
    public MenuType menuType;
    public boolean selected;
    public DecoderMode decoderMode;

    public DecoderMode getDecoderMode() {
        return decoderMode;
    }
    public int getCount() {
        return count;
    }

    public int getOffset() {
        return offset;
    }

    public int getDuration() {
        return duration;
    }

    public ProRegionEntity getRegion() {
        return region;
    }

    public int getLevel() {
        return level;
    }

    public MenuType getMenuType() {
        return menuType;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }
    public int getPriority() {
        return priority;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Lets the selection mark move between rows without building new PlaybackParams objects.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    public PlaybackParams(String title,MenuType menuType) {
        this.title = title;
        this.menuType = menuType;
    }

    /**
     * Unlike the other constructors, this one fixes the type itself: every row built with a
     * subtitle, count and offset is a TYPE_definition row.
     */
    public PlaybackParams(String title, String subtitle, boolean selected, int count, int offset) {
        this.title = title;
        this.subtitle = subtitle;
        this.selected = selected;
        this.count = count;
        this.offset = offset;
        this.menuType = MenuType.TYPE_definition;
    }

    public PlaybackParams(int level, String title, boolean selected, MenuType menuType) {
        this.level = level;
        this.title = title;
        this.selected = selected;
        this.menuType = menuType;
    }

    /**
     * Decoder rows keep the chosen DecoderMode beside the title, while level, priority, count,
     * offset and duration stay 0.
     */
    public PlaybackParams(String title, boolean selected, DecoderMode decoderMode, MenuType menuType) {
        this.decoderMode = decoderMode;
        this.selected = selected;
        this.title = title;
        this.menuType = menuType;
    }

    /**
     * Region rows store no title or level; their data is the ProRegionEntity alone.
     */
    public PlaybackParams(boolean selected, ProRegionEntity region, MenuType menuType) {
        this.selected = selected;
        this.region = region;
        this.menuType = menuType;
    }

    public PlaybackParams(String title, boolean selected, int priority, MenuType menuType) {
        this.title = title;
        this.selected = selected;
        this.priority = priority;
        this.menuType = menuType;
    }

    /**
     * For rows built here, getSubtitle returns null, and count, offset, level and priority stay 0.
     */
    public PlaybackParams(String title, boolean selected, int duration, MenuType menuType, String subtitle) {
        this.title = title;
        this.duration = duration;
        this.selected = selected;
        this.menuType = menuType;
    }
}
