package com.vallemex.advertsdk.net;

import java.io.Serializable;

/** One monitoring address. */
public class ReportItem implements Serializable {
    public String url;
}
