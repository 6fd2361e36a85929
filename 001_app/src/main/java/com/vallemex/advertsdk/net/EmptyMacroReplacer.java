/*
 * Ad sender that reports a decoded ad type and whose parseContent always returns null, discarding
 * the content it receives.
 */
package com.vallemex.advertsdk.net;

public class EmptyMacroReplacer extends AdSender {

    public EmptyMacroReplacer(int adSource) {
        super(adSource);
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode("", "");
    }

    @Override
    public String parseContent(String content) {
        return null;
    }
}
