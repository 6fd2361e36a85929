package com.vallemex.advertsdk.net;

/**
 * The ad server's environments. Its address is hidden like the SDK's other strings; the host app
 * sets the address it uses with UrlConfig.setApiUrl.
 */
public enum Environment {
    PROD(StringDecoder.decode("", ""));

    private final String host;

    Environment(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public static Environment getEnvironment(String name) {
        for (Environment environment : values()) {
            if (environment.name().equalsIgnoreCase(name)) {
                return environment;
            }
        }
        return PROD;
    }
}
