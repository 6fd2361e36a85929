/*
 * Holds one option row of a settings category, as built by DataUtil. Which payload is filled
 * depends on the constructor. Decoder rows carry a DecoderMode, province rows carry a region and
 * copy its name, and other option rows carry an int code from the constants below. Fields a
 * constructor skips stay null, false or 0. setType records the owning category, which ortherData
 * tests.
 */
package com.quatetec.starryskylive.ui.maincontent.data;

import com.norrovex.base.entity.ProRegionEntity;
import com.quatetec.tvsdk.plugin.DecoderMode;

public class MainContentDetailData {
    public static final int Type_Detail_Decode_Auto = 1001;
    public static final int Type_Detail_Decode_Sys = 1002;
    public static final int Type_Detail_Decode_Hard = 1003;
    public static final int Type_Detail_Decode_Soft = 1004;

    /**
     * DataUtil compares AppConfig.getUpdateFreq() directly with these codes, so stored update
     * frequencies must use the same numbers.
     */
    public static final int Type_Detail_Upgrade_Once = 1005;
    public static final int Type_Detail_Upgrade_Day = 1006;
    public static final int Type_Detail_Upgrade_Week = 1007;
    public static final int Type_Detail_Upgrade_Month = 1008;
    public static final int Type_Detail_Upgrade_Adj = 1009;

    public static final int Type_Detail_StartCn_Recommond = 1010;
    public static final int Type_Detail_StartCn_Last = 1011;

    /**
     * These are codes for the preference toggles and other single options. getType returns one of
     * them for rows built with the int constructor, and 0 for rows built any other way.
     */
    public static final int Type_Detail_Orther_Num = 1012;
    public static final int Type_Detail_Orther_SwitchCtrl = 1013;
    public static final int Type_Detail_Orther_Time = 1014;
    public static final int Type_Detail_Orther_Boot = 1015;
    public static final int Type_Detail_Orther_PLAYRECORD = 1016;
    public static final int Type_Detail_Aboutus = 1017;
    public static final int Type_Detail_Teaching = 1018;


    public String name;
    public boolean select;
    public ProRegionEntity region;
    public DecoderMode decoderMode;
    public int type;
    public MainContentSetData.SetType setType;

    public MainContentDetailData(String name, boolean select, DecoderMode decoderMode, MainContentSetData.SetType setType) {
        this.name = name;
        this.select = select;
        this.decoderMode = decoderMode;
        this.setType = setType;
    }

    public MainContentDetailData(String name, boolean select){
        this.name = name;
        this.select = select;
    }
    public MainContentDetailData(String name, boolean select, MainContentSetData.SetType setType) {
        this.name = name;
        this.select = select;
        this.setType = setType;
    }

    /**
     * region must be non-null, since its name is read here.
     */
    public MainContentDetailData(boolean select, ProRegionEntity region, MainContentSetData.SetType setType) {
        this.select = select;
        this.region = region;
        this.name = region.getName();
        this.setType = setType;
    }
    public MainContentDetailData(String name, boolean select, int type, MainContentSetData.SetType setType) {
        this.name = name;
        this.select = select;
        this.type = type;
        this.setType = setType;
    }

    public DecoderMode getDecoderMode() {
        return decoderMode;
    }

    public String getName() {
        return name;
    }

    public ProRegionEntity getRegion() {
        return region;
    }

    public MainContentSetData.SetType getSetType() {
        return setType;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setDecoderMode(DecoderMode decoderMode) {
        this.decoderMode = decoderMode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegion(ProRegionEntity region) {
        this.region = region;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSetType(MainContentSetData.SetType setType) {
        this.setType = setType;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 其他类型
     */
    public boolean ortherData(){
        // True only for rows in the preference category; rows built with the two-argument
        // constructor have no setType and give false.
        return setType != null && setType == MainContentSetData.SetType.Type_Other;
    }
}
