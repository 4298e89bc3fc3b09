package com.alnedex.malacca.a;

public class SdkConfig {

    public static String sdkVersion = "2.0.0";
    public static String domain = "adserver.example";
    /**
     * Built once when the class loads, so later changes to domain do not reach these URLs.
     */
    public static String adUrl = "https://admalacca." + domain + "/ads?";
    public static String profileUrl = "https://xz." + domain + "/gateweb/profile/adconfig";

}
