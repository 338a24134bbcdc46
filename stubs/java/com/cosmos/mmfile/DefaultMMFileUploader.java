// Stand-in for the mmfile uploader and the log server: keeps a copy of each upload in uploaded/.
package com.cosmos.mmfile;

import java.io.File;
import java.nio.file.Files;

public class DefaultMMFileUploader {

    public DefaultMMFileUploader(String deviceId, String appId) {
    }

    public boolean upload(String path) {
        File file = new File(path);
        File copy = new File(file.getParent(), "uploaded/" + System.currentTimeMillis() + "_" + file.getName());
        try {
            copy.getParentFile().mkdirs();
            Files.copy(file.toPath(), copy.toPath());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
