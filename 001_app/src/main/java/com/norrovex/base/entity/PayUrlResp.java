package com.norrovex.base.entity;

/**
 * Answer of the pay-code request: the URL shown as the pay QR code.
 */
public class PayUrlResp {
    public String url;

    public String getUrl() {
        return url;
    }
}
