// Stand-in for the mmfile config; settings the stand-in does not act on are only kept.
package com.cosmos.mmfile;

public class MMFileConfig {
    String cacheDir, appId, deviceId, logDir, filePrefix;
    MMLogInfo commonInfo;
    DefaultMMFileUploader uploader;
    boolean isCrypt, isCompress;
    int logUploadStrategy;

    public static class Builder {
        private final MMFileConfig config = new MMFileConfig();

        public Builder cacheDir(String value) { config.cacheDir = value; return this; }
        public Builder appId(String value) { config.appId = value; return this; }
        public Builder deviceId(String value) { config.deviceId = value; return this; }
        public Builder commonInfo(MMLogInfo value) { config.commonInfo = value; return this; }
        public Builder logDir(String value) { config.logDir = value; return this; }
        public Builder uploader(DefaultMMFileUploader value) { config.uploader = value; return this; }
        public Builder isCrypt(boolean value) { config.isCrypt = value; return this; }
        public Builder isCompress(boolean value) { config.isCompress = value; return this; }
        public Builder logUploadStrategy(int value) { config.logUploadStrategy = value; return this; }
        public Builder filePrefix(String value) { config.filePrefix = value; return this; }

        public MMFileConfig build() {
            return config;
        }
    }
}
