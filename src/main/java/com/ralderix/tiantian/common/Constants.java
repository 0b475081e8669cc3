package com.ralderix.tiantian.common;

/**
 * Addresses of the app's backend. They point at the stub backend on this machine:
 * the host and port are a setting (system properties tiantian.host and tiantian.port).
 */
public class Constants {
    public static final String BASE_URL = "http://" + System.getProperty("tiantian.host", "localhost")
            + ":" + System.getProperty("tiantian.port", "8787");
    public static final String apiBaseUrl = BASE_URL;
    public static final String riskApiBaseUrl = BASE_URL;
    /** Default key of the third-party crawler service, until the backend gives one. */
    public static final String thirdPartyKey = "";
}
