package com.ctc.media.data;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.ctc.media.data";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "google";
    public static final Integer VERSION_CODE = 1156;
    public static final String VERSION_NAME = "2.19.0";
    public static final String baseUrl = "https://backend.dev.example/api/";
    public static final String pixusUrl = "https://metrics.dev.example";
    public static final String PREPROD_ENV = "{\"name\":\"PREPROD\", \"baseUrl\": \"https://backend.preprod.example/api/\", \"pixusUrl\": \"https://metrics.preprod.example\", \"authSalt\": \"AUTH_SALT_PLACEHOLDER\", \"shareSalt\": \"SHARE_SALT_PLACEHOLDER\"}";
    public static final String PROD_ENV = "{\"name\":\"PROD\", \"baseUrl\": \"https://backend.prod.example/api/\", \"pixusUrl\": \"https://backend.prod.example/metrics\", \"authSalt\": \"AUTH_SALT_PLACEHOLDER\", \"shareSalt\": \"SHARE_SALT_PLACEHOLDER\"}";
    public static final String STAGE_ENV = "{\"name\":\"STAGE\", \"baseUrl\": \"https://backend.dev.example/api/\",\"pixusUrl\": \"https://metrics.dev.example\", \"authSalt\": \"AUTH_SALT_PLACEHOLDER\", \"shareSalt\": \"SHARE_SALT_PLACEHOLDER\"}";
    public static final String salt = "SALT_PLACEHOLDER";
    public static final String store_name = "google_play";
}
