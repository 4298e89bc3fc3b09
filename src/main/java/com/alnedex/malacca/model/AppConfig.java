/*
 * Holds the app's identity settings: product id, promotion, key, secret, language and host. The
 * single constructor sets every field, and afterwards the fields are only read through getters.
 */
package com.alnedex.malacca.model;

public class AppConfig {

    private String productId;

    private String promotion;

    private String appKey;

    private String appSecret;

    private String appLan;

    /**
     * The constructor always overwrites this initializer, so passing a null host leaves host null
     * rather than this default.
     */
    private String host = "news.example";

    public AppConfig(String productId, String promotion, String appKey, String appSecret, String appLan, String host) {
        this.productId = productId;
        this.promotion = promotion;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.appLan = appLan;
        this.host = host;
    }

    public String getProductId() {
        return productId;
    }

    public String getPromotion() {
        return promotion;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getAppLan() {
        return appLan;
    }

    public String getHost() {
        return host;
    }
}
