package com.vallemex.advertsdk.net;

/** The SDK's transport keys. They are hidden strings and stay hidden (StringDecoder does not decode). */
public class AppConfig {

    public String primaryKeyHex = StringDecoder.decode("", "");
    public String altKeyHex = StringDecoder.decode("", "");
    public String aesKeyHex = StringDecoder.decode("", "");
    public String rsaPublicKeyBase64 = StringDecoder.decode("", "");
}
