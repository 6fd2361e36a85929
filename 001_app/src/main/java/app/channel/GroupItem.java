/*
 * Wraps a channel group as a menu entry and classifies it once, in the constructor, into a
 * category id, three icon resources (default, selected, focused) and three text colours. The
 * constructor runs the group through a fixed chain of ChannelGroups predicates, and the first one
 * that matches decides the icons and the id. A group that matches none gets the common icons and
 * the typeId the caller passed. The getters and setters then only read or overwrite the stored
 * values, without classifying again.
 */
package app.channel;

import api.live.Channel.PGroup;

import com.norrovex.base.R;

import app.core.AppConfig2;

import java.io.Serializable;

public class GroupItem implements Serializable {

    /**
     * Copied from the group's name in the constructor, so setTypeName changes what is shown
     * without touching the group itself.
     */
    public String typeName;
    public String typeId;
    /**
     * The three colour fields hold colour resource ids, not colour values.
     */
    public int defaultColor;
    public int focusColor;
    public int selectColor;

    /**
     * These hold drawable resource ids and are set in every branch of the constructor, so none of
     * them is left at zero after construction.
     */
    public int defaultIcon;
    public int selectIcon;
    public int focusIcon;

    /**
     * This is a non-transient field, so Java serialization writes the wrapped group along with the
     * item.
     */
    private PGroup group;

    /**
     * These are the category ids that typeId takes after construction, except in the fallback
     * branch, which keeps whatever id the caller passed.
     */
    public static final String ID_TYPE_CCTV = "cctv";

    public static final String ID_TYPE_WS = "ws";

    public static final String ID_TYPE_REGION = "region";

    public static final String ID_TYPE_ALL_LOCAL = "alllocal";

    public static final String ID_TYPE_ORTHER = "orther";

    public static final String ID_TYPE_CLASSIC = "classic";

    public static final String ID_TYPE_SETTING = "set";

    public static final String ID_TYPE_Fav = "favorite";

    public static final String ID_TYPE_His = "history";

    /**
     * The typeId argument is read only by the final else branch, so for any recognised group it is
     * ignored. The group must not be null because getGName is called on it at the end.
     */
    public GroupItem(PGroup group, String typeId) {
        if (ChannelGroups.isCctvGroup(group)) {
            defaultIcon = R.drawable.ic_maincontent_cctv_default;
            selectIcon = R.drawable.ic_maincontent_cctv_select;
            focusIcon = R.drawable.ic_maincontent_cctv_focus;
            this.typeId = ID_TYPE_CCTV;
        } else if (ChannelGroups.isWsGroup(group)) {
            defaultIcon = R.drawable.ic_maincontent_ws_default;
            selectIcon = R.drawable.ic_maincontent_ws_select;
            focusIcon = R.drawable.ic_maincontent_ws_focus;
            this.typeId = ID_TYPE_WS;
        } else if (ChannelGroups.isLocalGroup(group) || ChannelGroups.isAllLocalGroup(group)) {
            defaultIcon = R.drawable.ic_maincontent_region_default;
            selectIcon = R.drawable.ic_maincontent_region_select;
            focusIcon = R.drawable.ic_maincontent_region_focus;
            this.typeId = ID_TYPE_REGION;
        }  else if (ChannelGroups.isProductGroup(group) || ChannelGroups.isSpecialGroup(group)) {
            defaultIcon = R.drawable.ic_maincontent_vip_default;
            selectIcon = R.drawable.ic_maincontent_vip_select;
            focusIcon = R.drawable.ic_maincontent_vip_focus;
            this.typeId = ID_TYPE_ORTHER;
        }else if (ChannelGroups.isZzjlGroup(group)) {
            defaultIcon = R.drawable.ic_maincontent_war_default;
            selectIcon = R.drawable.ic_maincontent_war_select;
            focusIcon = R.drawable.ic_maincontent_war_focus;
            this.typeId = ID_TYPE_ORTHER;
        }else if (ChannelGroups.isBxxjGroup(group)) {
            defaultIcon = R.drawable.ic_maincontent_comedy_default;
            selectIcon = R.drawable.ic_maincontent_comedy_select;
            focusIcon = R.drawable.ic_maincontent_comedy_focus;
            this.typeId = ID_TYPE_ORTHER;
        }else if (ChannelGroups.isYylsGroup(group)) {
            defaultIcon = R.drawable.ic_maincontent_yyls_default;
            selectIcon = R.drawable.ic_maincontent_yyls_select;
            focusIcon = R.drawable.ic_maincontent_yyls_focus;
            this.typeId = ID_TYPE_ORTHER;
        }else if (ChannelGroups.isHjndGroup(group)) {
            defaultIcon = R.drawable.ic_maincontent_hjnd_default;
            selectIcon = R.drawable.ic_maincontent_hjnd_select;
            focusIcon = R.drawable.ic_maincontent_hjnd_focus;
            this.typeId = ID_TYPE_ORTHER;
        }else if (ChannelGroups.isXztaGroup(group)) {
            defaultIcon = R.drawable.ic_maincontent_xzta_default;
            selectIcon = R.drawable.ic_maincontent_xzta_select;
            focusIcon = R.drawable.ic_maincontent_xzta_focus;
            this.typeId = ID_TYPE_ORTHER;
        }else if (ChannelGroups.isDsjtGroup(group)) {
            defaultIcon = R.drawable.ic_maincontent_qqjc_default;
            selectIcon = R.drawable.ic_maincontent_qqjc_select;
            focusIcon = R.drawable.ic_maincontent_qqjc_focus;
            this.typeId = ID_TYPE_ORTHER;
        }else if (ChannelGroups.isDsaqGroup(group)) {
            defaultIcon = R.drawable.ic_maincontent_aqzq_default;
            selectIcon = R.drawable.ic_maincontent_aqzq_select;
            focusIcon = R.drawable.ic_maincontent_aqzq_focus;
            this.typeId = ID_TYPE_ORTHER;
        } else if (ChannelGroups.isHistoryGroup(group)) {
            defaultIcon = R.drawable.ic_maincontent_his_default;
            selectIcon = R.drawable.ic_maincontent_his_select;
            focusIcon = R.drawable.ic_maincontent_his_focus;
            this.typeId = ID_TYPE_His;
        } else if (ChannelGroups.isFavGroup(group)) {
            defaultIcon = R.drawable.ic_maincontent_fav_default;
            selectIcon = R.drawable.ic_maincontent_fav_select;
            focusIcon = R.drawable.ic_maincontent_fav_focus;
            this.typeId = ID_TYPE_Fav;
        } else if (ChannelGroups.isEtlyGroup(group)) {
            defaultIcon = R.drawable.ic_maincontent_child_default;
            selectIcon = R.drawable.ic_maincontent_child_select;
            focusIcon = R.drawable.ic_maincontent_child_focus;
            this.typeId = ID_TYPE_CLASSIC;
        } else if (ChannelGroups.isYslbGroup(group)) {
            defaultIcon = R.drawable.ic_maincontent_yslp_default;
            selectIcon = R.drawable.ic_maincontent_yslp_select;
            focusIcon = R.drawable.ic_maincontent_yslp_focus;
            this.typeId = ID_TYPE_CLASSIC;
        } else if (ChannelGroups.isClassicGroup(group)) {
            defaultIcon = R.drawable.ic_maincontent_classic_default;
            selectIcon = R.drawable.ic_maincontent_classic_select;
            focusIcon = R.drawable.ic_maincontent_classic_focus;
            this.typeId = ID_TYPE_CLASSIC;
        }else {
            defaultIcon = R.drawable.ic_maincontent_common_default;
            selectIcon = R.drawable.ic_maincontent_common_select;
            focusIcon = R.drawable.ic_maincontent_common_focus;
            this.typeId = typeId;
        }

        // Only the focus colour depends on the AppConfig2 flag; the other two colours are fixed.
        if (AppConfig2.isKkliveOrPremium()) {
            focusColor = R.color.color_crumb;
        } else {
            focusColor = R.color.white;
        }
        selectColor = R.color.color_txt;
        defaultColor = R.color.white_90;

        // The group is stored after the icons are picked, so a later setGroup does not update the
        // icons, typeId or typeName to match.
        this.group = group;
        this.typeName = group.getGName();
    }

    public int getDefaultIcon() {
        return defaultIcon;
    }

    /**
     * This overrides the icon the constructor chose; it does not change typeId.
     */
    public void setDefaultIcon(int defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public int getFocusIcon() {
        return focusIcon;
    }

    public void setFocusIcon(int focusIcon) {
        this.focusIcon = focusIcon;
    }

    public PGroup getGroup() {
        return group;
    }

    public void setGroup(PGroup group) {
        this.group = group;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
