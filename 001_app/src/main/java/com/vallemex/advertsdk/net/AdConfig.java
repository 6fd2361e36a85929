package com.vallemex.advertsdk.net;

import java.io.Serializable;
import java.util.List;

/** The third-party monitoring addresses of an ad, called when it shows. */
public class AdConfig implements Serializable {
    public List<ReportItem> list;
}
