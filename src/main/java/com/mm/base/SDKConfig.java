package com.mm.base;

public abstract class SDKConfig {
    public static String VERSION_NAME = "2.1.1";
    public static int    VERSION      = 4000;
    /**
     * Static and unsynchronised; read by BaseApi and MediaLogger, so set it before either is used.
     */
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
