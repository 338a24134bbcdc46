/*
 * Keeps process-wide SDK settings in static fields: the app ID used by requests and logging, and
 * version values that start from build constants until setVersion replaces them.
 */
package com.mm.base;

import com.mm.media.base.BuildConfig;

public abstract class SDKConfig {
    public static String VERSION_NAME = BuildConfig.VERSION_NAME;
    public static int    VERSION      = BuildConfig.VERSION_CODE;
    public static String sAppId;

    public abstract String getAppId();

    public abstract boolean autoDownload();

    public static void setAppid(String appId){
      sAppId = appId;
    }

    public static void setVersion(String versionName,int version){
        VERSION_NAME = versionName;
        VERSION = version;
    }
}
