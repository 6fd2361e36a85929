package com.norrovex.base.entity;

/**
 * One entry of the regions list: {code, parentCode, level, name, geoCode}.
 */
public class ProRegionEntity {
    public String code;
    public String parentCode;
    public int level;
    public String name;

    public String getCode() {
        return code;
    }

    public String getParentCode() {
        return parentCode;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }
}
