/*
 * Serializable holder for one ad entry: a numeric id, several nested configuration objects, a
 * string sid, a nullable Integer type and an int clickTrigger, with a toString that prints every
 * field.
 */
package com.vallemex.advertsdk.net;

import java.io.Serializable;

public class AdRecord implements Serializable {
    public long id;
    public AdDurationInfo conf;
    public AdConfig monitored;
    public ContentRecord res;
    public String sid;
    public Integer type;
    public int clickTrigger;
    public AdMessage triggerConf;

    @Override
    public String toString() {
        // Each field is appended after its own decoded label; sid is closed with a single quote
        // and the whole string ends with a brace.
        return StringDecoder.decode("", "") + id
                + StringDecoder.decode("", "") + conf
                + StringDecoder.decode("", "") + monitored
                + StringDecoder.decode("", "") + res
                + StringDecoder.decode("", "") + sid + "'"
                + StringDecoder.decode("", "") + type
                + StringDecoder.decode("", "") + clickTrigger
                + StringDecoder.decode("", "") + triggerConf
                + "}";
    }
}
