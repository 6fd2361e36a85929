package com.vallemex.advertsdk.net;

import java.io.Serializable;

/** The body of an ad request for a slot type. */
public class AdRequestParams implements Serializable {
    public long did;
    public String pkg;
    public String space;
    public String appId;
    public String cdid;
    public int type;
    public int sdkVerCode;
    public int aspectRatio;
    public int osVer;
}
