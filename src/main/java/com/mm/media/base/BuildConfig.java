package com.mm.media.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.mm.media.base";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 4000;
    public static final String VERSION_NAME = "2.1.1";
    // Field from build type: release
    public static final boolean API_DEBUG = false;
}
