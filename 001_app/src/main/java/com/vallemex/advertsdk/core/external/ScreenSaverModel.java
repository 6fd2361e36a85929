/*
 * Describes a screen-saver run as Serializable data: a gap value and a list of items, each pairing
 * an ad id, type, sort order, tag flag, picture address and an optional AppResp. Because every
 * level is Serializable, ScreenSaverActivity.start can pass the whole tree through one Intent
 * extra.
 */
package com.vallemex.advertsdk.core.external;

import java.io.Serializable;
import java.util.List;

public class ScreenSaverModel implements Serializable {
    
    /**
     * Defaults to 5 when the sender never sets it.
     */
    public int timeGaps = 5;
    public List<ItemModel> items;
    
    public static class ItemModel implements Serializable {
        
        public Long adId;
        public int type;
        public int sort;
        public boolean displayTag = false;
        public String picUrl;
        public AppResp appInfo;
        
        public ItemModel() {}
        
        public ItemModel(Long adId, int type, int sort, boolean displayTag,
                String picUrl, AppResp appInfo) {
            this.adId = adId;
            this.type = type;
            this.sort = sort;
            this.displayTag = displayTag;
            this.picUrl = picUrl;
            this.appInfo = appInfo;
        }
    }
}
