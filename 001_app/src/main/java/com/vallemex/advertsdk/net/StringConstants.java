/*
 * Exposes one label that StringTable decodes when the class is first initialized.
 */
package com.vallemex.advertsdk.net;

public class StringConstants {

    public static final String LABEL = StringTable.decode("", "");

    static {
        StringTable.decode("", "");
        StringTable.decode("", "");
        StringTable.decode("", "");
    }

}
