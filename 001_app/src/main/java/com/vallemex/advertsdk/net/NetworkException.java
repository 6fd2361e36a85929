/*
 * Unchecked exception for network and load failures; its constructors mirror the message and cause
 * forms of RuntimeException.
 */
package com.vallemex.advertsdk.net;

public class NetworkException extends RuntimeException {

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }

}
