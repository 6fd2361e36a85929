/*
 * Holds one app's fields (id, icon, checksum, name, package, download address and version) as a
 * Serializable value, so it can travel inside an Intent extra as part of
 * ScreenSaverModel.ItemModel. toString joins the fields with decoded label strings.
 */
package com.vallemex.advertsdk.core.external;

import com.vallemex.advertsdk.net.StringDecoder;

import java.io.Serializable;

public class AppResp implements Serializable {
    
    public Long appId;
    public String icon;
    public String md5;
    public String name;
    public String pkg;
    public String url;
    public int ver;
    
    public AppResp() {}
    
    public AppResp(Long appId, String icon, String md5, String name, String pkg, String url, int ver) {
        this.appId = appId;
        this.icon = icon;
        this.md5 = md5;
        this.name = name;
        this.pkg = pkg;
        this.url = url;
        this.ver = ver;
    }
    
    @Override
    public String toString() {
        // Each decoded prefix labels the field that follows it, and string fields are closed with
        // a quote; a null field prints as the text null.
        return StringDecoder.decode("", "") + appId + StringDecoder.decode("", "")
                + icon + "'" + StringDecoder.decode("", "") + md5 + "'"
                + StringDecoder.decode("", "") + name + "'" + StringDecoder.decode("", "")
                + pkg + "'" + StringDecoder.decode("", "") + url + "'"
                + StringDecoder.decode("", "") + ver + "}";
    }
}
