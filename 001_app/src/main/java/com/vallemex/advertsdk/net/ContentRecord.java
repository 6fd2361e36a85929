package com.vallemex.advertsdk.net;

import java.io.Serializable;

/** An ad's resource: its type (AdLoaderType), address and checksum. */
public class ContentRecord implements Serializable {
    public int type;
    public String url;
    public String md5;
}
