package com.vallemex.advertsdk.net;

import java.io.IOException;

/** An API response whose code is not 200. */
public class ApiException extends IOException {
    public ApiException(String message) {
        super(message);
    }
}
