package com.alnedex.malacca.request;

public class SdkConfig {

    public static String sdkVersion = "2.0.0";
    public static String domain;
    public static String adUrl;
    public static String profileUrl;

    static {
        setDomain("adserver.example");
    }

    /**
     * Sets the host and builds both URLs from it again, so a later host reaches every request.
     */
    public static void setDomain(String host) {
        domain = host;
        adUrl = "https://admalacca." + domain + "/ads?";
        profileUrl = "https://xz." + domain + "/gateweb/profile/adconfig";
    }

}
