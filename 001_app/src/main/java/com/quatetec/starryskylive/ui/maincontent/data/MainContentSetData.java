/*
 * Pairs a settings category key with its display name; DataUtil.getSetTypes builds the list, and
 * getDetails switches on the key to build its options.
 */
package com.quatetec.starryskylive.ui.maincontent.data;

public class MainContentSetData {
    public SetType type;
    public String name;

    public MainContentSetData(SetType type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public SetType getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(SetType type) {
        this.type = type;
    }

    /**
     * Every constant has a case in DataUtil.getDetails.
     */
    public enum SetType{
        Type_Personal,
        Type_Location,
        Type_DeCode,
        Type_Upgrade,
        Type_SelfBuild,
        Type_StartCn,
        Type_Other,
        Type_AboutUs,
        Type_AppReset,
    }
}
